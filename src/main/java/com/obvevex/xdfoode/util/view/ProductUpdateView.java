/*
 * A quantity stepper for one product. It inflates a minus button, a count text and a plus button
 * into a horizontal LinearLayout, keeps the count in num and writes it back to the Product's
 * amount on each refresh. onAttachView must run first: it derives the starting count and both
 * limits from the product. Later clicks or setProductCount clamp num through initView.
 * onReqPullToShopCart checks the callback and the amount, then requires a stored user. On a
 * success response it passes a clone of the product to ShopCar.updateproduct and reports through
 * ShopCarCallBack.
 */
package com.obvevex.xdfoode.util.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.parser.CommonParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.Utility;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.User;
import com.obvevex.xdfoode.bizz.shopcar.CallBackNullException;
import com.obvevex.xdfoode.bizz.shopcar.ProductCountException;
import com.obvevex.xdfoode.bizz.shopcar.ShopCar;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.util.SharePreferenceUtils;

/**
 * 增加商品数量库存
 * 
 */
public class ProductUpdateView extends LinearLayout implements View.OnClickListener {

	/**
	 * A value of -1 means no bound; onAttachView fills it from the product.
	 */
	private int lowerLimit = -1;
	/**
	 * The smaller of the product's upper limit and its store count, or the store count alone when
	 * no upper limit is given.
	 */
	private	int upperLimit = -1;
	Context mContext;
	TextView mNumText;
	ImageButton mAddIcon, mMinusIcon;

	private Product mProduct;
	/**
	 * The current count, copied into mProduct's amount by onAttachView and initView.
	 */
	private int num;
	/**
	 * Filled by authLogin from the stored user.
	 */
	private String mUserId;
	private ShopCarCallBack mCallBack;
	private ProgressDialog mProgressDialog;

	/**
	 * login is called when no user is stored; onSuccess and onFail report the outcome of the cart
	 * request.
	 */
	public  interface ShopCarCallBack {
		void onSuccess();
		void login();
		void onFail(String msg);
	}
	@SuppressLint("NewApi")
	public ProductUpdateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		setOrientation(HORIZONTAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.productUpdateView);
		a.recycle();
		// Inflated without a parent, then added as the only child after removeAllViews.
		View convertView = LayoutInflater.from(context).inflate(R.layout.shop_product_amount, null);
		mAddIcon = (ImageButton) convertView.findViewById(R.id.imgbtn_product_add);
		mMinusIcon = (ImageButton) convertView.findViewById(R.id.imgbtn_product_minus);
		mNumText = (TextView) convertView.findViewById(R.id.txt_product_num);
		mAddIcon.setOnClickListener(this);
		mMinusIcon.setOnClickListener(this);
		removeAllViews();
		addView(convertView);
	}

	public ProductUpdateView(Context context) {
		this(context, null);
	}

	public ProductUpdateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/**
	 * 初始化控件
	 * 
	 * @param product
	 */
	public void onAttachView( final Product product) {
		this.mProduct = product;
		// A null product is still stored, so the click handlers later see null and do nothing.
		if (product == null) {
			return;
		}
		num = mProduct.getmAmount();
		// A lower limit replaces the product's stored amount, e.g. an amount of 3 with a lower
		// limit of 2 starts at 2.
		if (!TextUtils.isEmpty(mProduct.getLowerLimit())) {
			lowerLimit = Integer.valueOf(mProduct.getLowerLimit());
			num=lowerLimit;
		}
		int temUpperLimit = -1;
		if (!TextUtils.isEmpty(mProduct.getUpperLimit())) {
			temUpperLimit = Integer.valueOf(mProduct.getUpperLimit());
		}
		// Example: an upper limit of 5 with a store count of 8 gives 5; an upper limit of 10 with
		// a store count of 8, or no upper limit at all, gives 8.
		if (temUpperLimit != -1 && temUpperLimit < mProduct.getmStoreCount()) {
			upperLimit = temUpperLimit;
		} else {
			upperLimit =  mProduct.getmStoreCount();
		}
		// Above 1 the minus button is enabled; at exactly 1 it is shown disabled; at 0 or below
		// the buttons keep their inflated state.
		if (mNumText != null && num > 1) {
			mMinusIcon.setEnabled(true);
			mMinusIcon.setImageResource(R.drawable.shop_car_minus_index_enable);
			mNumText.setVisibility(View.VISIBLE);
			mMinusIcon.setVisibility(View.VISIBLE);
			mNumText.setText(String.valueOf(num));
		} else if (num == 1) {
				mMinusIcon.setImageResource(R.drawable.shop_car_minus_index_disable);
				mMinusIcon.setVisibility(View.VISIBLE);
				mMinusIcon.setEnabled(false);
			}
		mNumText.setText("" + num);
		mProduct.setmAmount(num);
		// When even the starting count exceeds the cap (e.g. a lower limit of 3 with a store count
		// of 2), both buttons stop taking clicks.
		if(num>upperLimit){
			Toast.makeText(mContext,R.string.not_enough, 2000).show();
			mMinusIcon.setClickable(false);
			mAddIcon.setClickable(false);
		}
		mNumText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shop_car_num_bg));
	}

	private void initView() {
		// Clamps num into [lowerLimit, upperLimit], skipping any bound still at -1. The lower
		// bound is applied first, so the upper bound wins when the two conflict. With limits 2 and
		// 5, a num of 1 becomes 2 and shows a toast, while a num of 7 becomes 5 silently.
		if (lowerLimit!=-1 && num < lowerLimit) {
			num = lowerLimit;
			Toast.makeText(mContext,R.string.lower, 2000).show();
		}

		if (upperLimit!=-1 && num > upperLimit) {
			num = upperLimit;
		}

		if (mNumText != null && num > 1) {
			mMinusIcon.setEnabled(true);
			mMinusIcon.setImageResource(R.drawable.shop_car_minus_index_enable);
			mNumText.setVisibility(View.VISIBLE);
			mMinusIcon.setVisibility(View.VISIBLE);
			mNumText.setText(String.valueOf(num));
		} else if (num == 1) {
			mMinusIcon.setImageResource(R.drawable.shop_car_minus_index_disable);
			mMinusIcon.setVisibility(View.VISIBLE);
			mMinusIcon.setEnabled(false);
		}
		mNumText.setText("" + num);
		mProduct.setmAmount(num);
	}

	/**
	 * initView writes to mProduct, so onAttachView must have set a product before this is called.
	 */
	public void setProductCount(int count) {
		this.num = count;
		initView();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.imgbtn_product_minus:
			if (mProduct != null) {
					// Decrements, then lets initView raise the value back to lowerLimit if needed.
					num = num - 1;
					initView();
				}
				break;
			case R.id.imgbtn_product_add:
				if (mProduct != null) {
					// Only the store count is checked here; initView then clamps to upperLimit, so
					// a click at the upper limit leaves num unchanged.
					final int maxCount = mProduct.getmStoreCount();
					if (num < maxCount) {
						num = num + 1;
						initView();
					}else {
						Toast.makeText(mContext,R.string.not_enough, 2000).show();
					}
					// Warns once the next step would pass the upper limit: with a limit of 5, the
					// click that reaches 5 already shows it.
					if(!Utility.isEmpty(mProduct.getUpperLimit()) && num+1>Integer.valueOf(mProduct.getUpperLimit())){
						Toast.makeText(mContext,R.string.upper, 2000).show();
					}
				}
				break;
			default:
				break;
			}

		}

		/**
		 * 加入 购物车 统一接口
		 * 
		 * @param callBack
		 */
		public void onReqPullToShopCart(ShopCarCallBack callBack)
				throws CallBackNullException, ProductCountException {
			// The callback is checked first, then the product's amount must be positive; mProduct
			// must have been set by onAttachView.
			if (callBack == null) {
				throw new CallBackNullException();
			}
			this.mCallBack = callBack;
			if (mProduct.getmAmount() <= 0) {
				throw new ProductCountException();
			}
			// authLogin calls mCallBack.login itself when no user is stored, so mCallBack is
			// assigned before it runs.
			if (authLogin()) {
				requestData();
			}
		}

		/**
		 * 校验是否已经登录
		 * 
		 * @return
		 */
		private boolean authLogin() {
			boolean isFlag = false;
			User user = SharePreferenceUtils.getInstance(mContext).getUser();
			// A user with a null id counts as not logged in.
			if (user == null || user.getId() == null) {
				mCallBack.login();
			} else {
				mUserId = user.getId();
				isFlag = true;
			}
			return isFlag;
		}

		/**
		 * 数据请求接口
		 */
		private void requestData() {
			// The request carries only a new HttpURL and the CommonParser class name; the success
			// listener casts the parsed result to ResultInfo.
			RequestParam<Object> param = new RequestParam<Object>();
			HttpURL url = new HttpURL();
			param.setmHttpURL(url);
			param.setmParserClassName(CommonParser.class.getName());
			RequestManager.getRequestData(mContext, creatSuccessListener(),creatErrorListener(), param);
		}

		/**
		 * 请求成功回调
		 * 
		 * @return
		 */
		private Response.Listener<Object> creatSuccessListener() {

			return new Response.Listener<Object>() {

				@Override
				public void onResponse(Object obj) {
					ResultInfo info = (ResultInfo) obj;
					// Code 0 means success; any other code passes the message to onFail, where
					// string concatenation turns a null message into "null".
					if (info.getmCode() == 0) {
						try {
							ShopCar.getShopCar().updateproduct(false,(Product)mProduct.clone(), true);
						} catch (CloneNotSupportedException e) {
							// If cloning fails, only the stack trace is printed and onSuccess is
							// still called.
							e.printStackTrace();
						}
						if (mProgressDialog != null)
							mProgressDialog.dismiss();
						mCallBack.onSuccess();
					} else {
						mCallBack.onFail(info.getmMessage() + "");
					}
				}
			};
		}

		/**
		 * 请求错误回调
		 * 
		 * @return
		 */
		private Response.ErrorListener creatErrorListener() {

			return new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Any Volley error ends in onFail with a fixed message.
					AppLog.Loge(" data failed to load" + error.getMessage());
					if (mProgressDialog != null)
						mProgressDialog.dismiss();
					mCallBack.onFail("加入购物车失败");
				}
			};
		}

		protected void showDialog() {
		}

}

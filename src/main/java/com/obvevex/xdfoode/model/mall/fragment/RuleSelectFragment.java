/*
 * Shows a product's spec picker, turns the user's picks into one matching variant, and from there
 * either adds it to the shopping cart or opens order confirmation. onCreate reads the product, its
 * rule dimensions and its variant list from the hosting activity's intent. initView then builds
 * the buttons and the bottom sheet, and initLayout adds one grid of options per rule. Each tap on
 * an option updates the checked flags and calls check, which repaints the grids and, once every
 * rule has a pick, calls initPro. initPro looks up the variant and stores its id and stock in
 * fields that the buy, add-to-cart and exit handlers read.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.adapter.CommonAdapter;
import com.renrezo.base.adapter.ViewHolder;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.ScreenUtils;
import com.renrezo.base.utils.SmartToast;
import com.renrezo.base.view.GridViewForScrollView;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.bizz.shopcar.ShopCar;
import com.obvevex.xdfoode.model.mall.activities.ConfimOrderActivity;
import com.obvevex.xdfoode.model.mall.bean.GoodsSelect;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.mall.bean.Rule;
import com.obvevex.xdfoode.model.mall.bean.RuleClass;
import com.obvevex.xdfoode.model.shopcar.activities.ShopCarHomeActivity;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.obvevex.xdfoode.util.IntentBundleKey;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuleSelectFragment extends CommonFragment{

	private RelativeLayout mParent;
	private LinearLayout layout;
	private TextView buy; // 购买
	private TextView add;// 加入购物车
	private TextView price; // 价格
	private TextView num;// 剩余数量
	private ImageView icon, car_img, exit;
	private TextView rule_name;

	/**
	 * One entry per rule dimension, in display order; index i here matches index i in scrollViews.
	 */
	private List<Rule> ruleList = new ArrayList<Rule>();
	/**
	 * Reassigned by check to each rule's option list in turn, so it only ever holds the last
	 * rule's options afterwards.
	 */
	private List<RuleClass> ruleClassList = new ArrayList<RuleClass>();

	/**
	 * Set true on every option tap and cleared again by check when any rule has select position 0;
	 * it gates initPro and decides which result touch returns.
	 */
	private boolean isAllChecked = false;
	private Product product;

	/**
	 * Variant rows whose value key is compared against the slash-joined key built in initPro.
	 */
	private List<GoodsSelect> goodsSelects = new ArrayList<GoodsSelect>();
	private String ruleName = "";
	/**
	 * Id of the matched variant; stays null until initPro finds a match, and addCart falls back to
	 * the product id while it is null.
	 */
	private String id;

	/**
	 * -1 means no variant is matched yet, and both buttons refuse while it holds; otherwise it is
	 * the matched variant's stock count.
	 */
	private int storege = -1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, which reads price, stock, image and rules from these fields.
		product = (Product) getActivity().getIntent().getSerializableExtra(IntentBundleKey.PRODUCT);
		ruleList = product.getmRule();
		goodsSelects = product.getList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_standard, container, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}

	/**
	 * 初始化View
	 */
	private void initView(View view) {
		exit = (ImageView) view.findViewById(R.id.standard_exit);
		exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				touch();
			}
		});

		rule_name = (TextView) view.findViewById(R.id.rule);

		// Shows the cart badge with the total amount from the ShopCar singleton, or hides it when
		// the total is zero.
		onRefreshShopCarIcon();
		car_img = (ImageView) view.findViewById(R.id.icon);
		car_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ShopCarHomeActivity.class);
				intent.putExtra(IntentBundleKey.IS_FROM_HOME_CART, false);
				getActivity().startActivity(intent);
			}

		});

		add = (TextView) view.findViewById(R.id.add_to_cart);
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: a variant is matched, the amount fits its stock, and the
				// amount reaches the lower limit. For example, storege 3 with amount 5 shows the
				// out-of-stock message.
				if (storege == -1) {
					showSmartToast("请选择规格", Toast.LENGTH_SHORT);
				} else if (product.getmAmount() > storege) {
					showSmartToast("库存不足", Toast.LENGTH_SHORT);
				} else if(product.getLimit_low() > product.getmAmount()){
					showSmartToast("购买下限为" + product.getLimit_low(), Toast.LENGTH_SHORT);
				} else{
					addCart();
				}
			}
		});

		buy = (TextView) view.findViewById(R.id.buy);
		buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (product != null) {
					if (storege == -1) {
						showSmartToast("请选择规格", Toast.LENGTH_SHORT);
					}else if (product.getmAmount() > storege) {
						showSmartToast("库存不足", Toast.LENGTH_SHORT);
					} else if(product.getLimit_low() > product.getmAmount()){
						showSmartToast("购买下限为" + product.getLimit_low(), Toast.LENGTH_SHORT);
					} else {
						// With no stored user, the login screen opens instead of the order screen.
						if (SharePreferenceUtils.getInstance(getActivity()).getUser() == null) {
							showSmartToast("请登录", Toast.LENGTH_SHORT);
							UIHelper.toLoginActivity(RuleSelectFragment.this);
						} else {
							Intent intent = new Intent();
							intent.setClass(getActivity(), ConfimOrderActivity.class);
							// Joins the variant id and quantity with a bar: id "88" and amount 2
							// give "88|2". ifcart "0" is sent along with it.
							String cart_id = id + "|" + product.getmAmount();
							String ifcart = "0";
							intent.putExtra("cart_id", cart_id);
							intent.putExtra("ifcart", ifcart);
							getActivity().startActivity(intent);
						}
					}
				}
			}
		});

		price = (TextView) view.findViewById(R.id.standard_price);
		price.setText("￥" + product.getmPrice());
		num = (TextView) view.findViewById(R.id.standard_num);
		num.setText("剩余" + product.getmStoreCount());
		icon = (ImageView) view.findViewById(R.id.standard_img);
		ImageLoader.getInstance().displayImage(product.getmImg(), icon, ImageLoaderUtil.mHallIconLoaderOptions);

		layout = (LinearLayout) view.findViewById(R.id.standard_item_linear);
		mParent = (RelativeLayout) view.findViewById(R.id.standard_parent_linear);
		// Sizes the sheet to four fifths of the screen width, then sets the top margin to the
		// screen height minus that height minus the status bar height, so the sheet's bottom edge
		// meets the bottom of the screen.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mParent.getLayoutParams();
		int height = Constant.SCREEN_HEIGHT * 4 / 5;
		params.height = Constant.SCREEN_WIDTH * 4 / 5;
		params.setMargins(0, Constant.SCREEN_HEIGHT - params.height - ScreenUtils.getStatusHeight(getActivity()), 0, 0);
		mParent.setLayoutParams(params);
		// Runs after layout is looked up, because initLayout appends its rows to it.
		initLayout();
	}
	
	private void onRefreshShopCarIcon() {
		if (ShopCar.getShopCar().getShopAmountSum() > 0 ) {
			setShopCarCount(ShopCar.getShopCar().getShopAmountSum());
		} else {
			setShopCarGone();
		}
	}

	/**
	 * Inflates one row per rule, with a label and a grid of its options, and wires each grid's tap
	 * handler to that rule and its option list.
	 */
	public void initLayout() {
		for (int i = 0; i < ruleList.size(); i++) {
			final Rule rule = ruleList.get(i);
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.standard_linear_item, null);
			TextView name = (TextView) v.findViewById(R.id.standard_item_name);
			name.setText(ruleList.get(i).getName() + ":");
			GridViewForScrollView girdView = (GridViewForScrollView) v.findViewById(R.id.standard_item_grid);
			final List<RuleClass> ruleClassList = ruleList.get(i).getValue();
			girdView.setAdapter(new CommonAdapter<RuleClass>(getActivity(), ruleClassList, R.layout.item_standard_1) {

				@Override
				public void convert(ViewHolder helper, RuleClass item, int position) {
					helper.setText(R.id.standard_item_text_1, item.getName());
				}
			});
			// Grids are added in rule order, so check can reach rule i's grid as
			// scrollViews.get(i).
			scrollViews.add(girdView);
			girdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressLint("ResourceAsColor")
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					isAllChecked = true;
					RuleClass ruleClass = ((RuleClass) parent.getItemAtPosition(position));
					// Tapping the checked option unchecks it and resets the rule's select position
					// to 0, which check treats as unselected. Tapping another option unchecks all
					// the rule's options first, so at most one per rule stays checked.
					if (ruleClass.isChecked()) {
						ruleClass.setChecked(false);
						rule.setSelectPosition(0);
					} else {
						for (int i = 0; i < ruleClassList.size(); i++) {
							ruleClassList.get(i).setChecked(false);
						}
						ruleClass.setChecked(true);
						// The option id must parse as an int, or parseInt throws
						// NumberFormatException; the parsed value becomes the rule's select
						// position.
						rule.setSelectPosition(Integer.parseInt(ruleClass.getId()));
					}
					check();
				}

			});
			layout.addView(v);
		}
	}

	List<GridViewForScrollView> scrollViews = new ArrayList<GridViewForScrollView>();

	/**
	 * Repaints every option background from its checked flag, then clears the matched stock. It
	 * stops early if any rule is still unselected; otherwise it calls initPro to match a variant.
	 */
	public void check() {

		for (int i = 0; i < ruleList.size(); i++) {
			ruleClassList = ruleList.get(i).getValue();
			for (int j = 0; j < ruleClassList.size(); j++) {
				if (ruleClassList.get(j).isChecked()) {
					scrollViews.get(i).getChildAt(j)
							.setBackgroundResource(R.drawable.shape_collect_pressed);
				} else {
					scrollViews.get(i).getChildAt(j).setBackgroundResource(R.drawable.shape_collect_normal);
				}
			}
		}

		// Cleared before the completeness test, so an incomplete pick always leaves the buttons
		// blocked.
		storege = -1;
		for (int i = 0; i < ruleList.size(); i++) {
			if (ruleList.get(i).getSelectPosition() == 0) {
				isAllChecked = false;
				return;
			}
		}

		initPro();
	}

	/**
	 * Concatenates the checked option names in rule order with no separator, so "Red" and "XL"
	 * give "RedXL".
	 */
	public String getSelectName() {
		ruleName = "";
		for (int i = 0; i < ruleList.size(); i++) {
			for (int j = 0; j < ruleList.get(i).getValue().size(); j++) {
				if (ruleList.get(i).getValue().get(j).isChecked()) {
					ruleName += ruleList.get(i).getValue().get(j).getName();
				}
			}
		}
		return ruleName;
	}

	private void initPro() {
		if (isAllChecked) {
			rule_name.setText(getSelectName());
			// Sorts the select positions and joins them with a trailing slash: positions 12 and 5
			// give "5/12/". Sorting makes the key the same whatever order the rules are in.
			int[] value = new int[ruleList.size()];
			for (int i = 0; i < ruleList.size(); i++) {
				value[i] = ruleList.get(i).getSelectPosition();
			}
			Arrays.sort(value);
			String comp = "";
			for (int i = 0; i < value.length; i++) {
				comp += value[i] + "/";
			}
			// The loop does not break, so if several rows share the key, the last one sets price,
			// stock and id.
			for (int i = 0; i < goodsSelects.size(); i++) {
				if (goodsSelects.get(i).getValue().equals(comp)) {
					price.setText("￥" + goodsSelects.get(i).getPrice());
					storege = Integer.parseInt(goodsSelects.get(i).getNum());
					num.setText("剩余" + goodsSelects.get(i).getNum());
					id = goodsSelects.get(i).getId();
				}
			}

		}
	}

	/**
	 * Returns result code 200 with the matched variant id when isAllChecked is set, or
	 * RESULT_CANCELED otherwise, and closes the activity either way.
	 */
	public boolean touch() {
		Intent intent = getActivity().getIntent();
		if (isAllChecked) {
			intent.putExtra("id", id);
			getActivity().setResult(200, intent);
		} else {
			getActivity().setResult(Activity.RESULT_CANCELED, intent);
		}
		getActivity().finish();
		return true;
	}

	/**
	 * Sends the cart-add request with the variant id or product id, the user id as key, and the
	 * amount. The success and error listeners report the outcome.
	 */
	public void addCart() {

		if (SharePreferenceUtils.getInstance(getActivity()).getUser() == null) {
			showSmartToast("请登录", Toast.LENGTH_SHORT);
			UIHelper.toLoginActivity(RuleSelectFragment.this);
		} else {
			RequestParam<String> paramCard = new RequestParam<String>();
			HttpURL hUrl = new HttpURL();
			hUrl.setmBaseUrl("https://shop.example/mobile/index.php?act=member_cart&op=cart_add");
			hUrl.setmGetParamPrefix("goods_id").setmGetParamValues(id != null ? id : product.getmId());
			hUrl.setmGetParamPrefix("key").setmGetParamValues(
					SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
			hUrl.setmGetParamPrefix("quantity").setmGetParamValues(
					product.getmAmount() + "");
			paramCard.setmHttpURL(hUrl);
			paramCard.setmParserClassName(CommonParser.class.getName());
			RequestManager.getRequestData(getActivity(), CreatReqSuccessListener3(), CreateErrorListener(), paramCard);
		}
	}

	/**
	 * Logs the failure and does nothing more once the fragment has lost its activity; otherwise it
	 * posts messages 2307 and 2310 to mLoadHandler.
	 */
	private Response.ErrorListener CreateErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				AppLog.Loge(" data failed to load" + arg0.getMessage());
				if (getActivity() == null || isDetached()) {
					return;
				}
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				
				if (!isDetached()) {
					mLoadHandler.removeMessages(2310);
					mLoadHandler.sendEmptyMessage(2310);
				}
			}
		};
	}

	/**
	 * Posts message 2307, then casts the response to ResultInfo. Result code 200 shows the
	 * added-to-cart toast; any other code shows the server's message.
	 */
	private Response.Listener<Object> CreatReqSuccessListener3() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				AppLog.Loge(" data success to load" + response.toString());

				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);

				ResultInfo resultInfo = (ResultInfo) response;
				AppLog.Logd(resultInfo.toString());
				if (resultInfo != null) {
					if (resultInfo.getmCode() == 200) {
						SmartToast.showText(getActivity(), "加入购物车成功");
					} else {
						showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_SHORT);
					}
				}

			}
		};
	}

	@Override
	public void requestData() {
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	
}

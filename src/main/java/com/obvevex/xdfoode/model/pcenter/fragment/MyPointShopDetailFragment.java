/*
 * Shows one points-shop gift and starts its exchange. onCreate requests the gift detail for the
 * intent's id and the logged-in user's key. The reply is stored in detail, and setData copies it
 * into the views and into jifen, name and addr. While the user types a quantity, the text watcher
 * holds it within that detail's per-order limit and storage. A tap on exchange multiplies the
 * quantity by the unit points, compares the product with the points balance passed in the intent,
 * and passes quantity, total, name, address, id, key and balance to the confirm screen.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.Utility;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.User;
import com.obvevex.xdfoode.model.pcenter.bean.JFShopDetail;
import com.obvevex.xdfoode.model.pcenter.parser.JFStoreDetailParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;

/**
 * 积分商城商品详情
 */
public class MyPointShopDetailFragment extends CommonFragment implements TextWatcher, View.OnClickListener {
	
	/**
	 * Gift id from the intent. It selects the detail to request and is passed on to the confirm
	 * screen.
	 */
	private String id;
	private ImageView img;
	private TextView myPoint,needPoint,lastNum,limitNum;
	private EditText inputNum;
	private TextView promptInfo;
	private TextView exchange;
	private JFShopDetail detail;
	/**
	 * Points balance from the intent, which onClick compares with the cost. The balance displayed
	 * on screen comes from the detail's member info instead.
	 */
	private String points;
	private String key;	
	private String jifen;
	private String name;
	private String addr;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		id = activity.getIntent().getStringExtra("id");
		points = activity.getIntent().getStringExtra("points");
		Log.e("PointShop", "goodsId===" + id);
		if (authLogin()) {
			// key stays null when no user with an id is stored.
			key = SharePreferenceUtils.getInstance(getActivity()).getUser().getId();
		}
	}

	private boolean authLogin() {
		User user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		// A stored user without an id counts as not logged in.
		if (user != null && user.getId() != null) {
			return true;
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_jfstore_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitle();
		initView(view);

	}

	private void initTitle() {
		setTitleText("积分商城");
		setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	private void initView(View view) {
		
		img = (ImageView) view.findViewById(R.id.jfstore_detail_img);
		myPoint = (TextView) view.findViewById(R.id.jfstore_detail_point);
		needPoint = (TextView) view.findViewById(R.id.jfstore_detail_needPoint);
		lastNum = (TextView) view.findViewById(R.id.jfstore_detail_lastPoint);
		inputNum = (EditText) view.findViewById(R.id.input_number);
		limitNum = (TextView) view.findViewById(R.id.number_limit);
		promptInfo = (TextView) view.findViewById(R.id.promptInfo);
		exchange = (TextView) view.findViewById(R.id.detail_exchange);
		inputNum.addTextChangedListener(this);
		exchange.setOnClickListener(this);
		
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {

		// Before a detail has come (request pending or failed) there is nothing to hold the
		// quantity to.
		if( detail == null ){
			return;
		}
		// A limit of "0" means there is no per-order limit, so only storage caps the quantity. For
		// example, with storage 10, typing 12 sets the field to 10.
		if( "0".equals(detail.getProInfo().getNumLimit()) && !Utility.isEmpty(inputNum.getText().toString()) ){
			if( Integer.parseInt(inputNum.getText().toString()) > Integer.parseInt(detail.getProInfo().getStorage()) ){
				showSmartToast("库存不足", Toast.LENGTH_SHORT);
				// setText re-enters this watcher (onTextChanged hides the prompt). The capped value
				// no longer exceeds storage, so the second pass changes nothing.
				inputNum.setText(detail.getProInfo().getStorage());
				promptInfo.setVisibility(View.VISIBLE);
			}
		}else{
			// With a limit, the quantity is first held to the limit and then checked against
			// storage. Running short of storage calls toMyPointShopActivity and finishes instead
			// of capping.
			if( !TextUtils.isEmpty(inputNum.getText().toString()) ){
				if( ( Integer.parseInt(inputNum.getText().toString()) ) > Integer.parseInt(detail.getProInfo().getNumLimit()) ){
					// This setText re-enters the watcher. With limit 5 and storage 3, typing 8
					// sets 5, and the nested pass finds 5 above storage 3, so the screen is left.
					inputNum.setText(detail.getProInfo().getNumLimit());
					// This is set after setText returns, because the nested onTextChanged hides
					// the prompt during that call.
					promptInfo.setVisibility(View.VISIBLE);
				}else if( ( Integer.parseInt(inputNum.getText().toString()) ) > Integer.parseInt(detail.getProInfo().getStorage()) ){
					showSmartToast("库存不足", Toast.LENGTH_SHORT);
					UIHelper.toMyPointShopActivity(this);
					getActivity().finish();
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any edit hides the limit prompt, and afterTextChanged shows it again only when it caps
		// the value.
		promptInfo.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if( Utility.isEmpty(inputNum.getText().toString()) ){
			showSmartToast("请输入要兑换的数量", Toast.LENGTH_LONG);
			return;
		}
		// jifen, name and addr are empty until a detail has come.
		if( Utility.isEmpty(jifen) || Utility.isEmpty(name) || Utility.isEmpty(addr) || Utility.isEmpty(id) ){
			showSmartToast("网络连接错误，请重试！", Toast.LENGTH_LONG);
			return;
		}
		// Example: a quantity of 3 at 200 points each costs 600, and with a balance of 500 the
		// exchange is refused.
		long needPoint = mul(Long.parseLong(inputNum.getText().toString()), Long.parseLong(jifen));
		if( Long.parseLong(points) < needPoint ){
			showSmartToast("您的积分不足,请选择其他礼品", Toast.LENGTH_LONG);
			// This calls toMyPointShopActivity without finishing this screen.
			UIHelper.toMyPointShopActivity(this);
			return;
		}
		// The total cost goes as a string next to the intent's balance.
		UIHelper.toMyPointShopDetailConfirmActivity(this, inputNum.getText().toString(),needPoint+"",name,addr,id,key,points);
	}
	
	 public static Long mul(long v1,long v2){
	        // Building each BigDecimal from the decimal string of a long holds the exact value. If
	        // the product lies beyond the long range, longValue keeps only its low-order 64 bits.
	        BigDecimal b1 = new BigDecimal(Long.toString(v1));
	        BigDecimal b2 = new BigDecimal(Long.toString(v2));
	        return b1.multiply(b2).longValue();
	    }
	
	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.JFSHOPDETAIL);
		url.setmGetParamPrefix("id").setmGetParamValues(id);
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		Log.e("PointShop", "===url==="+url.toString());
		param.setmHttpURL(url);
		param.setmParserClassName(JFStoreDetailParser.class.getName());
		
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				AppLog.Logd(response.toString());
				ResultInfo resultInfo = (ResultInfo) response;
				if (getActivity() == null || isDetached())
					return;
				if (resultInfo.getmCode() == 200) {
					// detail is set before setData, so afterTextChanged can hold the quantity from
					// now on.
					detail = (JFShopDetail)resultInfo.getObject();
					setData(detail);
				}else {
					showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				if (!isDetached()) {
					mLoadHandler.removeMessages(2307);
					mLoadHandler.sendEmptyMessage(2307);
				}
			}
		};
	}
	
	/**
	 * The jifen, name and addr filled here are what onClick requires before it allows an exchange.
	 */
	private void setData( JFShopDetail detail ){
		jifen = detail.getProInfo().getgPoints();
		name = detail.getProInfo().getgName();
		addr = detail.getProInfo().getgAddr();
		ImageLoader.getInstance().displayImage(
				detail.getProInfo().getgImg(), img, ImageLoaderUtil.mHallIconLoaderOptions);
		myPoint.setText("我的积分："+detail.getMemberInfo().getPoints()+"积分");
		needPoint.setText("兑换所需："+detail.getProInfo().getgPoints()+"积分");
		lastNum.setText("剩余数量："+detail.getProInfo().getStorage()+"个");
		// A limit of "0" empties the limit line, matching afterTextChanged, which treats it as no
		// limit.
		if( "0".equals(detail.getProInfo().getNumLimit()) ){
			limitNum.setText("");
		}else{
			limitNum.setText("*此礼品每单限兑"+detail.getProInfo().getNumLimit()+"个");
		}
	}

}

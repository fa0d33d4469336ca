/*
 * Confirms a points-shop exchange in two requests. On create it asks the server for an order
 * number, using the id, count and key read from the intent extras in onAttach, and the reply fills
 * orderSn. A tap on confirm checks the phone number and, once orderSn is set, sends key, name,
 * orderSn and phone for verification. The isConfirm flag picks which of the two requests
 * requestData builds, and each success listener remembers which kind it answers. A confirm with
 * code 200 goes to toMyPointShopConFinishActivity; any other code goes to
 * toMyPointShopConFailActivity.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.SmartToast;
import com.renrezo.base.utils.Utility;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.model.pcenter.bean.StoreOrder;
import com.obvevex.xdfoode.model.pcenter.parser.JFStoreDetailInfoParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

/**
 * 积分商城商品兑换确认
 */
public class MyPointShopDetailConfrimFragment extends CommonFragment implements View.OnClickListener {
	
	private String count;
	private String point;
	private String name;
	private String addr;
	private String id;
	private String key;	
	private String pointNum;
	private TextView info,address,confirm;
	private EditText phone;// 用户手机号码
	/**
	 * Set only by a successful order-number reply. It stays null until then, which makes onClick
	 * request it again instead of confirming.
	 */
	private String orderSn;// 订单编号
	/**
	 * Selects which request requestData sends. False fetches the order number; true submits the
	 * exchange for verification, and stays true while that request is pending. Each success or
	 * error response resets it to false.
	 */
	private boolean isConfirm = false;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Every extra is read once here, before onCreate starts the order-number request that uses
		// id, count and key. A missing extra leaves its field null.
		count = activity.getIntent().getStringExtra("count");
		point = activity.getIntent().getStringExtra("point");
		name = activity.getIntent().getStringExtra("name");
		addr = activity.getIntent().getStringExtra("addr");
		id = activity.getIntent().getStringExtra("id");
		key = activity.getIntent().getStringExtra("key");
		pointNum = activity.getIntent().getStringExtra("points");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// isConfirm is still false here, so this first request fetches the order number.
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_jfstore_detail_confirm, container, false);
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
		
		info = (TextView) view.findViewById(R.id.duihuan_Info);
		address = (TextView) view.findViewById(R.id.duihuan_addr);
		phone = (EditText) view.findViewById(R.id.duihuan_edit);
		confirm = (TextView) view.findViewById(R.id.duihuan_confirm);
		confirm.setOnClickListener(this);
		
		setData();
		
	}
	
	private void setData(){
		
		info.setText("您将要使用【"+point+"】积分兑换【"+name+"】");
		address.setText("兑换地址："+addr);
		
	}
	
	@Override
	public void onClick(View v) {
		// While a confirm is pending, another tap sends nothing.
		if( isConfirm ){
			return;
		}
		// An invalid number is cleared from the field so the user types it again, and no request
		// goes out.
		if( !Utility.isPhone(phone.getText().toString())){
			showSmartToast("您输入的手机号不正确", Toast.LENGTH_LONG);
			phone.setText("");
			return;
		}
		// Without the order number (its request failed or is pending) the exchange can't be
		// confirmed: it is asked for again, and the user confirms once it has come.
		if( orderSn == null ){
			startReqTask(this);
			return;
		}
		// Set before requestData so that it builds the confirm request and the new success
		// listener captures true.
		isConfirm = true;
		requestData();
	}
	
	
	
	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		
		HttpURL url = new HttpURL();
		if( isConfirm ){
			url.setmBaseUrl(Constant.JFSHOPDEYANZHENG);
			url.setmGetParamPrefix("key").setmGetParamValues(key);
			url.setmGetParamPrefix("name").setmGetParamValues(name);
			// onClick sends the confirm only once orderSn has come.
			url.setmGetParamPrefix("code").setmGetParamValues(orderSn);
			url.setmGetParamPrefix("phone").setmGetParamValues(phone.getText().toString());
			param.setmHttpURL(url);
			Log.e("PointShop", "===url==="+url.toString());
			// The confirm reply is read only for its code and message, so the general parser is
			// enough here.
			param.setmParserClassName(CommonParser.class.getName());
		}else{
			url.setmBaseUrl(Constant.JFSHOPDETAILFIRST);
			url.setmGetParamPrefix("pgid").setmGetParamValues(id);
			url.setmGetParamPrefix("quantity").setmGetParamValues(count);
			url.setmGetParamPrefix("key").setmGetParamValues(key);
			Log.e("PointShop", "===url==="+url.toString());
			param.setmHttpURL(url);
			// The success listener casts this parser's object to StoreOrder to take the order
			// number from it.
			param.setmParserClassName(JFStoreDetailInfoParser.class.getName());
		}
		
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		// The kind of request this listener answers, as it was when the request was sent.
		final boolean confirming = isConfirm;
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				// Removing any queued 2307 message before sending one leaves at most one in the
				// queue.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo resultInfo = (ResultInfo) response;
				// The calls below need an activity, so a reply that arrives after detach stops
				// here.
				if (getActivity() == null || isDetached())
					return;
				if (resultInfo.getmCode() == 200) {
					if( confirming ){
						
						showSmartToast("兑换码已发送至您的手机！", Toast.LENGTH_LONG);
						UIHelper.toMyPointShopConFinishActivity(MyPointShopDetailConfrimFragment.this);
						
					}else{
						
						StoreOrder order = (StoreOrder)resultInfo.getObject();
						orderSn = order.getsSn();
						
						Log.e("PointShop", "兑换码==="+orderSn);
						
					}
				}else {
					// A non-200 code shows the server's message. A refused order-number request
					// leaves orderSn null, so the next tap asks for it again; a refused confirm
					// goes to the fail screen.
					SmartToast.makeText( getActivity() ,resultInfo.getmMessage(), Toast.LENGTH_SHORT).show();
					if( confirming ){
						UIHelper.toMyPointShopConFailActivity(MyPointShopDetailConfrimFragment.this);
					}
				}
				// Cleared after either kind of reply so that a later tap can send a new confirm.
				isConfirm = false;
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
				// A transport error is only logged and opens no fail screen. Resetting the flag
				// lets the user tap confirm again.
				isConfirm = false;
			}
		};
	}



}

/*
 * Shows one order's details and lets the user act on it: delete or review a completed order, or
 * cancel or ask for a refund. onAttach reads the key, order id, total and product lists from the
 * hosting activity's intent. onCreate registers a refresh receiver and starts the detail request.
 * onViewCreated binds the views that the success listener later fills. setState wires the bottom
 * action: a delete tap stores the order id in cancel_del_Id and opens ConfriDelete, whose OK
 * button sends the delete request. A successful delete or cancel broadcasts ACTION_NAME_FRESH and
 * closes the activity, and that broadcast also makes this fragment re-request its details.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.pcenter.activities.LogisticsActivity;
import com.obvevex.xdfoode.model.pcenter.activities.PingjiaActivity;
import com.obvevex.xdfoode.model.pcenter.adapter.OrderDetailAdapter;
import com.obvevex.xdfoode.model.pcenter.bean.Order;
import com.obvevex.xdfoode.model.pcenter.bean.OrderItem;
import com.obvevex.xdfoode.model.pcenter.parser.MyOrderDetailParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyOrderDetailFragment2 extends CommonFragment {
	
	private TextView order_code;
	private TextView order_time;
	private TextView order_name;
	private TextView order_phone;
	private TextView store_name;
	
	private TextView beizhuInfo;
	
	private TextView goods_total_price;
	
	/**
	 * The Chinese notes here read "order status text" and "action reminder text"; in the shown
	 * code only the state "40" branch of setState sets any of these three views.
	 */
	private TextView bottom_text;			//订单状态文字   
	private TextView bottom_text2;			//操作提醒文字
	private TextView bottom_text3;			//操作提醒文字
	
	private ListView listView;

	private TextView name;
	private TextView telPhone;
	private TextView address;
	private TextView orderId;
	
	private LinearLayout beizhu_linear;
	
	/**
	 * Both values come from the intent and are sent with every request; if an extra is missing the
	 * value is null.
	 */
	private String key;
	private String order_id;
	private Order order = null;
	private OrderDetailAdapter adapter;
	 private int num;
	 /**
	  * Comes from the intent, not from the server response, and is shown only while the order
	  * state is "10".
	  */
	 private double totalPrice;
	 /**
	  * Both lists are passed unchanged to PingjiaActivity when the review button is tapped.
	  */
	 private List<String>pIdList;
	 private List<String>pNameList;
	 /**
	  * Starts at "0" and is overwritten by each setState call with the order's pingjia_state.
	  */
	 private String pingJiaState = "0";
	 
	 /**
	  * true sends requestCancelOrder to CANCEL_ORDER with a cancel toast; false sends it to
	  * EXITMONEY with a refund-reminder toast.
	  */
	 private boolean isCancel = true;
	 
	private List<Product>proList = new ArrayList<Product>();
	
	/**
	 * Written when the delete text is tapped and read by the dialog's OK button, so it links the
	 * two separate click handlers.
	 */
	private String cancel_del_Id = "";
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If an extra is absent, getStringExtra gives null and the numeric extras fall back to 0;
		// the two unchecked list casts also give null.
		key = getActivity().getIntent().getStringExtra("key");
		order_id = getActivity().getIntent().getStringExtra("orderId");
		num = getActivity().getIntent().getIntExtra("num", 0);
		totalPrice = getActivity().getIntent().getDoubleExtra("totalPrice", 0);
		pIdList = (List<String>)activity.getIntent().getSerializableExtra("pId");
		pNameList = (List<String>)activity.getIntent().getSerializableExtra("pName");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered here and unregistered in onDestroy; the two calls must stay
		// paired, because unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		registerBoradcastReceiver();
		startReqTask(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_order_detail, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitle();
		initView(view);
		
	}
	
	
	
	private void initView(View view){
		order_code = (TextView) view.findViewById(R.id.order_code);
		order_time = (TextView) view.findViewById(R.id.order_time);
		order_name = (TextView) view.findViewById(R.id.order_name);
		order_phone = (TextView) view.findViewById(R.id.order_phone);
		store_name = (TextView) view.findViewById(R.id.store_name);
		beizhuInfo = (TextView) view.findViewById(R.id.beizhu_info);
		beizhu_linear = (LinearLayout) view.findViewById(R.id.beizhu_linear);
		
		goods_total_price = (TextView) view.findViewById(R.id.goods_total_price);
		
		bottom_text = (TextView) view.findViewById(R.id.bottom_text);
		bottom_text2 = (TextView) view.findViewById(R.id.bottom_text2);
		bottom_text3 = (TextView) view.findViewById(R.id.bottom_text3);
		listView = (ListView) view.findViewById(R.id.pro_listView);
		
		name = (TextView) view.findViewById(R.id.name);
		telPhone = (TextView) view.findViewById(R.id.telPhone);
		address = (TextView) view.findViewById(R.id.address);
		orderId = (TextView) view.findViewById(R.id.orderId);
	}
	
	private void initTitle() {
		setTitleText("订单详情");
		setLeftHeadIcon(R.drawable.back, new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
	}

	/**
	 * With a null item the three address views keep their earlier text; an empty name or phone
	 * becomes an empty string rather than null.
	 */
	private void setAddress(OrderItem addressInfo) {
		if (addressInfo != null) {
			name.setText(TextUtils.isEmpty(addressInfo.getReciver_name()) ? "" : addressInfo.getReciver_name());
			telPhone.setText(TextUtils.isEmpty(addressInfo.getReciver_phone()) ? "" : addressInfo.getReciver_phone());
			// The address is inserted into the R.string.address format string as its single
			// argument.
			address.setText(String.format(getResources().getString(R.string.address), addressInfo.getReciver_address()));
		}
	}
	@Override
	public void requestData() {
		// Sends a GET to MYORDER_DETAIL with key and order_id as query pairs, added in that order;
		// MyOrderDetailParser turns the reply into a ResultInfo that carries an Order.
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MYORDER_DETAIL);
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		url.setmGetParamPrefix("order_id").setmGetParamValues(order_id);
		// the full URL carries the user key, so only the base URL is logged
		Log.e("Fly", "***myOrderDetail2***"+Constant.MYORDER_DETAIL);
		param.setmHttpURL(url);
		param.setmParserClassName(MyOrderDetailParser.class.getName());
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}
	
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				ResultInfo info = (ResultInfo) object;
				// Any pending 2307 message is removed before one is sent, so at most one is
				// queued; it is sent before the activity check so it goes out even after
				// detaching.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				if (getActivity() == null) {
					return;
				}
				// Any code other than 200 leaves every view as it was.
				if (info.getmCode() == 200) {
					order = (Order) info.getObject();
					proList = order.getProList();
					setState(order);
					setAddress(order.getBuyerNameInfo());
					order_code.setText(order.getoSn());
					// The text labelled as the order number shows the shipping code, and tapping
					// it opens LogisticsActivity with that same code.
					orderId.setText("订单编号: "+order.getShipping_code());
					order_time.setText(order.getBuyTime());
					orderId.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), LogisticsActivity.class);
							intent.putExtra("shipping_code", order.getShipping_code());
							startActivity(intent);
						}
					});
					
					// The buyer name row is hidden when the name is empty, so a blank label never
					// shows.
					if (Utility.isEmpty(order.getBuyerNameInfo().getBuyName())) {
						order_name.setVisibility(View.GONE);
					}else{
						order_name.setVisibility(View.VISIBLE);
						order_name.setText(order.getBuyerNameInfo().getBuyName());
					}
					order_phone.setText(order.getBuyerNameInfo().getBuyPhone());
					store_name.setText(order.getsName());
					String binfo = order.getBeizhu();
					if(Utility.isEmpty(binfo)){
						beizhu_linear.setVisibility(View.GONE);
					}else{
						beizhu_linear.setVisibility(View.VISIBLE);
						beizhuInfo.setText(binfo);
					}
					// Only state "10" shows the total; for example a totalPrice of 25.5 is shown
					// as "合计： ￥25.5", because the double is joined straight into the string.
					if(order.getOrder_state().equals("10")){
						goods_total_price.setVisibility(View.VISIBLE);
						goods_total_price.setText("合计： ￥"+totalPrice);
					}else{
						goods_total_price.setVisibility(View.GONE);
					}
					// A new adapter is built on every success, so a refresh replaces the whole
					// product list.
					adapter = new OrderDetailAdapter(getActivity(), proList);
					listView.setAdapter(adapter);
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
	 * Only state "40" changes the bottom area; for any other state the bottom views keep their
	 * layout defaults or earlier values.
	 */
	private void setState(Order order){
		// A new dialog is made on each call; the delete listener captures this instance.
		ConfriDelete del = new ConfriDelete(getActivity());
		String state = order.getOrder_state();
		// Copied into final locals so the click listeners below can capture them.
		final String orderId = order.getoId();
		final String storeName = order.getsName();
		pingJiaState = order.getPingjia_state();
		if (state.equals("40")) {
			goods_total_price.setVisibility(View.GONE);
			bottom_text.setText(R.string.wait_finish);
			
			// pingjia_state "1" offers delete through bottom_text2; any other value offers the
			// review screen through bottom_text3, and one of the two views is always hidden.
			if (pingJiaState.equals("1")) {
				bottom_text3.setVisibility(View.GONE);
				bottom_text2.setVisibility(View.VISIBLE);
				bottom_text2.setText(R.string.order_delete_title);
				bottom_text2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						cancel_del_Id = orderId;
						del.show();
					}
				});
			} else {
				bottom_text2.setVisibility(View.GONE);
				bottom_text3.setVisibility(View.VISIBLE);
				// Resets full opacity, because the layout or an earlier state may have dimmed this
				// view.
				bottom_text3.setAlpha(1);
				bottom_text3.setText(R.string.order_state4);
				bottom_text3.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getActivity(), PingjiaActivity.class);
						intent.putExtra("oId", orderId);
						intent.putExtra("name", storeName);
						intent.putExtra("pId", (Serializable)pIdList);
						intent.putExtra("pName", (Serializable)pNameList);
						getActivity().startActivity(intent);
					}
				});
			}
		}
	}
	
	 /**
	  * Sends a GET to DELETE_ORDER with the user key and the given order id; the reply is read by
	  * CommonParser.
	  */
	 public void requestDeleteOrder(String orderId) {//删除订单接口
			RequestParam<JSONObject> param = new RequestParam<JSONObject>();
			HttpURL url = new HttpURL();
			url.setmBaseUrl(Constant.DELETE_ORDER);
			url.setmGetParamPrefix("key").setmGetParamValues(key);
			url.setmGetParamPrefix("order_id").setmGetParamValues(orderId);
			// the full URL carries the user key, so only the base URL is logged
			Log.e("Fly", "***"+Constant.DELETE_ORDER);
			param.setmHttpURL(url);
			param.setmParserClassName(CommonParser.class.getName());
			RequestManager.getRequestData(getActivity(), createMyReqSuccessListener3(),
					createMyReqErrorListener3(), param);
		}
		
		private Response.Listener<Object> createMyReqSuccessListener3() {
			return new Response.Listener<Object>() {
				@Override
				public void onResponse(Object object) {
					AppLog.Logd(object.toString());
					ResultInfo info = (ResultInfo) object;
					if(getActivity() != null) {
						// On success the refresh broadcast reaches other registered screens before
						// the activity finishes.
						if (info.getmCode() == 200) {
							SmartToast.makeText(getActivity(), "删除订单成功", Toast.LENGTH_SHORT).show();
							getActivity().sendBroadcast(new Intent(Constant.ACTION_NAME_FRESH));
							getActivity().finish();
						} else {
							// The server's own message is shown when the delete is rejected.
							showSmartToast(info.getmMessage(), Toast.LENGTH_SHORT);
						}
					}
				}
			};
		}
		
		private Response.ErrorListener createMyReqErrorListener3() {
			return new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A network failure is only logged; the screen stays open and shows nothing to
					// the user.
					AppLog.Loge(" data failed to load" + error.getMessage());
					if (isDetached()) {

					}
				}
			};
		}
		
		//请求取消订单
		public void requestCancelOrder(String orderId) {
			// Unlike the delete request, this sends a POST whose JSON body holds key and order_id.
			RequestParam<JSONObject> param = new RequestParam<JSONObject>();
			HttpURL url = new HttpURL();
			if (isCancel) {
				url.setmBaseUrl(Constant.CANCEL_ORDER);
			}else{
				url.setmBaseUrl(Constant.EXITMONEY);
			}
			// The map is turned into a JSONObject, so a null key from the intent still goes into
			// the body.
			Map<String, String> postParams = new HashMap<String, String>();
			postParams.put("key", key);
			postParams.put("order_id", orderId);
			param.setmPostarams(new JSONObject(postParams));
			param.setmHttpURL(url);
			param.setPostRequestMethod();
			param.setmParserClassName(CommonParser.class.getName());
			RequestManager.getRequestData(getActivity(), createMyReqSuccessListener2(),
					createMyReqErrorListener2(), param);
			
		}

		
		private Response.Listener<Object> createMyReqSuccessListener2() {
			return new Response.Listener<Object>() {
				@Override
				public void onResponse(Object object) {
					AppLog.Logd(object.toString());
					ResultInfo info = (ResultInfo) object;
					if(getActivity() != null) {
						if (info.getmCode() == 200) {
							// The toast text follows the same isCancel flag that chose the URL, so
							// the message always matches the endpoint that was called.
							if (isCancel) {
								SmartToast.makeText(getActivity(), "取消订单成功", Toast.LENGTH_SHORT).show();
							}else{
								SmartToast.makeText(getActivity(), "申请退款提醒成功", Toast.LENGTH_SHORT).show();
							}
							
							getActivity().sendBroadcast(new Intent(Constant.ACTION_NAME_FRESH));
							getActivity().finish();
						} else {
							SmartToast.makeText(getActivity(), info.getmMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			};
		}

		/**
		 * Failures are only logged, and the activity stays open.
		 */
		private Response.ErrorListener createMyReqErrorListener2() {
			return new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					AppLog.Loge(" data failed to load" + error.getMessage());
				}
			};
		}
		
		/**
		 * On ACTION_NAME_FRESH it clears the cached order and requests the details again; views
		 * refresh only if the new reply has code 200.
		 */
		private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals(Constant.ACTION_NAME_FRESH)) {
					order = null;
					requestData();
				}
			}
		};
		   
		/**
		 * Needs getActivity() to be non-null, which holds when onCreate calls it after attach.
		 */
		public void registerBoradcastReceiver() {
		    IntentFilter myIntentFilter = new IntentFilter();
		    myIntentFilter.addAction(Constant.ACTION_NAME_FRESH);
		    getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter); 
		}
		
		/**
		 * Inner, non-static dialog, so its OK button can read cancel_del_Id and call
		 * requestDeleteOrder on this fragment.
		 */
		public class ConfriDelete extends Dialog implements View.OnClickListener{

	        public ConfriDelete(Context context) {
	            super(context, R.style.CustomDialog);
	        }
	        
	        @Override
	        protected void onCreate(Bundle savedInstanceState) {
	            super.onCreate(savedInstanceState);
	            // The views are looked up only after setContentView, because findViewById returns
	            // null before a layout is set.
	            setContentView(R.layout.dialog_pay);
	            Button ok=(Button) findViewById(R.id.dialog_ok_btn);
	            Button cancel=(Button) findViewById(R.id.dialog_cancel_btn);
	            ok.setOnClickListener(this);
	            cancel.setOnClickListener(this);
	        }
	        
			@Override
			public void onClick(View arg0) {
				switch (arg0.getId()) {
				// The delete request is sent first and the dialog closes right away, without
				// waiting for the reply.
				case R.id.dialog_ok_btn:
					requestDeleteOrder(cancel_del_Id);
					dismiss();
					break;
				case R.id.dialog_cancel_btn:
					dismiss();
					break;			
				}
			}
	    }
}

/*
 * Shows one order's details and lets the user act on it. The key and order id come from the host
 * activity's intent, and a GET request fetches the order. The success callback fills the header,
 * address, remark, total and product list. setState then sets the bottom buttons from the order
 * state: a refund dialog for state "20" and a delete dialog for state "0". The dialogs read the
 * shared cancel_del_Id and isCancel fields, which the button listeners set just before showing
 * them, and a successful reply broadcasts a refresh action and closes the activity.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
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
import com.obvevex.xdfoode.model.pcenter.adapter.OrderDetailAdapter;
import com.obvevex.xdfoode.model.pcenter.bean.Order;
import com.obvevex.xdfoode.model.pcenter.bean.OrderItem;
import com.obvevex.xdfoode.model.pcenter.parser.MyOrderDetailParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的订单 -- 订单详情
 * 
 */
public class MyOrderDetailFragment extends CommonFragment {

	private TextView order_code, order_time, order_name, order_phone,
			store_name, beizhuInfo, goods_total_price, bottom_text,
			bottom_text2, bottom_text3;
	private ListView listView;
	private TextView name, telPhone;
	private TextView address;
	private TextView orderId;
	private LinearLayout beizhu_linear;
	private OrderDetailAdapter adapter;
	/**
	 * Session key sent with every request here, as a query parameter in the GET requests and
	 * inside the POST body for cancel or refund.
	 */
	private String key;
	private String order_id;
	private Order order;
	private String pingJiaState;
	private String refund_state;
	/**
	 * Order id handed from a bottom-button listener to its confirmation dialog; it must be set
	 * before the dialog is shown, because the dialog's OK button reads it.
	 */
	private String cancel_del_Id = "";
	/**
	 * Picks between the cancel and refund paths: the endpoint in requestCancelOrder, the layout in
	 * ConfriCancel and the success toast. It starts true, and only the state "20" branch of
	 * setState sets it to false.
	 */
	private boolean isCancel = true;
	/**
	 * Replaced by the parsed order's product list on each successful load; the adapter is built
	 * from that list.
	 */
	private List<Product> proList = new ArrayList<Product>();
	private int num;
	private double totalPrice;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Extras are read in onAttach, so they are set before onCreate starts the request; missing
		// extras leave key and order_id null, and num and totalPrice zero.
		key = getActivity().getIntent().getStringExtra("key");
		order_id = getActivity().getIntent().getStringExtra("orderId");
		num = getActivity().getIntent().getIntExtra("num", 0);
		totalPrice = getActivity().getIntent()
				.getDoubleExtra("totalPrice", 0.0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request starts here, before onCreateView, while the success handler writes to the
		// views that initView binds.
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_order_detail,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitle();
		initView(view);
	}

	private void initView(View view) {
		order_code = (TextView) view.findViewById(R.id.order_code);
		order_time = (TextView) view.findViewById(R.id.order_time);
		order_name = (TextView) view.findViewById(R.id.order_name);
		order_phone = (TextView) view.findViewById(R.id.order_phone);
		store_name = (TextView) view.findViewById(R.id.store_name);
		beizhuInfo = (TextView) view.findViewById(R.id.beizhu_info);
		beizhu_linear = (LinearLayout) view.findViewById(R.id.beizhu_linear);
		goods_total_price = (TextView) view
				.findViewById(R.id.goods_total_price);
		bottom_text = (TextView) view.findViewById(R.id.bottom_text);
		bottom_text2 = (TextView) view.findViewById(R.id.bottom_text2);
		bottom_text3 = (TextView) view.findViewById(R.id.bottom_text3);
		listView = (ListView) view.findViewById(R.id.pro_listView);
		name = (TextView) view.findViewById(R.id.name);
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
				// Back just finishes the host activity, with no result set.
				getActivity().finish();
			}
		});
	}

	private void setAddress(OrderItem addressInfo) {
		// A null address leaves the three views as laid out; a null or empty name or phone is
		// shown as an empty string.
		if (addressInfo != null) {
			name.setText(TextUtils.isEmpty(addressInfo.getReciver_name()) ? ""
					: addressInfo.getReciver_name());
			telPhone.setText(TextUtils.isEmpty(addressInfo.getReciver_phone()) ? ""
					: addressInfo.getReciver_phone());
			// The receiver address is put into the format string held in R.string.address.
			address.setText(String.format(
					getResources().getString(R.string.address),
					addressInfo.getReciver_address()));
		}
	}

	@Override
	public void requestData() {
		// 获取订单详情数据
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		// Builds a GET URL with key and order_id as query parameters; MyOrderDetailParser turns
		// the reply into a ResultInfo whose object is cast to Order below.
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MYORDER_DETAIL);
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		url.setmGetParamPrefix("order_id").setmGetParamValues(order_id);
		Log.e("Fly", "***myOrderDetail  ***" + Constant.MYORDER_DETAIL);
		param.setmHttpURL(url);

		param.setmParserClassName(MyOrderDetailParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Listener<Object> createMyReqSuccessListener() {
		return new Listener<Object>() {
			@Override
			public void onResponse(Object object) {

				AppLog.Logd(object.toString());
				ResultInfo info = (ResultInfo) object;
				// Message 2307 is removed before it is sent, so at most one copy is queued; it is
				// posted on every reply, success or not, before any view is filled.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				// If the activity is gone or the code is not 200, the else branch runs and shows
				// the server message instead of binding the views.
				if (getActivity() != null && info.getmCode() == 200) {
					// 解析所需属性
					order = (Order) info.getObject();
					proList = order.getProList();
					// setState runs first and, for state "10", sets the plain price; the block
					// below then overwrites it. For an order priced 25 the text ends as "合计： ￥25".
					setState(order);
					setAddress(order.getBuyerNameInfo());

					// 显示数据

					order_code.setText(order.getoSn());
					// This label shows the shipping code, and tapping it opens LogisticsActivity
					// with that code, while order_code shows oSn.
					orderId.setText("订单编号: " + order.getShipping_code());
					order_time.setText(order.getBuyTime());
					orderId.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(),
									LogisticsActivity.class);
							intent.putExtra("shipping_code",
									order.getShipping_code());
							startActivity(intent);
						}
					});
					// An empty buyer name hides the row instead of showing a blank label.
					if (Utility.isEmpty(order.getBuyerNameInfo().getBuyName())) {
						order_name.setVisibility(View.GONE);
					} else {
						order_name.setVisibility(View.VISIBLE);
						order_name.setText(order.getBuyerNameInfo()
								.getBuyName());
					}
					order_phone.setText(order.getBuyerNameInfo().getBuyPhone());
					store_name.setText(order.getsName());

					String binfo = order.getBeizhu();
					// The remark row is hidden when the remark is empty and shown with its text
					// otherwise.
					if (Utility.isEmpty(binfo)) {
						beizhu_linear.setVisibility(View.GONE);
					} else {

						beizhu_linear.setVisibility(View.VISIBLE);
						beizhuInfo.setText(binfo);

					}
					if (order.getOrder_state().equals("10")) {
						goods_total_price.setVisibility(View.VISIBLE);
						goods_total_price.setText("合计： ￥"
								+ order.getOrderPrice());
					} else {
						goods_total_price.setVisibility(View.GONE);
					}
					// A new adapter is created on each successful load instead of updating the
					// previous one.
					adapter = new OrderDetailAdapter(getActivity(), proList);
					listView.setAdapter(adapter);

				} else {
					showSmartToast(info.getmMessage(), Toast.LENGTH_LONG);
				}

			}
		};
	}

	private ErrorListener createMyReqErrorListener() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// The loading message is posted only while the fragment is still attached; the
				// user sees no error text.
				if (!isDetached()) {
					mLoadHandler.removeMessages(2307);
					mLoadHandler.sendEmptyMessage(2307);
				}

			}
		};
	}

	// 根据订单状态设置底部按钮
	private void setState(Order order) {
		// Both dialogs are created on every call, and the listeners below capture them. State "10"
		// hides both extra buttons. State "20" offers the refund button while refund_state is "0",
		// and a disabled 退款中... label otherwise. State "0" offers delete. Any other state leaves
		// the bottom views as they were. The order state, and in state "20" the refund_state, must
		// be non-null.
		final ConfriDelete del = new ConfriDelete(getActivity());
		final ConfriCancel cancel = new ConfriCancel(getActivity());
		String state = order.getOrder_state();
		final String orderId = order.getoId();
		order.getsName();
		pingJiaState = order.getPingjia_state();
		refund_state = order.getRefund_state();

		if (state.equals("10")) {
			bottom_text.setText(R.string.wait_pay);
			bottom_text2.setVisibility(View.GONE);
			bottom_text3.setVisibility(View.GONE);

			goods_total_price.setVisibility(View.VISIBLE);
			goods_total_price.setText("" + order.getOrderPrice());

		} else if (state.equals("20")) {
			goods_total_price.setVisibility(View.GONE);
			bottom_text.setText(R.string.wait_buy);
			bottom_text2.setVisibility(View.GONE);
			bottom_text3.setVisibility(View.VISIBLE);
			if (refund_state.equals("0")) {
				bottom_text3.setText(R.string.order_state2);

				bottom_text3.setClickable(true);
				bottom_text3.setEnabled(true);
				// Setting isCancel false before any show makes the dialog's onCreate inflate
				// dialog_pay3 and sends the request to EXITMONEY.
				isCancel = false;
				bottom_text3.setAlpha(1);
				bottom_text3.setClickable(true);
				bottom_text3.setEnabled(true);
				bottom_text3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The flag and order id are stored again on each tap, because these shared
						// fields are what the dialog reads when OK is pressed.
						isCancel = false;
						cancel_del_Id = orderId;
						cancel.show();
					}
				});
			} else {
				bottom_text3.setText("退款中...");
				// Any refund_state other than "0" greys the button to half alpha and disables it,
				// so its dialog cannot open.
				bottom_text3.setAlpha(0.5f);
				bottom_text3.setClickable(false);
				bottom_text3.setEnabled(false);
			}
		} else if (state.equals("0")) {
			goods_total_price.setVisibility(View.GONE);
			bottom_text.setText(R.string.wait_cancel);
			bottom_text2.setVisibility(View.VISIBLE);
			bottom_text3.setVisibility(View.GONE);
			bottom_text2.setText(R.string.order_delete_title);
			bottom_text2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Stores the id for ConfriDelete, whose OK button passes it to
					// requestDeleteOrder.
					cancel_del_Id = orderId;
					del.show();
				}
			});
		}
	}

	// 删除订单请求
	public void requestDeleteOrder(String cancel_del_Id) {
		// Sends a GET with key and order_id as query parameters and parses the reply with
		// CommonParser.
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.DELETE_ORDER);
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		url.setmGetParamPrefix("order_id").setmGetParamValues(cancel_del_Id);
		Log.e("Fly", "***" + Constant.DELETE_ORDER);
		param.setmHttpURL(url);
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener3(), createMyReqErrorListener3(),
				param);
	}

	private Listener<Object> createMyReqSuccessListener3() {
		return new Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				ResultInfo info = (ResultInfo) object;
				// Only a 200 code with an attached activity leads to the toast, the
				// ACTION_NAME_FRESH broadcast and then finish.
				if (getActivity() != null && info.getmCode() == 200) {

					SmartToast.makeText(getActivity(), "删除订单成功",
							Toast.LENGTH_SHORT).show();
					getActivity().sendBroadcast(new Intent(Constant.ACTION_NAME_FRESH));
					getActivity().finish();
				}
			}
		};
	}

	private ErrorListener createMyReqErrorListener3() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failures for delete are only logged.
				AppLog.Loge(" data failed to load" + error.getMessage());
				if (!isDetached()) {
				}

			}
		};
	}

	// 取消订单或申请退款请求

	public void requestCancelOrder(String cancel_del_Id) {
		// Unlike delete, this sends a POST whose JSON body holds key and order_id. The URL is
		// CANCEL_ORDER when isCancel is true and EXITMONEY when it is false.
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		HttpURL url = new HttpURL();

		if (isCancel) {
			url.setmBaseUrl(Constant.CANCEL_ORDER);
		} else {
			url.setmBaseUrl(Constant.EXITMONEY);
		}
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("key", key);
		postParams.put("order_id", cancel_del_Id);
		param.setmPostarams(new JSONObject(postParams));
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener2(), createMyReqErrorListener2(),
				param);
	}

	private Listener<Object> createMyReqSuccessListener2() {
		return new Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				ResultInfo info = (ResultInfo) object;
				// isCancel is read again when the reply arrives, so the toast matches the path
				// taken as long as the field has not changed in between; a non-200 code shows the
				// server's message and keeps the screen open.
				if (getActivity() != null) {
					if (info.getmCode() == 200) {
						if (isCancel) {
							SmartToast.makeText(getActivity(), "取消订单成功",
									Toast.LENGTH_SHORT).show();
						} else {
							SmartToast.makeText(getActivity(), "申请退款提醒成功",
									Toast.LENGTH_SHORT).show();
						}

						// Success broadcasts ACTION_NAME_FRESH and finishes the activity, the same
						// exit as a delete.
						getActivity().sendBroadcast(new Intent(Constant.ACTION_NAME_FRESH));
						getActivity().finish();
					} else {
						SmartToast.makeText(getActivity(), info.getmMessage(),
								Toast.LENGTH_SHORT).show();

					}
				}

			}
		};
	}

	private ErrorListener createMyReqErrorListener2() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());

			}
		};
	}

	/**
	 * Delete confirmation: OK calls requestDeleteOrder with the current cancel_del_Id and closes
	 * the dialog; the other button only closes it.
	 */
	public class ConfriDelete extends Dialog implements View.OnClickListener {

		public ConfriDelete(Context context) {
			super(context, R.style.CustomDialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_pay);
			Button ok = (Button) findViewById(R.id.dialog_ok_btn);
			Button cancel = (Button) findViewById(R.id.dialog_cancel_btn);
			ok.setOnClickListener(this);
			cancel.setOnClickListener(this);
		}

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.dialog_ok_btn:
				// The request is sent before dismiss, with callbacks created by the fragment
				// rather than the dialog.
				requestDeleteOrder(cancel_del_Id);
				dismiss();
				break;

			case R.id.dialog_cancel_btn:
				dismiss();
				break;
			}
		}
	}

	/**
	 * Cancel-or-refund confirmation, using the same dialog_ok_btn and dialog_cancel_btn ids as
	 * ConfriDelete, so the same onClick switch works for both.
	 */
	public class ConfriCancel extends Dialog implements View.OnClickListener {

		public ConfriCancel(Context context) {
			super(context, R.style.CustomDialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Dialog.onCreate runs on the first show, so isCancel at that moment fixes the layout;
			// later changes to the field do not swap it.
			if (isCancel) {
				setContentView(R.layout.dialog_pay2);
			} else {
				setContentView(R.layout.dialog_pay3);
			}

			Button ok = (Button) findViewById(R.id.dialog_ok_btn);
			Button cancel = (Button) findViewById(R.id.dialog_cancel_btn);
			ok.setOnClickListener(this);
			cancel.setOnClickListener(this);
		}

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.dialog_ok_btn:
				// requestCancelOrder reads isCancel again, not the layout, to pick the endpoint.
				requestCancelOrder(cancel_del_Id);
				dismiss();
				break;

			case R.id.dialog_cancel_btn:
				dismiss();
				break;
			}
		}
	}
}

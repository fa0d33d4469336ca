/*
 * Shows one row per order, each with a nested list of its goods, a status label and one action
 * button. setState picks the button's text and click action from the order state and its refund
 * and review flags. Before a button opens a confirm dialog, it stores the row's order id in
 * cancel_del_Id and, for cancel versus refund, sets the isCancel flag. The dialogs read those
 * fields when confirmed and call the matching network request; on code 200 a reply shows a toast
 * and sends the refresh broadcast. A separate QR request loads its result into the web view that
 * CreateQRDialog assigns.
 */
package com.obvevex.xdfoode.model.pcenter.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.SmartToast;
import com.renrezo.base.utils.Utility;
import com.renrezo.base.view.ListViewForScrollView;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.pcenter.activities.MyOrderDetailActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyOrderDetailActivity2;
import com.obvevex.xdfoode.model.pcenter.activities.PingjiaActivity;
import com.obvevex.xdfoode.model.pcenter.bean.Code;
import com.obvevex.xdfoode.model.pcenter.bean.Order;
import com.obvevex.xdfoode.model.pcenter.parser.QRCodeParser;
import com.obvevex.xdfoode.util.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderAdapterShops extends BaseAdapter {

	private Context context;
	List<Order> orderList;
	/**
	 * Shared flag: true makes the cancel dialog and request act as order cancellation, false as
	 * refund. Rows write it when they are bound and again when their button is clicked.
	 */
	private boolean isCancel = true;
	/**
	 * Sent as the "key" parameter of the delete, cancel and refund requests, and passed as an
	 * extra to the detail activities.
	 */
	private String key ;
	/**
	 * When 1, every row hides its shop header block; any other value shows it.
	 */
	private int size;
	private WebView mWebView;
	private Code codePng;
	/**
	 * Goods ids and names shared by all rows. Every handler that puts them into an intent first
	 * clears them and refills them from a single order, so the two lists stay index-aligned.
	 */
	private List<String> pIdList;
	private List<String> pNameList;
	
	public OrderAdapterShops(Context context,List<Order> orderList,String key,int size){
		this.context = context;
		this.orderList = orderList;
		this.key = key;
		this.size = size;
		pIdList = new ArrayList<String>();
		pNameList = new ArrayList<String>();
	}
	
	@Override
	public int getCount() {
		return orderList != null ? orderList.size(): 0;
	}

	@Override
	public Object getItem(int arg0) {
		return orderList != null ? orderList.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and its views looked up; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_pcenter_myorder_item_shops, null);
			holder.itemShopName = (TextView) convertView.findViewById(R.id.item_shopname);
			holder.itemState = (TextView) convertView.findViewById(R.id.item_state);
			holder.totalNumber = (TextView)convertView.findViewById(R.id.goods_total_number);
			holder.totalPrice = (TextView)convertView.findViewById(R.id.goods_total_price);
			holder.orderRight = (TextView)convertView.findViewById(R.id.operate_order_right);
			holder.listView = (ListViewForScrollView)convertView.findViewById(R.id.shops_listView);
			holder.shop_relative = (RelativeLayout)convertView.findViewById(R.id.shop_relative);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(size==1){
			holder.shop_relative.setVisibility(View.GONE);
		}else{
			holder.shop_relative.setVisibility(View.VISIBLE);
		}
		final Order order = orderList.get(position);
		
		// Sets the button and status first; the status text written here is finally replaced by
		// the order's own state description.
		setState(order,holder.orderRight,holder.itemState);
		
		holder.itemShopName.setText(order.getsName());
		
		/************** 展示子订单 ****************/
		holder.totalNumber.setText("数量："+order.getProNum());
		holder.totalPrice.setText("合计："+order.getOrderPrice());
		List<Product> proLists = order.getProList();
		if(proLists.size()>0){
			for(Product p : proLists){
				pIdList.add(p.getmId());
				pNameList.add(p.getmName());
			}
		}
		// Each bind gives the nested list a fresh goods adapter for this order.
		holder.listView.setAdapter(new OrderAdapterGood(context, order.getProList()));
		holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				pIdList.clear();
				pNameList.clear();
				final Order order = orderList.get(position);
				final String oId = order.getoId();
				String order_state = order.getOrder_state();
				int num = 0;
				// An empty goods count or price becomes 0. Any other value must be numeric or
				// parseInt/parseDouble throws; e.g. "3" and "25.50" pass as 3 and 25.5.
				if(Utility.isEmpty(order.getProNum())){
					num = 0;
				}else{
					num = Integer.parseInt(order.getProNum());
				}
				double totalPrice = 0;
				if(Utility.isEmpty(order.getOrderPrice())){
					totalPrice = 0;
				}else{
					totalPrice = Double.parseDouble(order.getOrderPrice());
				}
				List<Product> proLists = order.getProList();
				if(proLists.size()>0){
					for(Product p : proLists){
						pIdList.add(p.getmId());
						pNameList.add(p.getmName());
					}
				}
				// Finished orders (state "40") open the second detail screen, which also gets the
				// goods ids and names as serialized lists. Every other state opens the first
				// screen with only key, id, count and price.
				if(order_state.equals("40")){
					Intent intent = new Intent(context, MyOrderDetailActivity2.class);
					intent.putExtra("key", key);
					intent.putExtra("orderId",oId);
					intent.putExtra("num", num);
					intent.putExtra("totalPrice", totalPrice);
					intent.putExtra("pId",(Serializable)pIdList);
					intent.putExtra("pName", (Serializable)pNameList);
					context.startActivity(intent);
				}else{
					Intent intent = new Intent(context, MyOrderDetailActivity.class);
					intent.putExtra("key", key);
					intent.putExtra("orderId",oId);
					intent.putExtra("num", num);
					intent.putExtra("totalPrice", totalPrice);
					context.startActivity(intent);
				}
			}
		});
		// Only orders awaiting payment (state "10") show the total, now with the currency sign;
		// this replaces the total text set earlier.
		if (order.getOrder_state().equals("10")) {
			holder.totalPrice.setVisibility(View.VISIBLE);
			holder.totalPrice.setText("合计：￥"+order.getOrderPrice());
		}else {
			holder.totalPrice.setVisibility(View.GONE);
		}
		// Replaces the count label set earlier with its final wording.
		holder.totalNumber.setText("总数："+order.getProNum());
		
		return convertView;
	}
	
	/**
	 * Holds one row's looked-up views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		private TextView itemShopName;
		private TextView itemState;
		private TextView orderRight;
		private TextView totalNumber;
		private TextView totalPrice;
		private ListViewForScrollView listView;
		private RelativeLayout shop_relative;
	}
	
	/**
	 * Order id that the next confirmed delete, cancel or refund dialog acts on; each action button
	 * stores its row's id here just before showing a dialog.
	 */
	private String cancel_del_Id = "";
	/**
	 * Copied from the order every time a row is bound, so they hold the most recently bound row's
	 * flags.
	 */
	private String refund_state;
	private String pingJiaState;
	/**
	 * Builds fresh delete and cancel dialogs for this row on each call, then maps the state. "0"
	 * offers delete and "10" offers cancel. "20" offers refund while refund_state is "0";
	 * otherwise the button is disabled and half transparent. "40" offers delete once pingjia_state
	 * is "1" and otherwise opens the review screen. States are compared with equals on the order's
	 * strings, so those strings must be non-null.
	 */
	public void setState(final Order order,TextView right,TextView itemState){
		final ConfriDelete del = new ConfriDelete(context);
		final ConfriCancel cancel = new ConfriCancel(context);
		refund_state = order.getRefund_state();
		pingJiaState = order.getPingjia_state();
		String state = order.getOrder_state();
		final String oId = order.getoId();
		if(state.equals("0")){//已取消
			itemState.setText("已取消");
			right.setAlpha(1);
			right.setClickable(true);
			right.setEnabled(true);
			right.setText(R.string.order_delete_title);
			right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cancel_del_Id = oId;
					del.show();
				}
			});//删除订单dialog
		}else if(state.equals("10")){//待付款
			itemState.setText("待付款");
			right.setAlpha(1);
			right.setClickable(true);
			right.setEnabled(true);
			isCancel = true;
			right.setText(R.string.order_cancel_title);
			right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Set again on click because binding other rows may have changed the shared
					// flag since this row was bound; the dialog layout and the request read it
					// afterwards.
					isCancel = true;
					cancel_del_Id = oId;
					cancel.show();
				}
			});//取消订单dialog
		}else if(state.equals("20")){//已付款
			itemState.setText("已付款");
			if(refund_state.equals("0")){
				right.setAlpha(1);
				right.setClickable(true);
				right.setEnabled(true);
				isCancel = false;
				right.setText(R.string.order_state2);
				right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Marks the shared flag as refund, so the dialog shows the refund layout
						// and the request goes to the refund address.
						isCancel = false;
						cancel_del_Id = oId;
						cancel.show();
					}
				});//申请退款dialog
			}else{
				right.setAlpha(0.5f);
				right.setClickable(false);
				right.setEnabled(false);
				right.setText("退款中...");
			}
		}else if(state.equals("40")){//交易结束
			// Clears the shared goods lists when a finished order is bound; the review handler
			// refills them from this order on click.
			pIdList.clear();
			pNameList.clear();
			itemState.setText("交易结束");
			right.setAlpha(1);
			right.setClickable(true);
			right.setEnabled(true);
			if(pingJiaState.equals("1")){
				right.setText(R.string.order_delete_title);
				right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancel_del_Id = oId;
						del.show();
					}
				});//删除订单confridialog
			}else{
				right.setText(R.string.order_state4);
				right.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Rebuilds the lists from this order alone, so the review screen receives
						// exactly its goods ids and names in matching order.
						pIdList.clear();
						pNameList.clear();
						List<Product> ls = order.getProList();
						for(Product p : ls){
							pIdList.add(p.getmId());
							pNameList.add(p.getmName());
						}
						Intent intent = new Intent(context, PingjiaActivity.class);
						intent.putExtra("oId", order.getoId());
						intent.putExtra("name", order.getsName());
						intent.putExtra("pId",(Serializable)pIdList);
						intent.putExtra("pName", (Serializable)pNameList);
						context.startActivity(intent);
					}
				});//评价
			}
		}
		// The server's state description replaces whatever status text the branches above set.
		if(order!=null){
			itemState.setText(order.getState_desc());
		}
		
	}

	/**
	 * Pairs the comma-separated spec names with the comma-separated spec values by index; a "null"
	 * piece on either side becomes the no-spec label. For example, names "color,size" and values
	 * "red,L" give "color:red  size:L  ". The values must split into at least as many pieces as
	 * the names.
	 */
	private String splitSpec(Product p){
		String listSpec = "";
		String name = p.getSpec_name();
		String attribute = p.getGoods_spec();
		String [] n = name.split(",");
		String [] a = attribute.split(",");
		for(int i =0;i<n.length;i++){
			String na;
			if(n[i].equals("null")||a[i].equals("null")){
				na = "无规格";
			}else{
				na = n[i]+":"+a[i];
			}
			listSpec = listSpec + na + "  ";
		}
		return listSpec;
	}
	
	/******************************** 删除  取消 退款 dialog *******************************************************************************/
	
	public class CreateQRDialog extends Dialog{

		public CreateQRDialog(Context context) {
			super(context,R.style.CustomDialog);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_createqr);
			// The adapter's web view field is assigned only here; the QR success listener loads
			// its address into it.
			mWebView = (WebView)findViewById(R.id.create_code);
		}
	}
	
	/**
	 * One confirmation dialog serves both cancelling and refunding; isCancel, read when the dialog
	 * is first created, picks between the two layouts.
	 */
	public class ConfriCancel extends Dialog implements View.OnClickListener{

		public ConfriCancel(Context context) {
			super(context,R.style.CustomDialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if(isCancel){
				setContentView(R.layout.dialog_pay2);
			}else{
				setContentView(R.layout.dialog_pay3);
			}
			Button ok = (Button)findViewById(R.id.dialog_ok_btn);
			Button cancel = (Button)findViewById(R.id.dialog_cancel_btn);
			ok.setOnClickListener(this);
			cancel.setOnClickListener(this);
		}

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.dialog_ok_btn:
				// Acts on the id stored by the button that opened the dialog; the request itself
				// picks cancel or refund from isCancel.
				requestCancelOrder(cancel_del_Id);
				dismiss();
				break;
			case R.id.dialog_cancel_btn:
				dismiss();
				break;
			default:
				break;
			}
			
		}
		
	}
	
		
	/**
	 * Confirmation for deleting an order; OK sends the delete request for cancel_del_Id, and
	 * either button closes the dialog.
	 */
	public class ConfriDelete extends Dialog implements View.OnClickListener{
		
		public ConfriDelete(Context context) {
			super(context,R.style.CustomDialog);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_pay);
			Button ok = (Button)findViewById(R.id.dialog_ok_btn);
			Button cancel = (Button)findViewById(R.id.dialog_cancel_btn);
			ok.setOnClickListener(this);
			cancel.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.dialog_ok_btn:
				requestDeleteOrder(cancel_del_Id);
				dismiss();
				break;
			case R.id.dialog_cancel_btn:
				dismiss();
				break;
			default:
				break;
			}
			
		}
		
	}
	/*********************************二维码*****************************************************************************/
	public void requestData(String code){
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.QRCODE);
		// Passes the code as the t_code query parameter of the QR address.
		url.setmGetParamPrefix("t_code").setmGetParamValues(code);
		param.setmHttpURL(url);
		Log.e("Fly", url.toString());
		// The success listener expects this parser's result to be a ResultInfo whose object is a
		// Code.
		param.setmParserClassName(QRCodeParser.class.getName());
		RequestManager.getRequestData(context, createMyReqSuccessListener(),createMyReqErrorListener(), param);
	}
	
	/**
	 * Every reply is logged. On code 200 the Code's text is used as a URL and loaded into
	 * mWebView; other codes change nothing.
	 */
	private Response.Listener<Object> createMyReqSuccessListener(){
		return new Response.Listener<Object>(){
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				ResultInfo info = (ResultInfo) object;
				if(context != null && info.getmCode() == 200){
					codePng = (Code) info.getObject();
					mWebView.loadUrl(codePng.getCode());
				}
			}
		};
	}
	
	/**
	 * Failures of the QR request are only logged.
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load"+ error.getMessage());
			}
		};
	}
	
	/**************************************删除订单******************************************************************/
	public void requestDeleteOrder(String orderId){
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.DELETE_ORDER);
		// Delete is a GET with key and order_id as query parameters, while cancel and refund post
		// them as a JSON body.
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		url.setmGetParamPrefix("order_id").setmGetParamValues(orderId);
		Log.e("Fly", "***"+url.toString());
		param.setmHttpURL(url);
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(context, createMyReqSuccessListener2(),createMyReqErrorListener2(), param);
	}
	
	/**
	 * Code 200 shows a success toast and broadcasts ACTION_NAME_FRESH so receivers can reload the
	 * orders; any other code shows the server's message.
	 */
	private Response.Listener<Object> createMyReqSuccessListener2(){
		return new Response.Listener<Object>(){
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				ResultInfo info = (ResultInfo) object;
				if(context != null){
					if(info.getmCode() == 200){
						SmartToast.makeText(context, "删除订单成功", Toast.LENGTH_SHORT).show();
						context.sendBroadcast(new Intent(Constant.ACTION_NAME_FRESH));
					}else{
						SmartToast.makeText(context, info.getmMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	}
	
	/******************************** 取消订单 / 退款 *********************************************************************/
	public void requestCancelOrder(String orderId){
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		HttpURL url = new HttpURL();
		// isCancel picks the address: the cancel address when true, the refund address otherwise.
		if(isCancel){
			url.setmBaseUrl(Constant.CANCEL_ORDER);			
		}else{
			url.setmBaseUrl(Constant.EXITMONEY);
		}
		
		// key and order_id go into a JSON body sent by POST.
		Map<String, String> postParams = new HashMap<String, String>();  
		postParams.put("key", key);
		postParams.put("order_id", orderId);
		param.setmPostarams(new JSONObject(postParams));
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(context, createMyReqSuccessListener3(),createMyReqErrorListener2(), param);
	}
		
	/**
	 * isCancel is read when the reply arrives. On code 200, cancellation shows a fixed success
	 * text while refund shows the server's message, and both send the refresh broadcast.
	 */
	private Response.Listener<Object> createMyReqSuccessListener3(){
		return new Response.Listener<Object>(){
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				ResultInfo info = (ResultInfo) object;
				if(context != null){
					if(info.getmCode() == 200){
						if(isCancel){							
							SmartToast.makeText(context, "取消订单成功", Toast.LENGTH_SHORT).show();
						}else{
							SmartToast.makeText(context, info.getmMessage(), Toast.LENGTH_SHORT).show();
						}
						context.sendBroadcast(new Intent(Constant.ACTION_NAME_FRESH));
					}else{
						SmartToast.makeText(context, info.getmMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	}
	
	/**
	 * Used by the delete, cancel and refund requests; it ignores errors, so a failed request gives
	 * the user no message.
	 */
	private Response.ErrorListener createMyReqErrorListener2() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}
}

/*
 * Adapter for the products of an order, showing image, name, price or gift label, spec text from
 * splitSpec, and amount. It can also load a QR code. requestData sends t_code to Constant.QRCODE
 * and names QRCodeParser as the parser. On a 200 result the success listener loads the Code's
 * string into mWebView. That field is assigned only in CreateQRDialog.onCreate, so such a dialog
 * must be shown before the response arrives.
 */
package com.obvevex.xdfoode.model.pcenter.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.Utility;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.pcenter.bean.Code;
import com.obvevex.xdfoode.model.pcenter.parser.QRCodeParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * ClassName: OrderAdapterGood <br/>
 * Function: 订单界面适配器类-商品. <br/>
 */
public class OrderAdapterGood extends BaseAdapter {
	private Context context;
	/**
	 * The most recent QR result, replaced on each successful 200 response.
	 */
	private Code codePng;
	List<Product> orderList;
	/**
	 * Stays null until a CreateQRDialog runs onCreate.
	 */
	private WebView mWebView;
	
	public OrderAdapterGood(Context context, List<Product> orderList) {
		this.context = context;
		this.orderList=orderList;
	}

	@Override
	public int getCount() {
		return orderList != null ? orderList.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return orderList != null ? orderList.get(position) : new Product();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only on first inflation; recycled rows take the holder from their
		// tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_pcenter_myorder_item2, null);
			holder.image=(ImageView)convertView.findViewById(R.id.goods_img);
			holder.goodName = (TextView)convertView.findViewById(R.id.goods_name);
			holder.price = (TextView)convertView.findViewById(R.id.goods_price);
			holder.tasty = (TextView)convertView.findViewById(R.id.goods_tasty);
			holder.number = (TextView)convertView.findViewById(R.id.goods_number);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Product p = orderList.get(position);
		ImageLoader.getInstance().displayImage(p.getmImg(),holder.image,
				ImageLoaderUtil.mHallIconLoaderOptions);
		holder.goodName.setText(p.getmName());
		// An empty price shows ￥0.0, a price that parses to 0 shows 赠品 in order_focus colour, and
		// any other price shows ￥ with the raw string. A non-empty price must be numeric.
		// A recycled gift row's colour is reset first to the layout's, which the name shares.
		holder.price.setTextColor(holder.goodName.getTextColors());
		if (Utility.isEmpty(p.getmPrice())) {
			holder.price.setText("￥0.0");
		} else if(0.0==Double.parseDouble(p.getmPrice())){
			holder.price.setText("赠品");
			holder.price.setTextColor(context.getResources().getColor(R.color.order_focus));
		}else{
			holder.price.setText("￥"+p.getmPrice());
		}
		holder.tasty.setText(splitSpec(p));
		// An amount of 3 shows as "x3".
		holder.number.setText("x"+p.getmAmount());
		return convertView;
	}

	/**
	 * 商品规格字符串处理
	 * @param p 商品信息
	 * @return 规格
	 */
	private String splitSpec(Product p) {
		// Pairs spec names and values by their comma-separated index. Names "size,colour" with
		// values "L,red" give "size:L  colour:red  ", with two trailing spaces after each entry. A
		// name or value that is the literal text "null" shows "无规格" for that entry. Both strings
		// must be non-null, and the value list needs at least as many parts as the name list.
		// Extra values are ignored.
		String listSpec = "";
		String name=p.getSpec_name();
		String attribute=p.getGoods_spec();
		String[] names = name.split(",");
		String[] attributes = attribute.split(",");
		for(int i=0; i<names.length; i++){
			String na;
			if(names[i].equals("null") || attributes[i].equals("null")){
				na = "无规格";
			}else{
				na = names[i] + ":" + attributes[i];
			}
			listSpec = listSpec + na + "  ";
		}
		return listSpec;
	}
	class ViewHolder{
		private ImageView image;
		private TextView goodName;
		private TextView price;
		private TextView tasty;
		private TextView number;
	}
	/**
	 * 加载二维码界面
	 */
	public void requestData(String code){
		
		RequestParam param = new RequestParam<>();
		
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.QRCODE);
		// The code becomes the value of the t_code query parameter on the QR endpoint.
		url.setmGetParamPrefix("t_code").setmGetParamValues(code);
		param.setmHttpURL(url);
		Log.e("Fly", url.toString());
		param.setmParserClassName(QRCodeParser.class.getName());
		// The success listener casts the response to ResultInfo and its object to Code, so the
		// named parser must produce those.
		RequestManager.getRequestData(context, createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}
	
	/**
	 * Declared as an inner class so its onCreate can set the adapter's mWebView.
	 */
	public class CreateQRDialog extends Dialog{

		public CreateQRDialog(Context context) {
			super(context, R.style.CustomDialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_createqr);
			// Only after this line can the success listener load a QR code.
			mWebView = (WebView)findViewById(R.id.create_code);
		}
	}
	
	
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// The response is logged before the null-context and result-code checks.
				AppLog.Logd(response.toString());
				ResultInfo ri = (ResultInfo)response;
				if (context == null) {
					return;
				}
				// A non-200 result leaves codePng and the web view unchanged.
				if (200 != ri.getmCode()) {
					return;
				}
				codePng = (Code)ri.getObject();
				// The Code's string is treated as a URL and loaded into the dialog's web view.
				mWebView.loadUrl(codePng.getCode());
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are only logged; the web view keeps its current content.
				AppLog.Loge(" data failed to load"+error.getMessage());
			}
		};
	}
}

/*
 * Collects one review per order and sends it in a single POST. onCreate turns the intent's
 * parallel "pId" and "pName" lists into Products for PingJiaAdapter. requestPingjia reads the
 * store widgets and each adapter row back by position, flattening them into form-style keys of one
 * JSON body.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.activities.BaseActivity;
import com.renrezo.base.utils.SmartToast;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.pcenter.adapter.PingJiaAdapter;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 评价: the store's rating, text and anonymous choice, and one row per goods of the order
 * ("oId", store "name", goods ids "pId" and names "pName"). On success the order lists and the
 * finished-order detail reload (ACTION_NAME_FRESH).
 */
public class PingjiaActivity extends BaseActivity {
	private String key;
	private String orderId;
	private List<Product> proList = new ArrayList<Product>();
	private PingJiaAdapter adapter;
	private RatingBar storeRating;
	private CheckBox storeAnonymous;
	private EditText storeContent;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pcenter_pingjia);
		// Requires a stored user: the user's id becomes the "key" field of the request, and a null
		// user would throw here.
		key = SharePreferenceUtils.getInstance(this).getUser().getId();
		Intent intent = getIntent();
		orderId = intent.getStringExtra("oId");
		// The unchecked casts rely on the caller putting List<String> values under "pId" and
		// "pName".
		List<String> ids = (List<String>) intent.getSerializableExtra("pId");
		List<String> names = (List<String>) intent.getSerializableExtra("pName");
		// ids and names are parallel, so names needs at least as many entries as ids; without
		// "pId" the list stays empty, the empty view shows and only the store review is sent.
		for (int i = 0; ids != null && i < ids.size(); i++) {
			Product p = new Product();
			p.setmId(ids.get(i));
			p.setmName(names.get(i));
			proList.add(p);
		}
		((TextView) findViewById(R.id.header_title)).setText("评价");
		ImageView back = (ImageView) findViewById(R.id.header_left_icon);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.pingjia_storeName)).setText(intent.getStringExtra("name"));
		storeRating = (RatingBar) findViewById(R.id.pingjia_sj_rating2);
		storeAnonymous = (CheckBox) findViewById(R.id.pingjia_sj_checkBox);
		storeContent = (EditText) findViewById(R.id.pingjia_sj_content2);
		ListView listView = (ListView) findViewById(R.id.spInfo);
		listView.setEmptyView(findViewById(R.id.pingjia_empty));
		// The adapter returns each row's rating, text and anonymous choice by position in
		// proList's order, which requestPingjia relies on.
		adapter = new PingJiaAdapter(this, proList);
		listView.setAdapter(adapter);
		findViewById(R.id.sendPingjia).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestPingjia();
			}
		});
	}

	/** POSTs the store's and each goods' rating (1-5), text and anonymous flag ("1"/"0"). */
	private void requestPingjia() {
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("key", key);
		postParams.put("order_id", orderId);
		// Math.round on the float rating gives whole stars: 3.5 becomes 4, 2.4 becomes 2.
		postParams.put("store_score", String.valueOf(Math.round(storeRating.getRating())));
		postParams.put("store_comment", storeContent.getText().toString());
		postParams.put("store_anony", storeAnonymous.isChecked() ? "1" : "0");
		for (int i = 0; i < proList.size(); i++) {
			// Each goods gets keys such as goods[<id>][score]; two rows with the same id share
			// keys, so the later row's values overwrite the earlier ones in the map.
			String goods = "goods[" + proList.get(i).getmId() + "]";
			postParams.put(goods + "[score]", String.valueOf(Math.round(adapter.getRating(i))));
			postParams.put(goods + "[comment]", adapter.getContent(i));
			postParams.put(goods + "[anony]", adapter.isAnonymous(i) ? "1" : "0");
		}
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.PINGJIA);
		param.setmPostarams(new JSONObject(postParams));
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ResultInfo info = (ResultInfo) object;
				// Only code 200 counts as success; any other code shows the server's own message
				// and leaves the form filled in for another try.
				if (info.getmCode() == 200) {
					SmartToast.makeText(PingjiaActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
					// Sent before finish so the order screens hear of the review even as this one
					// closes.
					sendBroadcast(new Intent(Constant.ACTION_NAME_FRESH));
					finish();
				} else {
					SmartToast.makeText(PingjiaActivity.this, info.getmMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request keeps the screen open with its inputs, so the send button can
				// simply be pressed again.
				SmartToast.makeText(PingjiaActivity.this, R.string.loading_fail_server, Toast.LENGTH_SHORT).show();
			}
		}, param);
	}
}

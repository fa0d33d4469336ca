/*
 * Shows the user's vouchers with a single request. onCreate reads the key extra and calls
 * requestData. Its success listener sets a new DiyongAdapter2 over the parsed list on code 200 and
 * otherwise shows the reply's message as a toast; a network failure shows loading_fail_server. The
 * list's empty view shows until an adapter with rows is set.
 */
package com.obvevex.xdfoode.model.pcenter.activities;

import android.os.Bundle;
import android.widget.ListView;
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
import com.obvevex.xdfoode.model.pcenter.adapter.DiyongAdapter2;
import com.obvevex.xdfoode.model.pcenter.bean.Info;
import com.obvevex.xdfoode.model.pcenter.parser.DiyongParser;
import com.obvevex.xdfoode.util.Constant;

import java.util.List;

/**
 * 代金券: the vouchers of the user whose "key" the intent carries, usable ones bright and the
 * others dimmed (DiyongAdapter2).
 */
public class DiyongActivity extends BaseActivity {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pcenter_diyong);
		((TextView) findViewById(R.id.header_title)).setText("我的抵用券");
		listView = (ListView) findViewById(R.id.diyong_listView);
		listView.setEmptyView(findViewById(R.id.diyong_empty));
		// The key is read from the intent once, and the request goes out as soon as the layout is
		// in place.
		requestData(getIntent().getStringExtra("key"));
	}

	private void requestData(String key) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MYVOUCHER);
		// key is the only parameter, so it alone decides whose vouchers come back.
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		param.setmHttpURL(url);
		param.setmParserClassName(DiyongParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object object) {
				ResultInfo info = (ResultInfo) object;
				if (info.getmCode() == 200) {
					// The adapter is built from the reply's list and set once here; nothing else
					// updates the list afterwards.
					listView.setAdapter(new DiyongAdapter2(DiyongActivity.this, (List<Info>) info.getObject()));
				} else {
					SmartToast.makeText(DiyongActivity.this, info.getmMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.makeText(DiyongActivity.this, R.string.loading_fail_server, Toast.LENGTH_SHORT).show();
			}
		}, param);
	}
}

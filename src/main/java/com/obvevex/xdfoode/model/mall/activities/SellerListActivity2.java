/*
 * Lists the stores of one street activity. onCreate wires the header, an XListView bound to
 * SellerAdapter2 over the shared mList and a row click that opens SellerInfoActivity, then calls
 * requestData. requestData asks the special/street endpoint for the activity id it was given and
 * lets SellerListParser turn the reply into a ResultInfo. On code 200 it refills mList, refreshes
 * the adapter and writes the activity's dates into the header. The pull callbacks reset or advance
 * mPage and call requestData again.
 */
package com.obvevex.xdfoode.model.mall.activities;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.activities.BaseActivity;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.mall.adapter.SellerAdapter2;
import com.obvevex.xdfoode.model.mall.bean.Seller;
import com.obvevex.xdfoode.model.mall.parser.SellerListParser;
import com.obvevex.xdfoode.util.IntentBundleKey;
import com.obvevex.xdfoode.util.view.XListView;

/**
 * The stores of one street activity (IntentBundleKey.ID: activity id) with the activity's dates; a
 * row opens the store.
 */
public class SellerListActivity2 extends BaseActivity implements XListView.IXListViewListener {

	private XListView mListView;
	private SellerAdapter2 mAdapter;
	/**
	 * The adapter holds this same list instance, so rows change only by changing the list in place
	 * and then calling notifyDataSetChanged; assigning a new list here would leave the adapter on
	 * the old one.
	 */
	private List<Seller> mList = new ArrayList<Seller>();
	/**
	 * One-based page number; 1 means the next reply replaces the list instead of being appended to
	 * it.
	 */
	private int mPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mall_seller);
		((TextView) findViewById(R.id.header_title)).setText("商家列表");
		View back = findViewById(R.id.header_left_icon);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = (XListView) findViewById(R.id.xlistview);
		mListView.setEmptyView(findViewById(R.id.empty));
		mListView.setXListViewListener(this);
		// Load-more stays off, so only the first load and pull-to-refresh call requestData.
		mListView.setPullLoadEnable(false);
		mAdapter = new SellerAdapter2(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SellerListActivity2.this, SellerInfoActivity.class);
				intent.putExtra(IntentBundleKey.ID, ((Seller) parent.getItemAtPosition(position)).getmId());
				startActivity(intent);
			}
		});
		requestData();
	}

	private void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.shop.example/mobile/index.php?act=special&op=street");
		url.setmGetParamPrefix("id").setmGetParamValues(getIntent().getStringExtra(IntentBundleKey.ID));
		param.setmHttpURL(url);
		param.setmParserClassName(SellerListParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object response) {
				// Both indicators are stopped before the code check, so a failed reply never
				// leaves the list spinning.
				mListView.stopLoadMore();
				mListView.stopRefresh();
				ResultInfo result = (ResultInfo) response;
				if (result.getmCode() != 200) {
					Toast.makeText(SellerListActivity2.this, R.string.loading_fail, Toast.LENGTH_LONG).show();
					return;
				}
				// On page 1 the old rows are cleared first, so a refresh replaces them instead of
				// adding duplicates.
				if (mPage == 1) {
					mList.clear();
				}
				if (result.getObject() != null) {
					mList.addAll((List<Seller>) result.getObject());
				}
				mAdapter.notifyDataSetChanged();
				((TextView) findViewById(R.id.activity_end_time)).setText(result.getmData() + " 至 " + result.getmMessage());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
				Toast.makeText(SellerListActivity2.this, R.string.loading_fail_server, Toast.LENGTH_LONG).show();
			}
		}, param);
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		mPage++;
		requestData();
	}
}

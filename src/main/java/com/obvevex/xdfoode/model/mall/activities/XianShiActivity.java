/*
 * Shows the flash-sale goods in a paged XListView. onCreate sets up the header, binds
 * ProductAdapter to the shared mList, sends row taps to UIHelper.toProductInfoActivity and loads
 * page 1. requestData asks the special/xianshi endpoint for page mPage with a page size of 10, and
 * XianShiParser reads the reply. A code-200 reply replaces or extends mList and decides whether
 * load-more stays on. onRefresh and onLoadMore only move mPage and call requestData again.
 */
package com.obvevex.xdfoode.model.mall.activities;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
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
import com.obvevex.xdfoode.model.mall.adapter.ProductAdapter;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.mall.parser.XianShiParser;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.view.XListView;

/**
 * The 限时 (flash-sale) goods: sale price, former price struck out and the discount, 10 a page; a
 * page of fewer than 10 is the last. A row opens the goods.
 */
public class XianShiActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView mListView;
	private ProductAdapter mAdapter;
	/**
	 * The adapter shares this list, so it is changed in place and each change is followed by
	 * notifyDataSetChanged.
	 */
	private List<Product> mList = new ArrayList<Product>();
	/**
	 * One-based; on 1 the next successful reply replaces the list, and higher pages are appended.
	 */
	private int mPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_xianshi);
		((TextView) findViewById(R.id.header_title)).setText("限时");
		View back = findViewById(R.id.header_left_icon);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = (XListView) findViewById(R.id.xianshi_listview);
		mListView.setEmptyView(findViewById(R.id.xianshi_empty));
		mListView.setXListViewListener(this);
		// Load-more starts off and is turned on only after a reply shows a full page.
		mListView.setPullLoadEnable(false);
		mAdapter = new ProductAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UIHelper.toProductInfoActivity(XianShiActivity.this,
						((Product) parent.getItemAtPosition(position)).getmId());
			}
		});
		requestData();
	}

	private void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.shop.example/mobile/index.php?act=special&op=xianshi");
		// curpage carries mPage as text; after a refresh and two load-mores it sends 3.
		url.setmGetParamPrefix("curpage").setmGetParamValues(mPage + "");
		url.setmGetParamPrefix("page").setmGetParamValues("10");
		param.setmHttpURL(url);
		param.setmParserClassName(XianShiParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object response) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
				ResultInfo result = (ResultInfo) response;
				// A non-200 code keeps the rows already shown and only shows a toast.
				if (result.getmCode() != 200) {
					Toast.makeText(XianShiActivity.this, R.string.loading_fail, Toast.LENGTH_LONG).show();
					return;
				}
				if (mPage == 1) {
					mList.clear();
				}
				if (result.getObject() != null) {
					mList.addAll((List<Product>) result.getObject());
				}
				mAdapter.notifyDataSetChanged();
				// A full page of 10 leaves load-more on; 7 rows, for example, mark the last page
				// and turn it off.
				mListView.setPullLoadEnable(((List<Product>) result.getObject()).size() >= 10);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
				Toast.makeText(XianShiActivity.this, R.string.loading_fail_server, Toast.LENGTH_LONG).show();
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
		// mPage is advanced before the request, so the reply is appended as the next page.
		mPage++;
		requestData();
	}
}

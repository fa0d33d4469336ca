/*
 * Pages through the goods part of the home reply and lists them in an XListView; tapping a row
 * hands its product id to UIHelper.toProductInfoActivity. onCreate sets up the header and the list
 * and requests page 1. onRefresh and onLoadMore only change mPage before calling requestData
 * again. HomeParser turns the reply into a HomeInfo, and only its goods list is used. The end of
 * paging is judged from what a page contains, not from a flag in the reply.
 */
package com.obvevex.xdfoode.model.home.activities;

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
import com.obvevex.xdfoode.bean.HomeInfo;
import com.obvevex.xdfoode.model.home.adapter.HomeProductAdapter;
import com.obvevex.xdfoode.model.home.parser.HomeParser;
import com.obvevex.xdfoode.model.pcenter.bean.Product;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.view.XListView;

/**
 * More recommended goods: the home page's goods, 4 a page by curpage, as HomeFragment's loadSupplier
 * asks for them, until a page comes back empty. A row opens the goods.
 */
public class MoreGoodsActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView mListView;
	private HomeProductAdapter mAdapter;
	/**
	 * mAdapter shares this list by reference, so it is only changed in place.
	 */
	private List<Product> mList = new ArrayList<Product>();
	private int mPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home_more);
		((TextView) findViewById(R.id.header_title)).setText(R.string.more_enter_title);
		View back = findViewById(R.id.header_left_icon);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = (XListView) findViewById(R.id.home_more_list);
		mListView.setEmptyView(findViewById(R.id.home_more_empty));
		mListView.setXListViewListener(this);
		// Pull-to-load is turned on only after a reply that brought at least one product.
		mListView.setPullLoadEnable(false);
		mAdapter = new HomeProductAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UIHelper.toProductInfoActivity(MoreGoodsActivity.this,
						((Product) parent.getItemAtPosition(position)).getmId());
			}
		});
		requestData();
	}

	private void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://api.example/mobile/index.php");
		url.setmGetParamPrefix("curpage").setmGetParamValues(mPage + "");
		// Pages hold 4 rows, so an mPage of 2 asks for the fifth to eighth products.
		url.setmGetParamPrefix("page").setmGetParamValues("4");
		param.setmHttpURL(url);
		param.setmParserClassName(HomeParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object response) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
				ResultInfo result = (ResultInfo) response;
				// A failed code leaves both the list and the load-more state untouched.
				if (result.getmCode() != 200) {
					Toast.makeText(MoreGoodsActivity.this, R.string.loading_fail, Toast.LENGTH_LONG).show();
					return;
				}
				// Page 1 replaces what was shown; later pages are appended.
				if (mPage == 1) {
					mList.clear();
				}
				// The result object is the HomeInfo built by HomeParser, and only its goods list
				// is read.
				List<Product> goods = ((HomeInfo) result.getObject()).getGoodsInfo();
				if (goods != null) {
					mList.addAll(goods);
				}
				mAdapter.notifyDataSetChanged();
				// An empty or missing page turns load-more off, while any non-empty page keeps it
				// on. A final page of 2 products therefore still allows one more request, and that
				// one comes back empty and ends paging.
				mListView.setPullLoadEnable(goods != null && goods.size() > 0);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
				Toast.makeText(MoreGoodsActivity.this, R.string.loading_fail_server, Toast.LENGTH_LONG).show();
			}
		}, param);
	}

	@Override
	public void onRefresh() {
		// This goes back to the first page, whose reply clears the list.
		mPage = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// mPage is raised before the request, so the reply sees a page above 1 and appends.
		mPage++;
		requestData();
	}
}

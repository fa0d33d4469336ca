/*
 * Lists news in pages of ten, with pull to refresh and pull to load. onCreate builds the header
 * and the list and asks for page 1. The XListView calls onRefresh and onLoadMore, which set mPage
 * and call requestData. Each reply is parsed by NewsParser into a list of News that goes into
 * mList, the same list NewsAdapter draws from. Rows have no click handler here.
 */
package com.obvevex.xdfoode.model.home.activities;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.view.View;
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
import com.obvevex.xdfoode.model.home.adapter.NewsAdapter;
import com.obvevex.xdfoode.model.home.bean.News;
import com.obvevex.xdfoode.model.home.parser.NewsParser;
import com.obvevex.xdfoode.util.view.XListView;

/**
 * The news: title and time of each, 10 a page while the reply's hasmore is not "false".
 */
public class NewsActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView mListView;
	private NewsAdapter mAdapter;
	/**
	 * mAdapter holds this list, so it is cleared or appended to but never replaced.
	 */
	private List<News> mList = new ArrayList<News>();
	private int mPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home_more);
		((TextView) findViewById(R.id.header_title)).setText(R.string.news);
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
		// Load-more stays off until a reply allows more pages.
		mListView.setPullLoadEnable(false);
		mAdapter = new NewsAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		requestData();
	}

	private void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.shop.example/mobile/index.php?act=news&op=list");
		url.setmGetParamPrefix("curpage").setmGetParamValues(mPage + "");
		// The page size is 10, so an mPage of 2 asks the server for the second group of ten.
		url.setmGetParamPrefix("page").setmGetParamValues("10");
		param.setmHttpURL(url);
		param.setmParserClassName(NewsParser.class.getName());
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object response) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
				ResultInfo result = (ResultInfo) response;
				// On a code other than 200 only a toast is shown, and nothing in the list changes.
				if (result.getmCode() != 200) {
					Toast.makeText(NewsActivity.this, R.string.loading_fail, Toast.LENGTH_LONG).show();
					return;
				}
				// A refresh or the first load replaces the rows; later pages are added after them.
				if (mPage == 1) {
					mList.clear();
				}
				if (result.getObject() != null) {
					mList.addAll((List<News>) result.getObject());
				}
				mAdapter.notifyDataSetChanged();
				// Any mData other than the exact string "false", null included, leaves load-more
				// on.
				mListView.setPullLoadEnable(!"false".equals(result.getmData()));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mListView.stopLoadMore();
				mListView.stopRefresh();
				Toast.makeText(NewsActivity.this, R.string.loading_fail_server, Toast.LENGTH_LONG).show();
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
		// mPage is raised before the request so that the reply, seeing a page above 1, appends.
		mPage++;
		requestData();
	}
}

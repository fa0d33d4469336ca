/*
 * Lists discounted goods page by page in an XListView whose rows are mList, read by
 * ProductAdapter. onCreate starts the first request, and requestData builds the query from mPage.
 * The success listener clears mList on page 1 and appends on later pages, then uses the page size
 * to decide whether load-more stays on. onRefresh and onLoadMore only move mPage before calling
 * requestData, so mPage is the one piece of state that ties the pull gestures to the rows shown.
 * Both listeners end the pull animations; the success listener posts message 2307 on mLoadHandler
 * and the error listener posts 2310.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.mall.adapter.ProductAdapter;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.mall.parser.XianShiParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 打折: the discounted goods, 10 a page, each with its discount price, its former price struck out
 * and its discount. A page of fewer than 10 is the last. A tap opens the goods.
 */
public class DaZheFragment extends CommonFragment implements XListView.IXListViewListener {

	private XListView mListView;
	private ProductAdapter mAdapter;
	/**
	 * ProductAdapter reads this same instance, so rows change only by clearing or appending here
	 * and then notifying the adapter.
	 */
	private List<Product> mList = new ArrayList<Product>();
	/**
	 * 1-based page number sent as curpage; onRefresh resets it to 1 and onLoadMore raises it.
	 */
	private int mPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the first request through CommonFragment before any view exists, while mPage is
		// still 1.
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_xianshi, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText("打折");
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		mListView = (XListView) view.findViewById(R.id.xianshi_listview);
		mListView.setEmptyView(view.findViewById(R.id.xianshi_empty));
		mListView.setXListViewListener(this);
		// Both pull gestures stay off until a page has arrived; the success listener turns them
		// on.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mAdapter = new ProductAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
				// The item comes from the list's adapter for the tapped position, and its id opens
				// the goods page.
				UIHelper.toProductInfoActivity(DaZheFragment.this,
						((Product) parent.getItemAtPosition(position)).getmId());
			}
		});
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.shop.example/mobile/index.php?act=special&op=dazhe");
		// curpage carries the page to fetch and page carries the page size of 10, which the
		// success listener compares against.
		url.setmGetParamPrefix("curpage").setmGetParamValues(mPage + "");
		url.setmGetParamPrefix("page").setmGetParamValues("10");
		param.setmParserClassName(XianShiParser.class.getName());
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(), createReqSuccessListener(), createErrorListener(), param);
	}

	private Response.Listener<Object> createReqSuccessListener() {
		return new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				// Removing before sending keeps at most one 2307 message queued on mLoadHandler.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				mListView.stopLoadMore();
				mListView.stopRefresh();
				ResultInfo result = (ResultInfo) response;
				// Code 200 with a null object counts as a failure and shows loading_fail.
				if (result.getmCode() == 200 && result.getObject() != null) {
					List<Product> list = (List<Product>) result.getObject();
					// Page 1 replaces the rows and any later page appends: page 1 with 10 items
					// followed by page 2 with 4 leaves 14 rows.
					if (mPage == 1) {
						mList.clear();
					}
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
					mListView.setPullRefreshEnable(true);
					// A short page ends paging. A page of 7 turns load-more off, while a page of
					// exactly 10 leaves it on, so one more request is needed to reach the end.
					mListView.setPullLoadEnable(list.size() >= 10);
				} else {
					showSmartToast(R.string.loading_fail, Toast.LENGTH_LONG);
				}
			}
		};
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Leaves the list view and handler alone once the fragment is detached.
				if (!isDetached()) {
					mListView.stopLoadMore();
					mListView.stopRefresh();
					mLoadHandler.removeMessages(2310);
					mLoadHandler.sendEmptyMessage(2310);
				}
			}
		};
	}

	@Override
	public void onRefresh() {
		mPage = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The next page number is set before requestData reads it.
		mPage++;
		requestData();
	}
}

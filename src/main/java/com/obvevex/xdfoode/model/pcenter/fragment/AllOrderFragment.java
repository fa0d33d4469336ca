/*
 * Shows the signed-in user's orders in a list that supports pull-to-refresh and load-more, fetched
 * one page at a time from Constant.MYORDER using the "key" extra from the host intent. The page
 * field is the shared cursor. Resuming, becoming visible, pulling to refresh and an
 * ACTION_NAME_FRESH broadcast all reset it to 1, while load-more increments it, and each path then
 * calls requestData. The success listener replaces the list for page 1 and appends for later
 * pages. Tapping an order collects the first sub-order's product ids and names and opens one of
 * two detail screens. The receiver registered in onCreate is unregistered in onDestroy, so the two
 * calls must stay paired.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.AlipayCallBack;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.pcenter.adapter.OrderAdapterNew;
import com.obvevex.xdfoode.model.pcenter.bean.MyOrder;
import com.obvevex.xdfoode.model.pcenter.parser.MyAllOrderParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.PayPopupwidow;
import com.obvevex.xdfoode.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class AllOrderFragment extends CommonFragment implements
		XListView.IXListViewListener {
	private XListView listView;
	private OrderAdapterNew adapter;
	/**
	 * Handed to the adapter and never reassigned, only cleared and refilled in place, with
	 * notifyDataSetChanged called after each change.
	 */
	private List<MyOrder> list = new ArrayList<MyOrder>();
	/**
	 * Read in onAttach so it is set before initView builds the adapter and before any request is
	 * made.
	 */
	private String key;
	/**
	 * One-based page number sent as "curpage"; any value other than 1 makes a successful response
	 * append rather than replace.
	 */
	private int page = 1;
	/**
	 * Reused for every tap: cleared first, then filled in step with pNameList so index i of each
	 * list describes the same product.
	 */
	private List<String> pIdList;
	private List<String> pNameList;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		key = getActivity().getIntent().getStringExtra("key");
		pIdList = new ArrayList<String>();
		pNameList = new ArrayList<String>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here needs the activity, which is available because onAttach has already
		// run.
		registerBoradcastReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_order_list,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);

	}

	@Override
	public void onResume() {
		super.onResume();
		page = 1;
		// Requests only when the fragment is the visible one, so hidden pages stay idle on resume.
		if (this.getUserVisibleHint()) {
			startReqTask(this);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Called when the fragment is shown or hidden; only showing it triggers a reload from the
		// first page.
		if (isVisibleToUser) {
			page = 1;
			startReqTask(this);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void initView(View view) {
		listView = (XListView) view.findViewById(R.id.order_listView);
		listView.setEmptyView(view.findViewById(R.id.order_empty));
		listView.setXListViewListener(this);
		adapter = new OrderAdapterNew(getActivity(), list, key);
		// 调用支付宝
		adapter.setPayPopupwidow(new PayPopupwidow(getActivity(),
				mLoadHandler,
				new AlipayCallBack(getActivity(), key), getView()));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pIdList.clear();
				pNameList.clear();
				// Reads only the first entry of the order's sub-order list for the id, state and
				// products.
				MyOrder myOrder = (MyOrder) parent.getItemAtPosition(position);
				String orderId = myOrder.getOrder().get(0).getoId();
				String state = myOrder.getOrder().get(0).getOrder_state();
				List<Product> proLists = myOrder.getOrder().get(0).getProList();
				if (proLists.size() > 0) {
					for (Product p : proLists) {
						pIdList.add(p.getmId());
						pNameList.add(p.getmName());
					}
				}
				int num = myOrder.getTotal_num();
				double totalPrice = myOrder.getPay_amount();
				// State "40" opens the detail variant that also receives the product ids and
				// names; every other state opens the plain detail screen.
				if (state.equals("40")) {
					UIHelper.toMyOrderDetailActivity2(AllOrderFragment.this, key, orderId, num, totalPrice,
							pIdList, pNameList);
				} else {
					UIHelper.toMyOrderDetailActivity(AllOrderFragment.this, key, orderId, num, totalPrice);
				}
			}
		});
	}

	@Override
	public void requestData() {

		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();

		url.setmBaseUrl(Constant.MYORDER);
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		// A fixed "10" goes under "page", while the running page counter goes under "curpage".
		url.setmGetParamPrefix("page").setmGetParamValues("10");
		url.setmGetParamPrefix("curpage").setmGetParamValues(page + "");

		Log.e("Fly", "***All***" + url.toString());
		param.setmHttpURL(url);
		// The parser named here builds the ResultInfo that the success listener receives.
		param.setmParserClassName(MyAllOrderParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);

	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {

				// Removing any queued copy first leaves at most one 2307 message pending; this
				// runs even when the fragment has since gone.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);

				AppLog.Logd(object.toString());
				ResultInfo info = (ResultInfo) object;
				// A late reply after the fragment has left its activity is dropped before any view
				// is touched.
				if (getActivity() == null || isDetached()) {
					return;
				}
				if (info.getmCode() == 200) {
					List<MyOrder> myOrderList = (List<MyOrder>) info
							.getObject();

					// Only the exact string "false" turns load-more off; null or any other value
					// leaves it on when rows arrived.
					String hasmore = (String) info.getObject2();
					if (myOrderList == null) {
						listView.setPullLoadEnable(false);
					}
					if (myOrderList != null && myOrderList.size() > 0) {
						if ("false".equals(hasmore)) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}

						// For example, after a first page of 10 orders, load-more sets page to 2,
						// and 10 more rows are appended to give 20; a refresh clears the list
						// before adding.
						if (page == 1) {
							list.clear();
						}
						list.addAll(myOrderList);
					} else {
						if (page == 1) {
							list.clear();
							adapter.notifyDataSetChanged();
						}
						// An empty or null page also ends paging, so load-more stays off until a
						// page brings rows again.
						listView.setPullLoadEnable(false);
					}
					Log.e("Fly", (myOrderList == null ? 0 : myOrderList.size()) + "===" + page);
					adapter.notifyDataSetChanged();
					// Both indicators are stopped because either refresh or load-more may have
					// started this request.
					listView.stopRefresh();
					listView.stopLoadMore();
				} else {
					// A refused first page empties the list; a refused further page keeps the
					// orders already shown.
					if (page == 1) {
						list.clear();
						adapter.notifyDataSetChanged();
					}
					listView.stopRefresh();
					listView.stopLoadMore();
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// The error path posts 2310 instead of 2307, again with any pending copy removed
				// first.
				mLoadHandler.removeMessages(2310);
				mLoadHandler.sendEmptyMessage(2310);
				listView.stopRefresh();
				listView.stopLoadMore();

			}
		};
	}

	@Override
	public void onRefresh() {
		page = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, so the success path appends the new rows.
		page += 1;
		requestData();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			// Only this action is registered, and it reloads from the first page.
			if (action.equals(Constant.ACTION_NAME_FRESH)) {
				page = 1;
				requestData();

			}
		}
	};

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(Constant.ACTION_NAME_FRESH);
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);

	}
}

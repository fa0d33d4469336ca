/*
 * Lists points-shop gifts page by page, through refresh and load-more callbacks. onResume and
 * onRefresh reset page to 1, and onLoadMore advances it. requestData sends the page number and the
 * stored user key. The success listener appends the returned gifts to shownList, clearing it first
 * for page 1. The same reply carries the user's points balance, which is handed with the list to a
 * new adapter each time. Load-more stays enabled only after a reply of at least ten gifts.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.User;
import com.obvevex.xdfoode.model.pcenter.adapter.MyPointShopAdapter;
import com.obvevex.xdfoode.model.pcenter.bean.JFShopProInfo;
import com.obvevex.xdfoode.model.pcenter.bean.MyPoint;
import com.obvevex.xdfoode.model.pcenter.parser.JFStoreListParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城
 */
public class MyPointShopFragment extends CommonFragment implements XListView.IXListViewListener {

	private XListView listView;
	/**
	 * Holds only the gifts of the latest reply, while shownList accumulates them.
	 */
	private List<JFShopProInfo> proInfoList = new ArrayList<JFShopProInfo>();
	/** The gifts of every page loaded so far. */
	private List<JFShopProInfo> shownList = new ArrayList<JFShopProInfo>();
	private MyPointShopAdapter adapter;
	/**
	 * Stays null when no logged-in user with an id is stored.
	 */
	private String key;
	private String pointNum;
	/**
	 * Number of the page requested next, starting at 1.
	 */
	private int page = 1;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (authLogin()) {
			key = SharePreferenceUtils.getInstance(getActivity()).getUser().getId();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Requesting in onResume reloads the list and balance from the first page every time the
		// screen comes back to the foreground.
		page = 1;
		startReqTask(this);
	}

	private boolean authLogin() {
		User user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		if (user != null && user.getId() != null) {
			return true;
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_jfstore, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);

	}

	private void initView(View view) {
		
		setTitleText("积分商城");
		setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		listView = (XListView) view.findViewById(R.id.jfstore_listView);
		listView.setEmptyView(view.findViewById(R.id.jfstore_empty));
		listView.setXListViewListener(this);
		
		
		
	}
	
	@Override
	public void requestData() {
		
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.JFSHOPLIST);
		// The fixed 10 matches the check in the success listener, where a reply shorter than 10
		// ends paging.
		url.setmGetParamPrefix("page").setmGetParamValues("10");
		url.setmGetParamPrefix("curpage").setmGetParamValues(page+"");
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		Log.e("PointShop", "===url==="+url.toString());
		param.setmHttpURL(url);
		param.setmParserClassName(JFStoreListParser.class.getName());
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(), createMyReqErrorListener(), param);
		
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				AppLog.Logd(response.toString());
				ResultInfo resultInfo = (ResultInfo) response;

				if (getActivity() == null || isDetached())
					return;
				if (resultInfo.getmCode() == 200) {
					
					// A new adapter each time; a later page is appended to the gifts already shown.
					proInfoList = (List<JFShopProInfo>) resultInfo.getObject();
					MyPoint myPoint = (MyPoint) resultInfo.getObject2();
					// The balance from this reply replaces the previous one and goes to the
					// adapter with the list.
					pointNum = myPoint.getPoint();
					Log.e("PointShop", "获取的积分商城列表：" + proInfoList.toString());
					if( proInfoList != null && proInfoList.size() > 0 ){
						// Example: a first page of 10 gifts keeps load-more on. onLoadMore then
						// asks for page 2, and if it brings 4, shownList holds 14 and load-more is
						// switched off.
						if( proInfoList.size() < 10 ){
							listView.setPullLoadEnable(false);
						}else{
							listView.setPullLoadEnable(true);
						}
					}else{
						listView.setPullLoadEnable(false);
					}
					// Cleared here rather than at request time, so a refresh keeps the old gifts
					// visible until its reply comes.
					if (page == 1) {
						shownList.clear();
					}
					shownList.addAll(proInfoList);
					adapter = new MyPointShopAdapter(shownList, getActivity(),pointNum);
					listView.setAdapter(adapter);
					// Both are stopped because the reply may answer either a refresh or a
					// load-more.
					listView.stopRefresh();
					listView.stopLoadMore();
				}else {
					showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				if (!isDetached()) {
					mLoadHandler.removeMessages(2307);
					mLoadHandler.sendEmptyMessage(2307);
				}
			}
		};
	}
	
	@Override
	public void onRefresh() {
		// Starting again at page 1 makes the success listener clear the gifts shown before it adds
		// the reply.
		page = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request so that requestData asks for the following page.
		page ++;
		requestData();
	}

}

/*
 * Locates the device with the Baidu LocationClient. On the first fix it stores the longitude and
 * latitude, stops locating and asks for page 1; later pages reuse the stored pair. Rows live in
 * mList, which SellerAdapter reads. The success listener clears mList on page 1, appends on later
 * pages, and lets the reply's data field decide whether load-more stays on. onRefresh and
 * onLoadMore only move mPage and call requestData. The client is started in onCreate and stopped
 * and unregistered in onDestroy.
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
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.mall.adapter.SellerAdapter;
import com.obvevex.xdfoode.model.mall.bean.Seller;
import com.obvevex.xdfoode.model.mall.parser.JianManParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 满送: the stores that hold a 满送 activity, with their distance from the device, 10 a page while
 * the reply's hasmore is not "false". The first page is asked for once the device is located. A tap
 * opens the store.
 */
public class JianManFragment extends CommonFragment implements XListView.IXListViewListener {

	private XListView mListView;
	private SellerAdapter mAdapter;
	private List<Seller> mList = new ArrayList<Seller>();
	private int mPage = 1;

	/**
	 * Created in onCreate and used until onDestroy; myListener stops it after the first usable
	 * fix.
	 */
	private LocationClient mLocationClient = null;
	private BDLocationListener myListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored, so no request goes out until a real fix arrives.
			if (location != null) {
				lng = location.getLongitude();
				lat = location.getLatitude();
				// Stopping here ends further fixes, so every later page is asked for with this
				// same pair.
				mLocationClient.stop();
				requestData();
			}
		}
	};
	/**
	 * Longitude and latitude in the bd09ll frame chosen in onCreate; both are 0 until a fix
	 * arrives.
	 */
	private double lng = 0;
	private double lat = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLocationClient = new LocationClient(getActivity());
		LocationClientOption option = new LocationClientOption();
		// High-accuracy mode with bd09ll coordinates; requestData sends the pair unchanged in its
		// lng and lat parameters.
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.start();
		// Posts 2308 on mLoadHandler, first removing any queued copy.
		mLoadHandler.removeMessages(2308);
		mLoadHandler.sendEmptyMessage(2308);
	}

	@Override
	public void onDestroy() {
		// Stopping and unregistering before super.onDestroy means myListener no longer receives
		// fixes from this client.
		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(myListener);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_seller2, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText("满送");
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		mListView = (XListView) view.findViewById(R.id.xlistview);
		mListView.setEmptyView(view.findViewById(R.id.empty));
		mListView.setXListViewListener(this);
		// Both pull gestures stay off until a page has arrived; the success listener turns them
		// on.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mAdapter = new SellerAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
				UIHelper.toSellerInfoActivity(JianManFragment.this,
						((Seller) parent.getItemAtPosition(position)).getmId());
			}
		});
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.shop.example/mobile/index.php?act=special&op=mansong");
		url.setmGetParamPrefix("curpage").setmGetParamValues(mPage + "");
		url.setmGetParamPrefix("page").setmGetParamValues("10");
		// lng and lat go out in Java's default text form for a double, taken from the last fix.
		url.setmGetParamPrefix("lng").setmGetParamValues(lng + "");
		url.setmGetParamPrefix("lat").setmGetParamValues(lat + "");
		param.setmParserClassName(JianManParser.class.getName());
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(), createReqSuccessListener(), createErrorListener(), param);
	}

	private Response.Listener<Object> createReqSuccessListener() {
		return new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				mListView.stopLoadMore();
				mListView.stopRefresh();
				ResultInfo result = (ResultInfo) response;
				// Code 200 counts as success even when the list is null: page 1 is still cleared
				// and nothing is appended, which leaves the empty view showing.
				if (result.getmCode() == 200) {
					if (mPage == 1) {
						mList.clear();
					}
					List<Seller> list = (List<Seller>) result.getObject();
					if (list != null) {
						mList.addAll(list);
					}
					mAdapter.notifyDataSetChanged();
					mListView.setPullRefreshEnable(true);
					// Only the exact string "false" in the reply's data ends paging; null or any
					// other value keeps load-more on.
					mListView.setPullLoadEnable(!"false".equals(result.getmData()));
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
		// requestData reads the raised page together with the stored coordinates.
		mPage++;
		requestData();
	}
}

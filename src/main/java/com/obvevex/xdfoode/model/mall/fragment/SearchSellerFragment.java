/*
 * Reuses SearchProductFragment's search screen and keyword history for stores by overriding its
 * hooks: history type 1, its own hint, a SellerAdapter over its own mList, and opening a store on
 * tap. Its requestData adds the device's longitude and latitude, handles the reply itself, then
 * hands over to onPageLoaded. A Baidu LocationClient started in onCreate fills lng and lat once
 * and then stops. A search made before the fix sends 0.0 for both.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.android.volley.Response;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.home.bean.StoreList;
import com.obvevex.xdfoode.model.home.parser.SearchShangHuParser;
import com.obvevex.xdfoode.model.mall.adapter.SellerAdapter;
import com.obvevex.xdfoode.model.mall.bean.Seller;
import com.obvevex.xdfoode.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户搜索 tab: as SearchProductFragment, for the stores (history type 1), each with its distance
 * from the device, which is located once when the tab is made.
 */
public class SearchSellerFragment extends SearchProductFragment {

	/**
	 * Separate from the parent's private product list and adapter. createAdapter installs this
	 * list and adapter, and this requestData fills them.
	 */
	private List<Seller> mList = new ArrayList<Seller>();
	private SellerAdapter mAdapter;

	private LocationClient mLocationClient = null;
	private BDLocationListener myListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Unlike JianManFragment, this listener sends no request; it only stores the
			// coordinates for the next search.
			if (location != null) {
				lng = location.getLongitude();
				lat = location.getLatitude();
				mLocationClient.stop();
			}
		}
	};
	private double lng = 0;
	private double lat = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLocationClient = new LocationClient(getActivity());
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.start();
	}

	@Override
	public void onDestroy() {
		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(myListener);
		super.onDestroy();
	}

	@Override
	protected int getHistoryType() {
		// Keeps store keywords apart from product keywords in the shared history table.
		return 1;
	}

	@Override
	protected int getHint() {
		return R.string.hint_search_seller;
	}

	@Override
	protected BaseAdapter createAdapter() {
		// Kept in this class's field, because this requestData's listener notifies this adapter
		// and not the parent's.
		mAdapter = new SellerAdapter(getActivity(), mList);
		return mAdapter;
	}

	@Override
	protected void openItem(Object item) {
		UIHelper.toSellerInfoActivity(this, ((Seller) item).getmId());
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.shop.example/mobile/index.php?act=stores&op=index");
		url.setmGetParamPrefix("keyword").setmGetParamValues(keyword);
		url.setmGetParamPrefix("curpage").setmGetParamValues(mPage + "");
		url.setmGetParamPrefix("page").setmGetParamValues("10");
		url.setmGetParamPrefix("lng").setmGetParamValues(lng + "");
		url.setmGetParamPrefix("lat").setmGetParamValues(lat + "");
		param.setmParserClassName(SearchShangHuParser.class.getName());
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				ResultInfo result = (ResultInfo) response;
				if (result.getmCode() == 200) {
					if (mPage == 1) {
						mList.clear();
					}
					// The reply object is a StoreList and its seller_list holds the stores; a null
					// list adds no rows.
					List<Seller> list = ((StoreList) result.getObject()).getSeller_list();
					if (list != null) {
						mList.addAll(list);
					}
					mAdapter.notifyDataSetChanged();
				}
				// The store reply's data field is passed as the hasmore argument.
				onPageLoaded(result, result.getmData());
			}
		}, createErrorListener(), param);
	}
}

/*
 * Shows a Baidu map with markers for stores near the device. onCreate initializes the map SDK and
 * starts a location client that scans every 5 seconds, but the listener stops the client on the
 * first fix and calls requestData with that point. The success listener parses the raw JSON reply
 * into mSellerList, keeping only stores that have both coordinates, and when the code is "200"
 * setMap draws one marker per store and centers the map on the first one. Clicking a marker opens
 * a dialog that leads to the store's info page. The lifecycle methods pass pause, resume and
 * destroy to the MapView, and onDestroy also stops the location client and its service.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.renrezo.base.utils.AppLog;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.mall.bean.Seller;
import com.obvevex.xdfoode.util.AlertDialogUtils;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AroundFragment extends CommonFragment {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private BitmapDescriptor mDescriptor;

	private MyLocationData mStartLocationData = null;
	/**
	 * Holds only the stores from the latest reply; marker extras refer to it by index.
	 */
	private List<Seller> mSellerList = new ArrayList<Seller>();
	// 定位相关
	private LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();

	/**
	 * Both are 0.0 until the first location fix, and requestData is only called from the listener
	 * after they are set.
	 */
	private double lng = 0.0;
	private double lat = 0.0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before onCreateView inflates the layout that holds the MapView, which the Baidu map
		// SDK requires.
		SDKInitializer.initialize(getActivity().getApplicationContext());

		// 声明LocationClient类
		mLocationClient = new LocationClient(getActivity());
		// 注册监听函数
		initLocationOption();
		mLocationClient.registerLocationListener(myListener);
		// Setting the package restricts this action intent to the app's own package.
		Intent intent = new Intent("com.baidu.location.f").setPackage(getActivity().getPackageName());
		getActivity().startService(intent);
		mLocationClient.start();
		// A location request is made only once the client reports that it has started.
		if (mLocationClient != null && mLocationClient.isStarted())
			mLocationClient.requestLocation();
		else
			Log.d("LocSDK5", "locClient is null or not started");
		super.onCreate(savedInstanceState);
	}

	private void initLocationOption() {
		// 设置定位的相关配置
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
															// Battery_Saving
															// ，Device_Sensors
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		// Scans would repeat every 5000 ms, but MyLocationListener stops the client after the
		// first fix.
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(false);// 返回的定位结果不包含手机机头
										// 的方向

		mLocationClient.setLocOption(option);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.fragment_around, container, false);
	}

	@Override
	public void onDestroy() {
		// Undoes onCreate: stops the location service and client and removes the listener before
		// the map is released.
		Intent intent = new Intent("com.baidu.location.f").setPackage(getActivity().getPackageName());
		getActivity().stopService(intent);
		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(myListener);
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		if (mBaiduMap != null) {
			mBaiduMap = null;
		}
		super.onDestroy();
		// Recycles the marker icon created by the most recent setMap call, if there was one.
		if (null != mDescriptor) {
			mDescriptor.recycle();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		initView(view);
	}

	private void onInitView(View view) {
		setTitleText("周边商户");
	}

	private void initView(View view) {
		mMapView = (MapView) view.findViewById(R.id.select_map);
		mBaiduMap = mMapView.getMap();
	}

	/**
	 * Shows a choice dialog with the store name. "进入" opens the store's info page by id, and "取消"
	 * has no listener.
	 */
	private void getDialog(double lon, double lat, final String id,
			String name) {
		final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
		AlertDialogUtils.displayMyAlertChoice(getActivity(), "商户",
				name, "进入", new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						UIHelper.toSellerInfoActivity(AroundFragment.this, id);

					}
				}, "取消", null).show();
	}

	@Override
	public void requestData() {
		// No parser class is set, so the success listener gets the raw reply and parses it from
		// toString itself.
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://www.shop.example/mobile/index.php?act=store_nearby");
		url.setmGetParamPrefix("lat");
		url.setmGetParamValues(lat + "");
		url.setmGetParamPrefix("lng");
		url.setmGetParamValues(lng + "");
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Listener<Object> createMyReqSuccessListener() {
		return new Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				if (mSellerList != null) {
					mSellerList.clear();
				}
				String code = "";
				// The code is read before the data array, so a JSONException part-way through
				// leaves code set and the stores parsed so far in the list.
				JSONTokener jsonParser = new JSONTokener(object.toString());
				try {
					JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
					code = jsonObj.getString("code");
					JSONArray gjsonArray = jsonObj.getJSONArray("data");
					for (int i = 0; i < gjsonArray.length(); i++) {
						JSONObject jsonObject = gjsonArray.getJSONObject(i);
						Seller seller = new Seller();
						seller.setmId(jsonObject.getString("store_id"));
						// A store is kept only when both store_x (longitude) and store_y
						// (latitude) are present and are neither "" nor "null". For example, an
						// entry with store_y "null" is skipped and takes no index.
						if (jsonObject.getString("store_x") != null
								&& !jsonObject.getString("store_x").equals("")
								&& !jsonObject.getString("store_x").equals(
										"null")) {
							if (jsonObject.getString("store_y") != null
									&& !jsonObject.getString("store_y").equals(
											"")
									&& !jsonObject.getString("store_y").equals(
											"null")) {
								seller.setmName(jsonObject.getString("store_name"));
								seller.setLng(jsonObject.getDouble("store_x"));
								seller.setLat(jsonObject.getDouble("store_y"));
								mSellerList.add(seller);
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Markers are drawn only for code "200" and while the fragment is added.
				if ("200".equals(code)) {
					mLoadHandler.removeMessages(2307);
					mLoadHandler
							.sendEmptyMessage(2307);
					// Markers are drawn only while the fragment is added, because the map view is
					// released in onDestroy.
					if (isAdded()) {
						setMap();
					}
				}
			}
		};
	}

	private ErrorListener createMyReqErrorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				if (!isDetached()) {
					mLoadHandler
							.removeMessages(2307);
					mLoadHandler
							.sendEmptyMessage(2307);
				}
			}
		};
	}

	private void setMap() {
		// All markers share this one icon.
		mDescriptor = BitmapDescriptorFactory
				.fromResource(R.drawable.around_tip);
		ArrayList<LatLng> list = new ArrayList<LatLng>();
		if (mSellerList != null) {
			int size = mSellerList.size();
			AppLog.Logd("Fly", "mSellerList" + size);
			for (int i = 0; i < size; i++) {
				LatLng latLng = new LatLng(mSellerList.get(i).getLat(),
						mSellerList.get(i).getLng());
				Bundle bundle = new Bundle();
				// "position" is the store's index in mSellerList and is read back on marker
				// click. The list must not be reordered or cleared between drawing and clicking.
				bundle.putInt("position", i);
				list.add(latLng);
				mBaiduMap
						.addOverlay(new MarkerOptions().position(list.get(i))
								.icon(mDescriptor).zIndex(3))
						.setExtraInfo(bundle);
			}
			if (list.size() > 0) {
				// Centers on the first store at zoom 13; an empty list leaves the map where it
				// was.
				MapStatus mapStatus = new MapStatus.Builder()
						.target(list.get(0)).zoom(13).build();
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newMapStatus(mapStatus);
				mBaiduMap.setMapStatus(mapStatusUpdate);
			}

		}
		if (mSellerList != null) {
			// Each call replaces the previous click listener, which reads the store back by the
			// marker's position extra.
			mBaiduMap
					.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
						@Override
						public boolean onMarkerClick(Marker arg0) {
							int position = arg0.getExtraInfo().getInt(
									"position");
							Seller seller = mSellerList.get(position);
							getDialog(seller.getLng(), seller.getLat(),
									seller.getmId(), seller.getmName());
							return false;
						}
					});
		}
	}

	/**
	 * Uses the first non-null fix only: it records the coordinates, stops further scans and starts
	 * the store query.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				lng = location.getLongitude();
				lat = location.getLatitude();
				// Stopping the client here keeps the 5-second scans from calling requestData again
				// and adding duplicate markers.
				mLocationClient.stop();
				requestData();
			}
		}
	}

	@Override
	public void onPause() {
		// The MapView must receive the fragment's pause and resume calls for the map to pause and
		// resume rendering.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

}

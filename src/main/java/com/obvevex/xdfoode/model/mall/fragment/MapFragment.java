/*
 * Shows a single marker at a coordinate handed in by the hosting activity and centres the map on
 * it. onCreate initialises the map SDK and reads "lat" and "lng" from the activity's intent.
 * onViewCreated finds the MapView and calls setMap. The pause, resume and destroy callbacks pass
 * the lifecycle on to the MapView, and requestData fetches nothing.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

/**
 * 显示商户地址的地图界面
 */
public class MapFragment extends CommonFragment {

	private MapView mMapView;
	private double lng = 0;//经度
	private double lat = 0;//纬度
	private BitmapDescriptor mDescriptor;
	private BaiduMap mBaiduMap;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The SDK is initialised with the application context before super.onCreate and before the
		// layout holding the MapView is inflated.
		SDKInitializer.initialize(getActivity()
				.getApplicationContext());
		// Missing extras default to 0.0, which puts the marker at latitude 0, longitude 0.
		lat = getActivity().getIntent().getDoubleExtra("lat", 0.00);
		lng = getActivity().getIntent().getDoubleExtra("lng", 0.00);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_around2, container,
				false);
	}

	@Override
	public void onDestroy() {
		// Stops the service with this action in the app's own package, then switches off the
		// location layer and destroys the MapView before the references are cleared.
		Intent intent = new Intent("com.baidu.location.f").setPackage(getActivity().getPackageName());
		getActivity().stopService(intent);
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		if (mBaiduMap != null) {
			mBaiduMap = null;
		}
		super.onDestroy();
		if (mDescriptor != null) {
			// The marker bitmap is recycled last, after the map view has been destroyed.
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
		setTitleText("商户地址");
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
	}

	private void initView(View view) {
		mMapView = (MapView) view.findViewById(R.id.select_map2);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		setMap();

	}

	@Override
	public void requestData() {

	}

	/**
	 * 在商户位置添加标记并将地图移到该位置
	 */
	private void setMap() {
		mDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.around_tip);

		LatLng latLng = new LatLng(lat, lng);
		// 构建MarkerOption，用于在地图上添加Marker
		Bundle data = new Bundle();
		data.putInt("position", 1);
		// The marker is drawn at z-index 3 and carries a Bundle whose "position" is 1.
		mBaiduMap.addOverlay(
				new MarkerOptions().position(latLng).icon(mDescriptor).zIndex(3)).setExtraInfo(
				data);

		// 将地图移到该经纬度位置
		MapStatus ms = new MapStatus.Builder().target(latLng).zoom(13)
				.build();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

	}

	@Override
	public void onPause() {
		// The MapView is paused, and in onResume resumed, before the superclass call.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

}

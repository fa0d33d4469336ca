/*
 * Shows a full-width popup with three linked wheels for province, city and district, filled from
 * an AreaInfoList. Each lower list is filtered from a flat list by matching parentId, ignoring
 * case, against the selfId of the item chosen one level up. Moving a wheel refills the levels
 * below it. The selections live in prinvence, city and area, which getAddressInfo turns into an
 * AddressInfo.
 */
package com.obvevex.xdfoode.util.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.AddressInfo;
import com.obvevex.xdfoode.bean.AreaInfo;
import com.obvevex.xdfoode.bean.AreaInfoList;
import com.obvevex.xdfoode.util.adapter.AreaInfoAdapter;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class WheelViewPopupWindow extends PopupWindow implements
		OnWheelChangedListener {

	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private Button mBtnConfirm;
	/**
	 * Wheel contents: all provinces, the current city's districts and the current province's
	 * cities.
	 */
	private ArrayList<AreaInfo> prinvences;
	private ArrayList<AreaInfo> areas;
	private ArrayList<AreaInfo> cities;
	private Activity context;
	private AreaInfoList areaInfoList;
	private View mPopView;
	/**
	 * Current pick at each level; area is null when the current city has no districts.
	 */
	private AreaInfo prinvence;
	private AreaInfo city;
	private AreaInfo area;

	public WheelViewPopupWindow(Activity context, View view,
			AreaInfoList areaInfoList, View.OnClickListener itemsOnClick) {
		super(view);
		this.context = context;
		this.areaInfoList = areaInfoList;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mPopView = inflater.inflate(R.layout.privince_selector, null);

		// Views must be found before the listeners are attached, and setUpData runs last so the
		// wheels already carry change listeners when first filled.
		setUpViews(mPopView);
		// 设置按钮监听
		mBtnConfirm.setOnClickListener(itemsOnClick);
		setUpListener();
		// 设置弹出窗体的View
		this.setContentView(mPopView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x88000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mPopView添加OnTouchListener监听，触摸即销毁弹出框
		mPopView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch that reaches the root dismisses.
				dismiss();
				return true;
			}
		});
		setUpData();

	}

	/**
	 * Initializes views
	 */
	private void setUpViews(View views) {
		mViewProvince = (WheelView) views.findViewById(R.id.id_province);
		mViewCity = (WheelView) views.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) views.findViewById(R.id.id_district);
		mBtnConfirm = (Button) views.findViewById(R.id.btn_select);
	}

	/**
	 * Initializes listeners
	 */
	private void setUpListener() {
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// Only the district pick changes; nothing depends on it.
			area = areas.get(mViewDistrict.getCurrentItem());
		}
	}

	private void setUpData() {

		if (prinvences != null) {
			prinvences.clear();
			prinvences = null;
		}
		// A null list returns at once, leaving every wheel without an adapter and prinvence null.
		prinvences = areaInfoList.getPrinvences();
		if (prinvences == null)// 连省级信息都获取失败，那就undo吧
			return;
		mViewProvince.setViewAdapter(new AreaInfoAdapter(context, prinvences));
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		updateCities();
		updateAreas();
	}

	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		// The index is read without a range check, so the province list must not be empty.
		prinvence = prinvences.get(pCurrent);
		if (cities != null) {
			cities.clear();
			cities = null;
		}
		cities = new ArrayList<AreaInfo>();
		ArrayList<AreaInfo> tempCities = areaInfoList.getCities();
		// With no city data, cities stays empty, the city wheel keeps its old adapter, and
		// updateAreas is not called from here.
		if (tempCities == null || tempCities.size() <= 0) {
			return;
		}
		for (AreaInfo tempAre : tempCities) {
			if (tempAre.getParentId().equalsIgnoreCase(prinvence.getSelfId())) {
				cities.add(tempAre);
			}
		}
		mViewCity.setViewAdapter(new AreaInfoAdapter(context, cities));
		// Starts in the middle: 5 cities select index 2.
		mViewCity.setCurrentItem(cities.size() / 2);
		if (cities.size() == 1){
			mViewCity.setCurrentItem(0);
		}
		updateAreas();
	}

	private void updateAreas() {
		// 设定默认城市
		int pCurrent = mViewCity.getCurrentItem();
		// A province without cities leaves city null and the district wheel empty.
		city = pCurrent < cities.size() ? cities.get(pCurrent) : null;

		if (areas != null) {
			areas.clear();
			areas = null;
		}
		// Cleared before refiltering, so a city without districts leaves area null and
		// getAddressInfo falls back to the city id.
		area=null;
		areas = new ArrayList<AreaInfo>();
		ArrayList<AreaInfo> tempArea = areaInfoList.getAreas();
		// With no area data the district wheel keeps its previous adapter while areas is empty.
		if (tempArea == null || tempArea.size() <= 0) {
			return;
		}
		for (AreaInfo tempAre : tempArea) {
			if (city != null && tempAre.getParentId().equalsIgnoreCase(city.getSelfId())) {
				areas.add(tempAre);
			}
		}
		mViewDistrict.setViewAdapter(new AreaInfoAdapter(context, areas));
		// 4 districts give index 2; the range check fails only for an empty list, which leaves
		// area null.
		int pos = areas.size() / 2;
		if (pos < areas.size()) {
			mViewDistrict.setCurrentItem(pos);
			area = areas.get(pos);
			if (areas.size() == 1) {
				mViewDistrict.setCurrentItem(0);
			}
		}

	}

	/**
	 * Joins descriptions with "-", giving "P-C-D" for province, city and district; without a
	 * district, area_id takes the city id and the text has two parts.
	 */
	public AddressInfo getAddressInfo() {
		AddressInfo address = new AddressInfo();
		String strAreaInfo = "";
		if (prinvence != null) {
			address.setAddress_id(prinvence.getSelfId());
			strAreaInfo = prinvence.getAreaDesc();
		}
		if (city != null) {
			address.setCity_id(city.getSelfId());
			strAreaInfo = strAreaInfo + "-" + city.getAreaDesc();
		}
		if (area != null) {
			address.setArea_id(area.getSelfId());
			strAreaInfo = strAreaInfo + "-" + area.getAreaDesc();
		} else {
			if (city != null) {
				address.setArea_id(city.getSelfId());
			}
		}
		address.setArea_info(strAreaInfo);
		return address;
	}
}

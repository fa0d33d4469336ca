/*
 * Lets the user pick a province, city and area from a wheel popup and returns the choice to the
 * calling activity. The three area lists come from a shared-preference cache under "privences",
 * "cities" and "ares". If any of them is missing, requestData loads them with AreaInfosParser,
 * caches them and then builds the popup. The popup gets this fragment as its click listener, so
 * its btn_select click lands in onClick, which copies the chosen AddressInfo into the privence
 * text. The reset button runs submit, which checks that text and hands address, city_id and
 * area_id back through setResult before finishing the activity.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.SuZhouApplication;
import com.obvevex.xdfoode.bean.AddressInfo;
import com.obvevex.xdfoode.bean.AreaInfo;
import com.obvevex.xdfoode.bean.AreaInfoList;
import com.obvevex.xdfoode.model.pcenter.activities.PCenterInfoActivity;
import com.obvevex.xdfoode.model.pcenter.parser.AreaInfosParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.ContextUtils;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.WheelViewPopupWindow;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 添加新地址
 */
public class MyAddress2Fragment extends CommonFragment implements View.OnClickListener {
	private TextView privence;
	private WheelViewPopupWindow wheelViewPopupWindow;
	private AreaInfoList areaInfoList;
	private Button reset;
	/**
	 * Set only by the btn_select branch of onClick, and resetAdd reads its ids.
	 */
	private AddressInfo addressInfo;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_address2_address,
				container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);
		ArrayList<AreaInfo> privences = (ArrayList<AreaInfo>) ContextUtils
				.getObjFromSp(SuZhouApplication.getInstance(), "privences");
		ArrayList<AreaInfo> cities = (ArrayList<AreaInfo>) ContextUtils
				.getObjFromSp(SuZhouApplication.getInstance(), "cities");
		ArrayList<AreaInfo> ares = (ArrayList<AreaInfo>) ContextUtils
				.getObjFromSp(SuZhouApplication.getInstance(), "ares");
		// All three cached lists are needed, so a single missing list causes a full reload from
		// the server.
		if (privences == null || cities == null || ares == null) {
			requestData();
		} else {
			areaInfoList = new AreaInfoList();
			areaInfoList.setPrinvences(privences);
			areaInfoList.setCities(cities);
			areaInfoList.setAreas(ares);
			initPopupWindow(areaInfoList);
		}
	}

	private void onInitView(View view) {
		setTitleText(R.string.add_pitch_add);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		privence = (TextView) view.findViewById(R.id.privence);
		reset = (Button) view.findViewById(R.id.reset);
		privence.setOnClickListener(this);
		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	@Override
	public void requestData() {

		// Message 2308 is sent before the request; success later sends 2307 and failure sends
		// 2310.
		mLoadHandler.removeMessages(2308);
		mLoadHandler.sendEmptyMessage(2308);
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.GET_PRIVINCES);
		param.setmHttpURL(url);
		param.setmParserClassName(AreaInfosParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	/**
	 * 联网请求完成后的回调方法
	 */
	private com.android.volley.Response.Listener<Object> createMyReqSuccessListener() {
		return new com.android.volley.Response.Listener<Object>() {
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				ResultInfo result = (ResultInfo) object;
				// The reply is applied only while the fragment is attached, but 2307 is posted
				// below in either case.
				if (getActivity() != null && !isDetached()) {
					if (result.getmCode() == 200) {
						areaInfoList = (AreaInfoList) result.getObject();
						// A 200 reply that carries no list leaves the popup unbuilt, so tapping
						// the address text then does nothing.
						if (areaInfoList != null) {
							ContextUtils.saveObj2SP(
									SuZhouApplication.getInstance(),
									areaInfoList.getPrinvences(), "privences");
							ContextUtils.saveObj2SP(
									SuZhouApplication.getInstance(),
									areaInfoList.getCities(), "cities");
							ContextUtils.saveObj2SP(
									SuZhouApplication.getInstance(),
									areaInfoList.getAreas(), "ares");
							initPopupWindow(areaInfoList);
						}
					} else {
						showSmartToast(result.getmMessage(),
								Toast.LENGTH_LONG);
					}
				}
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
			}
		};
	}
	
    /**
	 * 联网请求失败后的回调方法
	 */
    private com.android.volley.Response.ErrorListener createMyReqErrorListener() {
		return new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(2310);
				mLoadHandler
						.sendEmptyMessage(2310);
				AppLog.Loge(" data failed to load" + error.getMessage());
				showSmartToast("网络连接错误，请重试！", Toast.LENGTH_LONG);
			}
		};
	}
    
	/**
	 * 验证手机格式
	 */
	private static boolean isMobileNO(String mobiles) {
		// Matches eleven digits whose first two are 13, 15, 17 or 18: "13812345678" matches, while
		// "14812345678" or a ten-digit number does not.
		Pattern p = Pattern.compile("^((13[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		System.out.println(m.matches()+"---");
		return m.matches();
	}
	private void submit() {
		// validate
		boolean sure = true;
		// The text must be neither empty nor equal to the default_city string; if it fails the
		// check, a toast is shown and the screen stays open.
		if (TextUtils.isEmpty(privence.getText())
				|| privence.getText().equals(getResources().getString(R.string.default_city))) {
			showSmartToast("地址不能为空!", Toast.LENGTH_LONG);
			sure = false;
		}
		if (sure) {
			resetAdd();
		}
	}
	
	public void resetAdd() {
        Intent intent = new Intent(getActivity(),PCenterInfoActivity.class);
        intent.putExtra("address", privence.getText());
        // city_id and area_id come from the AddressInfo last picked in the wheel popup.
        intent.putExtra("city_id", addressInfo.getCity_id());
        intent.putExtra("area_id", addressInfo.getArea_id());
		// The result code is Constant.ADDRESS_SUCCESS, and the activity finishes straight after.
		mActivity.setResult(Constant.ADDRESS_SUCCESS,intent);
		mActivity.finish();
	}
	private com.android.volley.Response.Listener<Object> createMyReqSuccessListener1() {
		return new com.android.volley.Response.Listener<Object>() {
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				ResultInfo result = (ResultInfo) object;
				if (getActivity() != null && !isDetached()) {
					if (result.getmCode() == 200) {
						showSmartToast("地址添加成功", Toast.LENGTH_LONG);
	                    // On code 200 the activity finishes with result code 222; any other code
	                    // shows the server's message and keeps the activity open.
	                    getActivity().setResult(222);
						getActivity().finish();
					} else {   
						showSmartToast(result.getmMessage(),
								Toast.LENGTH_LONG);
					}
				}
			}
		};
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.privence:
			// Tapping the address text shows the wheel popup at the bottom of this fragment's
			// view, but only once the popup exists and is not already showing.
			if (wheelViewPopupWindow != null
					&& !wheelViewPopupWindow.isShowing()) {
				wheelViewPopupWindow.showAtLocation(getView(),
						Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.btn_select:
			if (wheelViewPopupWindow != null) {
				addressInfo = wheelViewPopupWindow.getAddressInfo();
				// A pick with empty area_info leaves the text unchanged, but addressInfo is still
				// replaced and the popup still closes.
				if (addressInfo != null
						&& !TextUtils.isEmpty(addressInfo.getArea_info())) {
					privence.setText(addressInfo.getArea_info());
				}
				wheelViewPopupWindow.dismiss();
			}
			break;
		}
	}

	private void initPopupWindow(AreaInfoList areaInfoList) {
		// The popup is built only while the fragment is attached, and it receives getView() and
		// this fragment as its listener.
		if (!isDetached() && areaInfoList != null) {
			wheelViewPopupWindow = new WheelViewPopupWindow(getActivity(),
					getView(), areaInfoList, this);

		}
	}
}

/*
 * Shows a form for adding a delivery address, with recipient name, mobile number, a region chosen
 * from a wheel popup and a street address. When the view is created it reads the province, city
 * and area lists cached in shared preferences, fetches them from the server only if any list is
 * missing, caches the reply and then builds the popup. The region text opens the popup, and the
 * popup's select button calls back into this fragment's onClick, which stores the chosen
 * AddressInfo. Submitting validates every field and then posts the address as JSON; a 200 reply
 * sets result 222 and finishes the activity.
 */
package com.obvevex.xdfoode.model.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.renrezo.base.parser.CommonParser;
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
import com.obvevex.xdfoode.model.pcenter.parser.AreaInfosParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.ContextUtils;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.obvevex.xdfoode.util.view.WheelViewPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AddPitchDetailFragment extends CommonFragment implements
		OnClickListener {

	private EditText name;
	private EditText telPhone;
	private TextView privence;
	private EditText area;

	private Button reset;

	/**
	 * Stays null until the area lists are available, so onClick checks it before showing or
	 * reading it.
	 */
	private WheelViewPopupWindow wheelViewPopupWindow;
	private AreaInfoList areaInfoList;
	/**
	 * Set only by the popup's select button and read by resetAdd for the city, area and region
	 * text.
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
		return inflater.inflate(R.layout.fragment_add_pitch_address, container,
				false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onInitView(view);

		// The three lists are read under the same keys the area success listener writes them to.
		ArrayList<AreaInfo> privences = (ArrayList<AreaInfo>) ContextUtils
				.getObjFromSp(SuZhouApplication.getInstance(), "privences");
		ArrayList<AreaInfo> cities = (ArrayList<AreaInfo>) ContextUtils
				.getObjFromSp(SuZhouApplication.getInstance(), "cities");
		ArrayList<AreaInfo> ares = (ArrayList<AreaInfo>) ContextUtils
				.getObjFromSp(SuZhouApplication.getInstance(), "ares");
		// If even one cached list is missing, all three are fetched again rather than mixing
		// cached and fresh data.
		if (null == privences || null == cities || null == ares) {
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

		name = (EditText) view.findViewById(R.id.name);
		telPhone = (EditText) view.findViewById(R.id.telPhone);
		privence = (TextView) view.findViewById(R.id.privence);
		area = (EditText) view.findViewById(R.id.area);
		reset = (Button) view.findViewById(R.id.reset);

		privence.setOnClickListener(this);
		// This button submits the form and does not clear it.
		reset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});

	}

	@Override
	public void requestData() {
		// Removing any pending copy first keeps a single instance of the message queued.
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

	private Listener<Object> createMyReqSuccessListener() {
		return new Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				ResultInfo info = (ResultInfo) object;
				// The reply can arrive after the user has left, so caching and popup setup are
				// skipped when the fragment has no activity or is detached.
				if (getActivity() != null && !isDetached()) {
					if (200 == info.getmCode()) {
						// The object comes from AreaInfosParser, which requestData sets as the
						// parser, so it is cast to AreaInfoList.
						areaInfoList = (AreaInfoList) info.getObject();
						if (null != areaInfoList) {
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
						showSmartToast(info.getmMessage(), Toast.LENGTH_LONG);
					}
				}
				// This message is sent on every success reply, whatever the code and whether or
				// not the fragment is still attached.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
			}
		};
	}

	/**
	 * Both the area fetch and the address post use this error listener.
	 */
	private ErrorListener createMyReqErrorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(2310);
				mLoadHandler.sendEmptyMessage(2310);
				AppLog.Loge(" data failed to load" + error.getMessage());
				showSmartToast("网络连接错误，请重试！", Toast.LENGTH_LONG);
			}
		};
	}

	/**
	 * Accepts exactly 11 digits that start with 13, 15, 17 or 18. For example "13812345678"
	 * passes, "14812345678" fails on its prefix and "1381234567" fails with only 10 digits.
	 */
	private static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	private void submit() {

		// Every check runs even after one fails, so several toasts can queue up, and the post is
		// sent only when all checks pass.
		boolean isCanSubmit = true;
		// 验证用户名
		if (TextUtils.isEmpty(name.getText())) {
			showSmartToast("收件人不能为空!", Toast.LENGTH_LONG);
			isCanSubmit = false;
		}
		// 验证手机号
		if (TextUtils.isEmpty(telPhone.getText())) {
			showSmartToast("手机号不能为空!", Toast.LENGTH_LONG);
			isCanSubmit = false;
		} else if (!isMobileNO(telPhone.getText().toString())) {
			showSmartToast("不是正确的手机号!", Toast.LENGTH_LONG);
			isCanSubmit = false;
		}

		// Text equal to the default_city string counts as no region chosen.
		if (TextUtils.isEmpty(privence.getText())
				|| privence.getText().equals(
						getResources().getString(R.string.default_city))) {
			showSmartToast("地址不能为空!", Toast.LENGTH_LONG);
			isCanSubmit = false;
		}

		if (isCanSubmit) {
			resetAdd();
		}
	}

	/**
	 * The "key" field is the id of the user stored in preferences, and the form fields together
	 * with the popup's selection become a JSON body posted through CommonParser.
	 */
	public void resetAdd() {
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.ADD_PITCH_ADD);

		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put(
				"key",
				SharePreferenceUtils.getInstance(getActivity()).getUser()
						.getId());
		// 收件人姓名
		postParams.put("true_name", name.getText().toString());
		// 城市ID
		postParams.put("city_id", addressInfo.getCity_id());
		// 区域
		postParams.put("area_id", addressInfo.getArea_id());
		postParams.put("area_info", addressInfo.getArea_info());
		// 详细地址
		postParams.put("address", area.getText().toString());
		// 手机号码
		postParams.put("mob_phone", telPhone.getText().toString());

		JSONObject paramJson = new JSONObject(postParams);

		param.setmPostarams(paramJson);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener1(), createMyReqErrorListener(),
				param);
	}

	/**
	 * Success listener for the address post; any code other than 200 shows the server's message
	 * and keeps the form open.
	 */
	private Listener<Object> createMyReqSuccessListener1() {
		return new Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				ResultInfo info = (ResultInfo) object;
				if (getActivity() != null && !isDetached()) {
					if (200 == info.getmCode()) {
						showSmartToast("地址添加成功", Toast.LENGTH_LONG);
						// Result code 222 lets the calling activity tell that an address was
						// added.
						getActivity().setResult(222);
						getActivity().finish();
					} else {
						showSmartToast(info.getmMessage(), Toast.LENGTH_LONG);
					}
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.privence:
			// Taps before the area data has loaded, or while the popup is already open, do
			// nothing.
			if (wheelViewPopupWindow != null && !wheelViewPopupWindow.isShowing()) {
				wheelViewPopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
			}
			break;
		// This id belongs to the popup, which receives this fragment as its click listener in
		// initPopupWindow.
		case R.id.btn_select:
			if (null != wheelViewPopupWindow) {
				addressInfo = wheelViewPopupWindow.getAddressInfo();
				// The selection is stored even when its region text is empty, but the label is
				// then left unchanged.
				if (addressInfo != null
						&& !TextUtils.isEmpty(addressInfo.getArea_info())) {
					privence.setText(addressInfo.getArea_info());
				}
				wheelViewPopupWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Called after a cache hit or a network load, and ignored when detached or given no lists.
	 */
	private void initPopupWindow(AreaInfoList areaInfoList) {
		if (!isDetached() && null != areaInfoList) {
			wheelViewPopupWindow = new WheelViewPopupWindow(
					getActivity(), getView(), areaInfoList, this);
		}
	}

}

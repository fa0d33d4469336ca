/*
 * Shows the signed-in user's profile screen: avatar, name, membership level, and a list of entries
 * that open other screens. On each resume it reads the stored user from SharePreferenceUtils,
 * fills the views, and fetches fresh account info by that user's id. A 200 reply replaces mUser,
 * redraws the views and saves the user back. The exit entry posts a logout request; on success the
 * stored user is cleared, the shop car is emptied and its listeners are notified. Both requests
 * share one error listener, and every response posts message 2307 to mLoadHandler.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.base.utils.Constants;
import com.renrezo.base.utils.SmartToast;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bean.LevelInfo;
import com.obvevex.xdfoode.bean.User;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.bizz.shopcar.OnShopCarLisManager;
import com.obvevex.xdfoode.bizz.shopcar.ShopCar;
import com.obvevex.xdfoode.model.mall.activities.PitchAddressActivity;
import com.obvevex.xdfoode.model.pcenter.activities.PCenterHomeActivity;
import com.obvevex.xdfoode.model.pcenter.parser.PCenterInfoParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the click listener for every entry registered in initView, plus the avatar and the name.
 */
public class PCenterHomeFragment extends CommonFragment implements
		View.OnClickListener {

	private ImageView mHeadImg;
	private TextView mNameTv, levelName;
	private LinearLayout level;
	private ImageView lievelImg;

	/**
	 * Last user read from preferences or returned by the account request; stays null until
	 * onResume finds a stored user.
	 */
	private User mUser;
	/**
	 * User id, refreshed by getKey just before each request or navigation that sends it.
	 */
	private String key;

	/**
	 * Host activity, used as the context when the refreshed user is saved.
	 */
	private PCenterHomeActivity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is hosted by any other activity.
		mActivity = (PCenterHomeActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_home, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitleView();
		// Views are looked up here, before onResume fills them from mUser.
		initView(view);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void initTitleView() {

		setTitleText(R.string.home_pcenter_tab);

	}

	private void initView(View view) {
		mHeadImg = (ImageView) view.findViewById(R.id.head_img);
		mNameTv = (TextView) view.findViewById(R.id.phone_name);
		level = (LinearLayout) view.findViewById(R.id.level);
		levelName = (TextView) view.findViewById(R.id.levelName);
		lievelImg = (ImageView) view.findViewById(R.id.levelImg);
        
		view.findViewById(R.id.person_order).setOnClickListener(this);
		view.findViewById(R.id.person_grade).setOnClickListener(this);
		view.findViewById(R.id.person_collect).setOnClickListener(this);
		view.findViewById(R.id.person_diyong).setOnClickListener(this);
		view.findViewById(R.id.person_feedback).setOnClickListener(this);
		view.findViewById(R.id.person_setting).setOnClickListener(this);
		view.findViewById(R.id.person_about).setOnClickListener(this); 
		view.findViewById(R.id.exit_login).setOnClickListener(this);
		view.findViewById(R.id.person_yucun).setOnClickListener(this);
		view.findViewById(R.id.person_message).setOnClickListener(this);
		view.findViewById(R.id.my_address).setOnClickListener(this);
		// The level row starts hidden and only setData shows it, so a user without level info
		// never sees an empty row.
		level.setVisibility(View.GONE);

		mHeadImg.setOnClickListener(this);
		mNameTv.setOnClickListener(this);

	}

	/**
	 * Does nothing when mUser is null. The name falls back to the phone number only when the
	 * username is null; an empty username is still shown.
	 */
	private void setData() {
		if (mUser != null) {
			ImageLoader.getInstance().displayImage(mUser.getAvatar(), mHeadImg,
					ImageLoaderUtil.mUserIconLoaderOptions);
			
			if (mUser.getUsername() != null) {
				mNameTv.setText(mUser.getUsername());
			} else {
				mNameTv.setText(mUser.getPhone());
			}

			if (mUser.getLevelInfo() != null) {
				level.setVisibility(View.VISIBLE);
				LevelInfo levelInfo = mUser.getLevelInfo();
				levelName.setText(TextUtils.isEmpty(levelInfo.getLevel_name()) ? ""
						: levelInfo.getLevel_name());
				// The badge is updated only when level_status is non-empty, yet the number
				// switched on is parsed from level_id; a non-numeric level_id makes parseInt throw
				// NumberFormatException.
				if (!TextUtils.isEmpty(levelInfo.getLevel_status())) {
					int status = Integer.parseInt(levelInfo.getLevel_id());
					// Shown first so that a badge hidden by an earlier case 1 reappears. For
					// example, a level_id of "3" selects v2, and an id of 1 hides the badge. An id
					// outside 1 to 11 leaves the badge visible with its previous background.
					lievelImg.setVisibility(View.VISIBLE);
					switch (status) {
					case 1:
						lievelImg.setVisibility(View.GONE);
						break;
					case 2:
						lievelImg.setBackground(getResources().getDrawable(
								R.drawable.v1));
						break;
					case 3:
						lievelImg.setBackground(getResources().getDrawable(
								R.drawable.v2));
						break;
					case 4:
						lievelImg.setBackground(getResources().getDrawable(
								R.drawable.v3));
						break;
					case 5:
						lievelImg.setBackground(getResources().getDrawable(
								R.drawable.v4));
						break;
					case 6:
						lievelImg.setBackground(getResources().getDrawable(
								R.drawable.v5));
						break;
					case 7:
						lievelImg.setBackground(getResources().getDrawable(
								R.drawable.v6));
						break;
					case 8:
						lievelImg.setBackground(getResources().getDrawable(
								R.drawable.v7));
						break;
					case 9:
						lievelImg.setBackground(getResources().getDrawable(
								R.drawable.v8));
						break;
					case 10:
						lievelImg.setBackground(getResources().getDrawable(
								R.drawable.v9));
						break;
					case 11:
						lievelImg.setBackground(getResources().getDrawable(
								R.drawable.v10));
						break;
					}

				}
				
			} 
			
			
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Re-read on every resume, so a user saved or cleared since the last visit is picked up.
		mUser = SharePreferenceUtils.getInstance(getActivity())
				.getUser();
		if (mUser != null) {
			setData();
			// Stores the user id in Constant.LOGIN_KEY, and builds Constants.UPDATE_VERSION by
			// appending that id to Constant.UPDATE_VERSION.
			Constant.LOGIN_KEY = mUser.getId();
			Constants.UPDATE_VERSION = Constant.UPDATE_VERSION + Constant.LOGIN_KEY;
		}
		// The account request goes out only when the id is non-empty.
		if (mUser != null && !TextUtils.isEmpty(mUser.getId())) {
			requestData1();
		}
		// Removing before sending keeps at most one pending 2307 message in the queue.
		mLoadHandler.removeMessages(2307);
		mLoadHandler.sendEmptyMessage(2307);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Puts a fixed key and value into the saved state before calling super, so the bundle is
		// never empty.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
				"WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Entries that pass the key call getKey first; the setting, about, feedback and message
		// entries need no key.
		case R.id.head_img:
			getKey();
			UIHelper.toPCenterInfoActivity(this, key);
			break;
		case R.id.person_order:
			getKey();
			UIHelper.toMyOrderActivity(this, key);
			break;
		case R.id.person_grade:
			getKey();
			UIHelper.toMyPointActivity(this, key);
			break;
		case R.id.person_yucun:
			getKey();
			UIHelper.toMyYuCunActivity(this, key);
			break;
		case R.id.person_collect:
			getKey();
			UIHelper.toMyCollectionActivity(this, key);
			break;
		case R.id.person_diyong:
			getKey();
			UIHelper.toDiyongActivity(this, key);
			break;
		case R.id.person_setting:
			UIHelper.toSettingActivity(this);
			break;
		case R.id.person_about:
			UIHelper.toAboutActivity(this);
			break;
		case R.id.person_feedback:
			UIHelper.toFeedbackActivity(this);
			break;
		case R.id.person_message:
			UIHelper.toMyMessageActivity(this);
			break;

		case R.id.my_address:
			startActivity(new Intent(getActivity(),PitchAddressActivity.class));
			break;
		case R.id.exit_login:
			// Message 2323 is posted before the logout request starts; its response later posts
			// 2307.
			mLoadHandler.removeMessages(2323);
			mLoadHandler.sendEmptyMessage(2323);
			requestOutLogin();
			break;
		}
	}

	/**
	 * Posts a JSON body with the username taken from the name view (the phone number when username
	 * was null), the key and client "android". The reply is parsed with CommonParser and handled
	 * by createMyReqSuccessListener.
	 */
	public void requestOutLogin() {
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.OUT_LOGIN);
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("username", mNameTv.getText().toString());
		getKey();
		postParams.put("key", key);
		postParams.put("client", "android");
		param.setmPostarams(new JSONObject(postParams));

		Log.e("Fly", "==退出登录=====" + mNameTv.getText().toString());

		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(CommonParser.class.getName());

		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	// 退出登录的结果处理
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// Sent before the detached check, so the handler receives 2307 even if the
				// fragment is already gone.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);

				AppLog.Logd(response.toString());
				ResultInfo result = (ResultInfo) response;
				// Stops here when detached, because the toast and preference calls below need the
				// activity.
				if (null == getActivity() || isDetached()) {
					return;
				}
				if (result.getmCode() == 200) {
					SmartToast.makeText(getActivity(), result.getmMessage(), Toast.LENGTH_SHORT)
							.show();
					// Once the user is cleared, the next onResume skips setData and the account
					// request.
					SharePreferenceUtils.getInstance(getActivity())
							.clearUser();
					ShopCar.getShopCar().emptyproductes();
					// This fragment's arguments are handed to the shop car listeners as they are.
					OnShopCarLisManager.getShopCarLisManager()
							.onNotifyShopCarChange(getArguments());
				} else {
					showSmartToast(result.getmMessage(), Toast.LENGTH_LONG);
				}

			}
		};
	}

	/**
	 * Shared by the logout and account requests. It only logs the error, and posts 2307 while the
	 * fragment is not detached; no toast is shown.
	 */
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

	/**
	 * Left empty; account info is loaded by requestData1, which onResume calls.
	 */
	@Override
	public void requestData() {

	}

	private void requestData1() {
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.ACCOUNT_INFO);
		getKey();
		// The id is sent as a GET parameter named "key".
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		param.setmHttpURL(url);
		param.setmParserClassName(PCenterInfoParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener1(), createMyReqErrorListener(),
				param);
	}

	// 用户中心信息的数据解析
	private Response.Listener<Object> createMyReqSuccessListener1() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);

				AppLog.Logd(response.toString());
				ResultInfo result = (ResultInfo) response;
				if (null == getActivity() || isDetached()) {
					return;
				}
				if (result.getmCode() == 200) {
					// The object built by PCenterInfoParser is cast to User. It replaces mUser,
					// redraws the views and is persisted using mActivity as the context.
					User info = (User) result.getObject();
					mUser = info;
					setData();
					SharePreferenceUtils.getInstance(mActivity).saveUser(info);
				} else {
					showSmartToast(result.getmMessage(), Toast.LENGTH_LONG);
				}

			}
		};
	}

	/**
	 * Reads the id from the user stored in preferences on each call rather than from mUser, so it
	 * follows whatever preferences currently hold.
	 */
	private void getKey() {
		key = SharePreferenceUtils.getInstance(getActivity()).getUser().getId();
	}
}

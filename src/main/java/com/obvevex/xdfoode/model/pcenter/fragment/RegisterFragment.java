/*
 * Registers a new user in two steps that share four text fields. The code button asks the server
 * to send an SMS code to the entered phone. The register button runs onClick's checks in order and
 * only then calls requestData. requestData posts the phone, the code, both passwords and the
 * client name as a JSON body, and closes the host activity on code 200. sendCode is static and
 * takes the fragment, so other screens in this package can send a code the same way.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.model.pcenter.parser.SendCodeParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册: phone, the SMS code the server sends to it, and the password twice. On success the screen
 * closes and the new user can log in.
 */
public class RegisterFragment extends CommonFragment implements View.OnClickListener {
	/**
	 * mPassEt is the first password and mPassAgainEt its repeat, bound to the ids
	 * register_passAgain and register_passAgain2.
	 */
	private EditText mPhoneEt, mCodeEt, mPassEt, mPassAgainEt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_register, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText(R.string.welcome_register);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		mPhoneEt = (EditText) view.findViewById(R.id.register_phone);
		mCodeEt = (EditText) view.findViewById(R.id.register_passCode);
		mPassEt = (EditText) view.findViewById(R.id.register_passAgain);
		mPassAgainEt = (EditText) view.findViewById(R.id.register_passAgain2);
		view.findViewById(R.id.register_getCode).setOnClickListener(this);
		view.findViewById(R.id.register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read before the branch is chosen; only the register branch uses it.
		String pass = mPassEt.getText().toString();
		if (v.getId() == R.id.register_getCode) {
			// Only the phone is needed for a code, and its format is not checked here.
			if (TextUtils.isEmpty(mPhoneEt.getText())) {
				showSmartToast(R.string.input_error, Toast.LENGTH_SHORT);
			} else {
				sendCode(this, mPhoneEt.getText().toString());
			}
		} else if (TextUtils.isEmpty(mPhoneEt.getText()) || TextUtils.isEmpty(mCodeEt.getText())
				|| TextUtils.isEmpty(pass)) {
			showSmartToast(R.string.input_error, Toast.LENGTH_SHORT);
		} else if (pass.length() < 6 || pass.length() > 16) {
			showSmartToast(R.string.pass_error2, Toast.LENGTH_SHORT);
		} else if (!pass.equals(mPassAgainEt.getText().toString())) {
			showSmartToast(R.string.pass_update_error2, Toast.LENGTH_SHORT);
			// Only the repeat field is cleared, so the user retypes it without losing the first
			// password.
			mPassAgainEt.setText("");
		} else {
			// Message 2321 is queued once, just before the request goes out.
			mLoadHandler.removeMessages(2321);
			mLoadHandler.sendEmptyMessage(2321);
			requestData();
		}
	}

	/** Asks the server to send an SMS code to the phone; the fragment toasts the answer. */
	static void sendCode(final CommonFragment fragment, String phone) {
		// A request with the phone as its only query parameter; whatever code comes back, the user
		// sees SendCodeParser's message.
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.REGISTER_CODE2);
		url.setmGetParamPrefix("phone").setmGetParamValues(phone);
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		param.setmHttpURL(url);
		param.setmParserClassName(SendCodeParser.class.getName());
		RequestManager.getRequestData(fragment.getActivity(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// The listener holds the fragment, so this check keeps a late reply from toasting
				// after the screen has lost its activity.
				if (fragment.getActivity() != null) {
					fragment.showSmartToast(((ResultInfo) object).getmMessage(), Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (fragment.getActivity() != null) {
					fragment.showSmartToast(R.string.addcode_error, Toast.LENGTH_SHORT);
				}
			}
		}, param);
	}

	@Override
	public void requestData() {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.REGISTER);
		// The map becomes the JSON body. Both passwords are sent even though onClick has already
		// matched them, and client is always android.
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("phone", mPhoneEt.getText().toString());
		postParams.put("code", mCodeEt.getText().toString());
		postParams.put("password", mPassEt.getText().toString());
		postParams.put("password_confirm", mPassAgainEt.getText().toString());
		postParams.put("client", "android");
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		param.setmPostarams(new JSONObject(postParams));
		param.setmHttpURL(url);
		// Switches the request to POST so the JSON body is sent.
		param.setPostRequestMethod();
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo info = (ResultInfo) object;
				if (getActivity() == null || isDetached()) {
					return;
				}
				if (info.getmCode() == 200) {
					showSmartToast(R.string.register_success, Toast.LENGTH_SHORT);
					// The host screen closes right after the success toast, leaving the user to
					// log in elsewhere.
					getActivity().finish();
				} else {
					showSmartToast(info.getmMessage(), Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// The error path queues message 2310 and logs the failure, while the success path
				// queues 2307.
				mLoadHandler.removeMessages(2310);
				mLoadHandler.sendEmptyMessage(2310);
			}
		}, param);
	}
}

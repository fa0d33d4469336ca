/*
 * Collects a phone number and an SMS code from two fields: one button has the code texted to the
 * phone, the other calls startReqTask, and requestData posts both values to Constant.FORGET_PASS
 * with ForgetPassParser. A 200 result carries a User whose member id is passed to the update
 * screen before this activity closes; any other result toasts the server's message.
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
import com.obvevex.xdfoode.bean.User;
import com.obvevex.xdfoode.model.pcenter.parser.ForgetPassParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 忘记密码, step 1: the phone and the SMS code sent to it give the member id, with which step 2
 * (ForgetPassUpdateActivity) sets the new password.
 */
public class ForgetPasswordFragment extends CommonFragment implements View.OnClickListener {
	private EditText mPhoneEt, mCodeEt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_forget_password, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText(R.string.welcome_forget);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		mPhoneEt = (EditText) view.findViewById(R.id.forget_username);
		mCodeEt = (EditText) view.findViewById(R.id.forget_passCode);
		view.findViewById(R.id.forget_getCode).setOnClickListener(this);
		view.findViewById(R.id.forget_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The phone is required for both buttons but the code only for next, so get-code still
		// works while the code field is empty.
		if (TextUtils.isEmpty(mPhoneEt.getText())
				|| (v.getId() == R.id.forget_next && TextUtils.isEmpty(mCodeEt.getText()))) {
			showSmartToast(R.string.input_error, Toast.LENGTH_SHORT);
		} else if (v.getId() == R.id.forget_getCode) {
			// Get-code sends no request of its own; the static RegisterFragment.sendCode does, so
			// changes to the SMS request belong there.
			RegisterFragment.sendCode(this, mPhoneEt.getText().toString());
		} else {
			startReqTask(this);
		}
	}

	@Override
	public void requestData() {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.FORGET_PASS);
		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("phone", mPhoneEt.getText().toString());
		postParams.put("code", mCodeEt.getText().toString());
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		// Both values travel as a JSON body built from the map, with phone and code as keys, not
		// as query parameters.
		param.setmPostarams(new JSONObject(postParams));
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(ForgetPassParser.class.getName());
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// 2307 is posted before the detach check, so the handler gets it even when the
				// result is dropped; removing first keeps only one queued.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo info = (ResultInfo) object;
				if (getActivity() == null || isDetached()) {
					return;
				}
				// Only code 200 casts the result object to User; any other code shows the server's
				// message and leaves the user here to retry.
				if (info.getmCode() == 200) {
					UIHelper.toForgetPassUpdateActivity(ForgetPasswordFragment.this,
							((User) info.getObject()).getMember_id());
					// Finishing after starting the update screen removes this step, so going back
					// from that screen does not return here.
					getActivity().finish();
				} else {
					showSmartToast(info.getmMessage(), Toast.LENGTH_SHORT);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// A transport failure posts 2310, not the 2307 of a received response, and shows
				// no toast.
				mLoadHandler.removeMessages(2310);
				mLoadHandler.sendEmptyMessage(2310);
			}
		}, param);
	}
}

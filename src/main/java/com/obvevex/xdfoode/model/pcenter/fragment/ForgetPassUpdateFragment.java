/*
 * Sets a new password for the member id carried in the intent of the host
 * ForgetPassUpdateActivity. Tapping the update view runs onJudge, which checks both fields locally
 * and calls requestData only when they pass. requestData POSTs the member id, both password
 * entries and a fixed "submit" value to Constant.FORGET_PASS. When the code is 200, the server's
 * message is shown, the activity is finished and the login screen is opened; any other code only
 * shows the message. The host must be a ForgetPassUpdateActivity, because onAttach casts the
 * activity to that type.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.model.pcenter.activities.ForgetPassUpdateActivity;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetPassUpdateFragment extends CommonFragment implements
		View.OnClickListener {
	private EditText forget_update_pass;
	private EditText forget_update_passAgain;
	private TextView forget_update;
	private ForgetPassUpdateActivity mActivity;
	private String mId;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws a ClassCastException if this fragment is attached to any other activity type.
		mActivity = (ForgetPassUpdateActivity) activity;
		// The id is fixed at attach time and sent unchanged with every request.
		mId = mActivity.getIntent().getStringExtra("member_id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_pcenter_forgetpass_update, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTile();
		initView(view);
	}

	private void initView(View view) {
		forget_update_pass = (EditText) view
				.findViewById(R.id.forget_update_pass);
		forget_update_passAgain = (EditText) view
				.findViewById(R.id.forget_update_passAgain);
		forget_update = (TextView) view.findViewById(R.id.forget_update);
		forget_update.setOnClickListener(this);
	}

	private void initTile() {

		setTitleText("忘记密码");
		// The back icon closes the whole activity rather than popping this fragment.
		setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
	}

	@Override
	public void requestData() {
		RequestParam<JSONObject> param = new RequestParam<JSONObject>();

		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.FORGET_PASS);

		Map<String, String> postParams = new HashMap<String, String>();
		postParams.put("submit", "sure");
		postParams.put("member_id", mId);
		Log.e("Fly", mId);
		postParams.put("passwd", forget_update_pass.getText().toString());
		// The confirmation is sent alongside the password, even though onJudge has already checked
		// that the two match.
		postParams.put("password_confirm",
				forget_update_passAgain.getText().toString());

		param.setmPostarams(new JSONObject(postParams));
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(CommonParser.class.getName());
		RequestManager.getRequestData(mActivity, createReqSuccessListener(),
				createReqErrorListener(), param);
	}

	private Response.Listener<Object> createReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				ResultInfo info = (ResultInfo) object;
				// Only detachment is checked here, so a reply that arrives while the fragment is
				// still attached goes on to use its activity.
				if (isDetached()) {
					return;
				}
				if (info.getmCode() == 200) {
					showSmartToast(info.getmMessage(), Toast.LENGTH_SHORT);// 根据code显示消息
					// Finishing first removes this screen, so going back from the login screen
					// does not return here.
					getActivity().finish();
					UIHelper.toLoginActivity2(ForgetPassUpdateFragment.this);
				} else {
					showSmartToast(info.getmMessage(), Toast.LENGTH_SHORT);
				}
			}
		};
	}

	private Response.ErrorListener createReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Failures are only logged, so the user sees no message and the fields keep their
				// text.
				if (isDetached()) {
					return;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_update:
			onJudge();
			break;
		default:
			break;
		}
	}

	/**
	 * The checks run in order: both fields filled, then the first field's length, then equality.
	 * For example, "abc12" (5 characters) shows pass_error2 and clears only the first field.
	 * "abcdef" against "abcdeg" shows pass_update_error2 and clears both fields.
	 */
	private void onJudge() {
		if (TextUtils.isEmpty(forget_update_pass.getText().toString())
				|| TextUtils.isEmpty(forget_update_passAgain.getText()
						.toString())) {
			showSmartToast(R.string.input_error, Toast.LENGTH_SHORT);
		} else if (forget_update_pass.getText().toString().length() < 6
				|| forget_update_pass.getText().toString().length() > 16) {
			showSmartToast(R.string.pass_error2, Toast.LENGTH_LONG);
			forget_update_pass.setText("");

		} else if (!forget_update_pass.getText().toString()
				.equals(forget_update_passAgain.getText().toString())) {
			showSmartToast(R.string.pass_update_error2, Toast.LENGTH_SHORT);
			forget_update_pass.setText("");
			forget_update_passAgain.setText("");
		} else {
			requestData();
		}
	}
}

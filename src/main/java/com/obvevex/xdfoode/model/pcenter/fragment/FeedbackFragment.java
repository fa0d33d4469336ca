/*
 * Sends the user's feedback text and contact entry as a JSON POST to Constant.FEEDBACK. Tapping
 * the submit view posts message 2321 to the shared load handler and then calls requestData. The
 * success listener always posts 2307 and shows the server's message, and it finishes the activity
 * only when the code is 200. The error listener posts 2307 only while the fragment is attached and
 * shows nothing to the user.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.os.Bundle;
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
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackFragment extends CommonFragment implements View.OnClickListener {
	private EditText content;
	private EditText userContact;
	/**
	 * A TextView used as the submit button; its clicks arrive in onClick.
	 */
	private TextView submit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_feedback,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitle();
		initView(view);
	}

	private void initTitle() {
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText("意见反馈");
	}

	private void initView(View view) {
		content = (EditText) view.findViewById(R.id.feedback_content);
		userContact = (EditText) view.findViewById(R.id.feedback_user);
		submit = (TextView) view.findViewById(R.id.feedback_submit);
		submit.setOnClickListener(this);
	}

	@Override
	public void requestData() {

		RequestParam<JSONObject> param = new RequestParam<JSONObject>();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.FEEDBACK);
		Map<String, String> postParams = new HashMap<String, String>();
		// Both fields are read at send time and sent as they stand, empty text included.
		postParams.put("content", content.getText().toString());
		postParams.put("user", userContact.getText().toString());

		param.setmPostarams(new JSONObject(postParams));
		param.setmHttpURL(url);
		// Without this call the request would not be sent as a POST, and the JSON body is meant
		// for a POST.
		param.setPostRequestMethod();
		param.setmParserClassName(CommonParser.class.getName());

		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener(), createMyReqErrorListener(), param);

	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {

				// Posted before the detach check, so it runs even for a reply that is otherwise
				// ignored.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);

				AppLog.Logd(object.toString());
				ResultInfo info = (ResultInfo) object;
				if (getActivity() == null || isDetached()) {
					return;
				}
				if (info.getmCode() == 200) {
					showSmartToast(info.getmMessage(), Toast.LENGTH_LONG);
					// Success closes the whole host activity, not just this fragment.
					getActivity().finish();
				} else {
					// On a refused submit the screen stays open with its text, so the user can
					// retry.
					showSmartToast(info.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Only 2307 is posted here, and no toast explains the failure to the user.
				if (!isDetached()) {
					mLoadHandler.removeMessages(2307);
					mLoadHandler.sendEmptyMessage(2307);
				}

			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_submit:
			// Message 2321 is posted before the request starts, with any queued copy removed
			// first.
			mLoadHandler.removeMessages(2321);
			mLoadHandler.sendEmptyMessage(2321);
			requestData();
			break;

		default:
			break;
		}
	}
}

/*
 * Reads key and id from the host activity's intent on attach, sends both as query parameters to
 * MYMESSAGE_DETAIL once the view exists, and fills three text views from the first MsgList the
 * parser returns.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.obvevex.xdfoode.model.pcenter.bean.MsgList;
import com.obvevex.xdfoode.model.pcenter.parser.MsgDetailParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

import java.util.List;

/**
 * 消息详情: one message (title, sender, time and body) from the server.
 */
public class MyMessageDetailFragment extends CommonFragment {

	private String key;
	private String id;
	private TextView title, time, content;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both extras are read in onAttach so they are set before onViewCreated starts the
		// request.
		key = activity.getIntent().getStringExtra("key");
		id = activity.getIntent().getStringExtra("id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_mymessage_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText("消息详情");
		setLeftHeadIcon(R.drawable.back);
		// The title goes into the view with id text, while the time view shows the sender and the
		// time together.
		title = (TextView) view.findViewById(R.id.text);
		time = (TextView) view.findViewById(R.id.time);
		content = (TextView) view.findViewById(R.id.content);
		startReqTask(this);
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MYMESSAGE_DETAIL);
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		url.setmGetParamPrefix("id").setmGetParamValues(id);
		param.setmHttpURL(url);
		param.setmParserClassName(MsgDetailParser.class.getName());
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// 2307 is posted before the detach check, so the handler gets it even when the
				// response is ignored.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo resultInfo = (ResultInfo) response;
				if (getActivity() == null || isDetached())
					return;
				if (resultInfo.getmCode() == 200) {
					@SuppressWarnings("unchecked")
					List<MsgList> list = (List<MsgList>) resultInfo.getObject();
					// An empty list leaves the three views as inflated and shows no toast, so a
					// missing message looks like a blank page.
					if (!list.isEmpty()) {
						// Only the first entry is shown; any further entries are ignored.
						title.setText(list.get(0).getMsgTitle());
						// Sender and time are joined by one full-width space, so a null sender
						// prints as the text null before the time.
						time.setText(list.get(0).getMsgName() + "　" + list.get(0).getMsgTime());
						content.setText(list.get(0).getMsgBody());
					}
				} else {
					showSmartToast(resultInfo.getmMessage(), Toast.LENGTH_LONG);
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// No toast on failure; the handler gets 2307 only while attached and the views
				// keep their previous text.
				if (!isDetached()) {
					mLoadHandler.removeMessages(2307);
					mLoadHandler.sendEmptyMessage(2307);
				}
			}
		};
	}

}

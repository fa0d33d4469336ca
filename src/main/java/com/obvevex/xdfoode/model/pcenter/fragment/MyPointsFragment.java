/*
 * Shows the user's points page. onAttach takes the login key from the host intent, and
 * onViewCreated binds the balance text, the avatar and the sign-in badge. Every resume calls
 * startReqTask, and requestData sends the key to the points address. MyPointsParser turns the
 * reply into a MyPoint whose values fill those three views; any other result code shows the
 * server's message in a toast. The two rows open the points mall or the rules screen.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.pcenter.bean.MyPoint;
import com.obvevex.xdfoode.model.pcenter.parser.MyPointsParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.ImageLoaderUtil;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

/**
 * 我的积分: the balance, the avatar and today's sign-in state, with links to the points mall and
 * the rules.
 */
public class MyPointsFragment extends CommonFragment implements View.OnClickListener {

	/**
	 * Read in onAttach, before any view or request exists, and sent as the "key" query parameter
	 * on every request.
	 */
	private String key;
	private ImageView head;
	private TextView points, sign;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		key = activity.getIntent().getStringExtra("key");
	}

	@Override
	public void onResume() {
		super.onResume();
		// The balance changes after an exchange in the points mall, so it is read again on return.
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_mypoint, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText("我的积分");
		setLeftHeadIcon(R.drawable.back);
		head = (ImageView) view.findViewById(R.id.head_img_points);
		points = (TextView) view.findViewById(R.id.mypoints);
		sign = (TextView) view.findViewById(R.id.header_right);
		view.findViewById(R.id.mypointsMall).setOnClickListener(this);
		view.findViewById(R.id.mypointsRule).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the mall and rules rows have this listener, so any click other than the mall row is
		// the rules row.
		if (v.getId() == R.id.mypointsMall) {
			UIHelper.toMyPointShopActivity(this);
		} else {
			UIHelper.toMyPointRuleActivity(this);
		}
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MYPOINTS);
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		param.setmHttpURL(url);
		param.setmParserClassName(MyPointsParser.class.getName());
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// Removing message 2307 before sending it keeps at most one copy in the queue. It
				// is sent before the attachment check, so it goes out even when the reply is then
				// dropped.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo resultInfo = (ResultInfo) response;
				// A reply can arrive after the user has left the screen, and writing to the views
				// then would touch a fragment without an activity.
				if (getActivity() == null || isDetached())
					return;
				if (resultInfo.getmCode() == 200) {
					MyPoint myPoint = (MyPoint) resultInfo.getObject();
					// Example: a point value of 120 shows as 我的积分：120, with no formatting.
					points.setText("我的积分：" + myPoint.getPoint());
					ImageLoader.getInstance().displayImage(myPoint.getAvatar(), head, ImageLoaderUtil.mUserIconLoaderOptions);
					// isAttendance 1: signed in today.
					sign.setText(myPoint.getIsSign() == 1 ? "今日已签到" : "今日未签到");
					// Text and background follow the same flag, so any value other than 1,
					// including 0 or an unexpected number, shows the not-signed state.
					sign.setBackgroundResource(myPoint.getIsSign() == 1 ? R.drawable.sign_background2 : R.drawable.sign_background);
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
				// Unlike the success path, the error path sends message 2307 only while the
				// fragment is still attached.
				if (!isDetached()) {
					mLoadHandler.removeMessages(2307);
					mLoadHandler.sendEmptyMessage(2307);
				}
			}
		};
	}

}

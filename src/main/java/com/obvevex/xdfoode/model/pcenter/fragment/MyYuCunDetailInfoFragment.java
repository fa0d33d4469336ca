/*
 * Shows one pre-deposit change in full. onAttach takes the key and the change id from the host
 * intent, and onViewCreated binds three text views and starts the request. requestData sends both
 * values to the detail-info address. MyYuCunDetailInfoParser yields one YuCunDetail, whose amount,
 * frozen amount, time and mark fill the views; any other result code is shown as a toast.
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
import com.obvevex.xdfoode.model.pcenter.bean.YuCunDetail;
import com.obvevex.xdfoode.model.pcenter.parser.MyYuCunDetailInfoParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

/**
 * 明细详情: one pre-deposit change in full.
 */
public class MyYuCunDetailInfoFragment extends CommonFragment {

	private String key;
	/**
	 * The change id passed in by the list screen as the "id" extra; together with key it names the
	 * one change to fetch.
	 */
	private String id;
	private TextView money, time, mark;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		key = activity.getIntent().getStringExtra("key");
		id = activity.getIntent().getStringExtra("id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_yucun_detail_every, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText("明细详情");
		setLeftHeadIcon(R.drawable.back);
		money = (TextView) view.findViewById(R.id.yucun_detail_every_money);
		time = (TextView) view.findViewById(R.id.yucun_detail_every_time);
		mark = (TextView) view.findViewById(R.id.yucun_detail_every_state);
		// Started last so that money, time and mark are bound before any reply can write to them.
		startReqTask(this);
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MYYUCUN_DETAIL_INFO);
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		// One prefix/value call per query parameter: key first, then id.
		url.setmGetParamPrefix("id").setmGetParamValues(id);
		param.setmHttpURL(url);
		param.setmParserClassName(MyYuCunDetailInfoParser.class.getName());
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo resultInfo = (ResultInfo) response;
				// Checked after the handler message and before any view is touched, because the
				// fragment may already have left its activity.
				if (getActivity() == null || isDetached())
					return;
				if (resultInfo.getmCode() == 200) {
					YuCunDetail detail = (YuCunDetail) resultInfo.getObject();
					money.setText("可用金额：￥" + detail.getAmount() + "　冻结金额：￥" + detail.getFreeze());
					time.setText("时间：" + detail.getTime());
					mark.setText(detail.getMark());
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
				if (!isDetached()) {
					mLoadHandler.removeMessages(2307);
					mLoadHandler.sendEmptyMessage(2307);
				}
			}
		};
	}

}

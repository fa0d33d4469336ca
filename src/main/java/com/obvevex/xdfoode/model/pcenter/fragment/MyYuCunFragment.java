/*
 * Shows the user's pre-deposit balances. onAttach takes the key from the host intent, and
 * onViewCreated binds the two balance views and starts the request. MyYuCunParser turns a
 * successful reply into a YuCun, whose available and frozen amounts fill the views; other codes
 * are toasted. The detail row opens the list of changes with the same key.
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
import com.obvevex.xdfoode.model.pcenter.bean.YuCun;
import com.obvevex.xdfoode.model.pcenter.parser.MyYuCunParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

/**
 * 我的预存款: the available and the frozen balance, with a link to the list of changes.
 */
public class MyYuCunFragment extends CommonFragment {

	private String key;
	/**
	 * available holds the usable amount; freeze, bound to the view id yue, holds the frozen
	 * amount.
	 */
	private TextView available, freeze;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		key = activity.getIntent().getStringExtra("key");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_yucun, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText("我的预存款");
		setLeftHeadIcon(R.drawable.back);
		available = (TextView) view.findViewById(R.id.yucun_total_money);
		freeze = (TextView) view.findViewById(R.id.yue);
		view.findViewById(R.id.yuncun_detail).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The key is handed on so the change list is fetched for the same user.
				UIHelper.toMyYuCunDetailActivity(MyYuCunFragment.this, key);
			}
		});
		// Started after the views are bound, since the reply writes straight into available and
		// freeze.
		startReqTask(this);
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MYYUCUN);
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		param.setmHttpURL(url);
		param.setmParserClassName(MyYuCunParser.class.getName());
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo resultInfo = (ResultInfo) response;
				// A reply after the user has left is dropped here, after the handler message but
				// before any view is touched.
				if (getActivity() == null || isDetached())
					return;
				if (resultInfo.getmCode() == 200) {
					YuCun yuCun = (YuCun) resultInfo.getObject();
					available.setText("可用预存款：￥" + yuCun.getAvailable());
					// Values are shown unformatted; for example, a freeze of 0 reads 冻结预存款：￥0.
					freeze.setText("冻结预存款：￥" + yuCun.getFreeze());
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

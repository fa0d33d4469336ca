/*
 * Lists the user's pre-deposit changes. onAttach takes the key from the host intent, and
 * onViewCreated wires the list and starts the request. MyYuCunDetailParser turns the reply into a
 * List of YuCunDetail, and each successful reply sets a new CommonAdapter on the list. Tapping a
 * row opens the info screen with the same key and that row's id.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.adapter.CommonAdapter;
import com.renrezo.base.adapter.ViewHolder;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.pcenter.bean.YuCunDetail;
import com.obvevex.xdfoode.model.pcenter.parser.MyYuCunDetailParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

import java.util.List;

/**
 * 预存款明细: the user's pre-deposit changes; a row opens the change in full.
 */
public class MyYuCunDetailFragment extends CommonFragment {

	/**
	 * Read from the intent in onAttach, used for the list request and handed on with each row
	 * click so the info screen asks for the same user.
	 */
	private String key;
	private ListView listView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		key = activity.getIntent().getStringExtra("key");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_yucun_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText("预存款明细");
		setLeftHeadIcon(R.drawable.back);
		listView = (ListView) view.findViewById(R.id.yucun_detail_listView);
		// The empty view stands in while no adapter is set and whenever the parsed list has no
		// rows.
		listView.setEmptyView(view.findViewById(R.id.yucun_detail_empty));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition goes through the adapter, so the row object is the same
				// YuCunDetail the adapter drew.
				YuCunDetail detail = (YuCunDetail) parent.getItemAtPosition(position);
				UIHelper.toMyYuCunDetailInfoActivity(MyYuCunDetailFragment.this, key, detail.getyId());
			}
		});
		// The request starts only after the list and its empty view are bound, since the reply
		// writes straight into listView.
		startReqTask(this);
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(Constant.MYYUCUN_DETAIL);
		url.setmGetParamPrefix("key").setmGetParamValues(key);
		param.setmHttpURL(url);
		param.setmParserClassName(MyYuCunDetailParser.class.getName());
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// As on the other screens, message 2307 is queued once, before the attachment
				// check.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ResultInfo resultInfo = (ResultInfo) response;
				if (getActivity() == null || isDetached())
					return;
				if (resultInfo.getmCode() == 200) {
					@SuppressWarnings("unchecked")
					List<YuCunDetail> list = (List<YuCunDetail>) resultInfo.getObject();
					// Each reply builds a fresh adapter rather than updating the old one, so the
					// list always shows exactly the last reply's rows.
					listView.setAdapter(new CommonAdapter<YuCunDetail>(getActivity(), list, R.layout.fragment_pcenter_yucun_detail_item) {
						@Override
						public void convert(ViewHolder holder, YuCunDetail item, int position) {
							holder.setText(R.id.yucun_detail_state, item.getMark());
							holder.setText(R.id.yucun_detail_time, item.getTime());
							// The amount is appended raw after the yuan sign, so 12.5 shows as
							// ￥12.5 and 100 as ￥100.
							holder.setText(R.id.yucun_detail_price, "￥" + item.getAmount());
						}
					});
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

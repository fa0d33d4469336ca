/*
 * Shows a list of addresses fetched from the server and hands the one the user taps back to the
 * host activity as a result. onAttach keeps the host as a MyAddressActivity and onCreate starts
 * the request task before any view exists. requestData builds a GET to Constant.MYADDRESS that
 * AddressManageParser parses. Its success listener wraps the parsed list in a MyAddressAdapter on
 * listView. An item click copies the address name and id into an Intent, sets the result code and
 * finishes the host.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.renrezo.net.HttpURL;
import com.renrezo.net.RequestManager;
import com.renrezo.net.RequestParam;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.pcenter.activities.MyAddressActivity;
import com.obvevex.xdfoode.model.pcenter.activities.PCenterInfoActivity;
import com.obvevex.xdfoode.model.pcenter.adapter.MyAddressAdapter;
import com.obvevex.xdfoode.model.pcenter.bean.Address;
import com.obvevex.xdfoode.model.pcenter.parser.AddressManageParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

import java.util.List;

public class MyAddressFragment extends CommonFragment {
	private ListView listView;
	private List<Address> list;
	private MyAddressAdapter adapter;
	private MyAddressActivity mActivity;
	private TextView empty;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast makes the host's type a precondition: attaching to any other activity throws
		// ClassCastException here.
		mActivity = (MyAddressActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach runs before onCreate, so mActivity is already set by the time the request
		// starts.
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_myaddress,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText("地址选择");
		this.setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		listView = (ListView) view.findViewById(R.id.address_listView);
		empty = (TextView) view.findViewById(R.id.address_empty);
		// The ListView shows the address_empty text whenever it has no adapter or the adapter is
		// empty, which covers a failed or non-200 load.
		listView.setEmptyView(empty);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mActivity, PCenterInfoActivity.class);
				// The tapped row's adapter item is an Address; its name goes out as the "address"
				// extra and its id as "id".
				Address ad = (Address) parent.getItemAtPosition(position);
				intent.putExtra("address", ad.getmName());
				intent.putExtra("id", ad.getmId());
				Log.e("Fly",
						parent.getItemAtPosition(position) + "----");
				// The caller can tell a real choice by the Constant.ADDRESS_SUCCESS result code;
				// finishing the host delivers the result.
				mActivity.setResult(Constant.ADDRESS_SUCCESS, intent);
				mActivity.finish();
			}
		});
	}

	@Override
	public void requestData() {
		// The query carries one parameter, parent_id, with a fixed value; the parser is named by
		// class name rather than passed as an instance.
		RequestParam rParam = new RequestParam();
		// 创建URL对象
		HttpURL mHttpURL = new HttpURL();
		// 设置HttpUrl的路径
		mHttpURL.setmBaseUrl(Constant.MYADDRESS);
		// 设置HttpUrl的Get请求参数的名称
		mHttpURL.setmGetParamPrefix("parent_id").setmGetParamValues("197");
		// 设置请求的URL对象
		rParam.setmHttpURL(mHttpURL);
		// 将AddressManageParser类名的字符赋给属性mParserClassName
		rParam.setmParserClassName(AddressManageParser.class.getName());
		// 发送请求
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(),
						createMyReqErrorListener(), rParam);
	}

	// 请求成功的监听器
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// Any queued load message with this code is dropped before one is sent, so at most
				// one is pending, and it is sent whatever the result code.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				AppLog.Logd(object.toString());
				ResultInfo resultinfo = (ResultInfo) object;
				// The adapter is replaced only while the fragment has an activity, is attached and
				// the code is 200; any other code keeps whatever list was shown.
				if (getActivity() != null && !isDetached()
						&& resultinfo.getmCode() == 200) {
					list = (List<Address>) resultinfo.getObject();
					adapter = new MyAddressAdapter(mActivity, list);
					listView.setAdapter(adapter);
				}
			}
		};
	}

	// 请求失败监听器
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// The error path sends the same load message, but checks only detachment, not
				// getActivity.
				if (!isDetached()) {
					mLoadHandler
							.removeMessages(2307);
					mLoadHandler
							.sendEmptyMessage(2307);
				}
			}
		};
	}
}

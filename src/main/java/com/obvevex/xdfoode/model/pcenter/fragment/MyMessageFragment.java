/*
 * Message center for the logged-in user, with listing and multi-select deletion. onCreate reads
 * the stored user id into key and starts the request task only when such a user exists; otherwise
 * nothing is loaded. requestData fetches the messages for key, and its success listener builds a
 * MyMessageAdapter over the parsed list. onClick drives edit mode. Edit marks every message
 * editable and swaps the header controls. Delete joins the selected ids into delIds and calls
 * requestDelete, whose listener leaves edit mode and reloads through refresh.
 */
package com.obvevex.xdfoode.model.pcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.obvevex.xdfoode.bean.User;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.model.pcenter.adapter.MyMessageAdapter;
import com.obvevex.xdfoode.model.pcenter.bean.Messages;
import com.obvevex.xdfoode.model.pcenter.bean.MsgList;
import com.obvevex.xdfoode.model.pcenter.parser.MsgParser;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.util.UIHelper;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 * 
 */
public class MyMessageFragment extends CommonFragment implements
		View.OnClickListener {
	private ListView listView;
	/**
	 * Starts empty so the edit loops have something to iterate before the first load; a successful
	 * load replaces it with the server's list.
	 */
	private ArrayList<MsgList> list = new ArrayList<MsgList>();
	private MyMessageAdapter mAdapter;
	private Messages msgs;
	/**
	 * The stored user's id, sent as the "key" parameter in both requests and passed on to the
	 * detail screen.
	 */
	private String key;
	private ImageView back;
	private TextView chooseAll, editor, cancel, delete;
	private LinearLayout bottom;
	/**
	 * Comma-joined ids of the selected messages, set in onClick right before requestDelete reads
	 * it.
	 */
	private String delIds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (authLogin()) {
			key = SharePreferenceUtils.getInstance(getActivity()).getUser()
					.getId();
			startReqTask(this);
		}
	}

	/**
	 * False when no user is stored or the stored user has a null id, so key is only ever set to a
	 * non-null id.
	 */
	private boolean authLogin() {
		User user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		if (user == null || user.getId() == null) {
			return false;
		}
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pcenter_mymessage,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}
	 @Override
	    public void onSaveInstanceState(Bundle outState) {
	        // A fixed entry is put in before the superclass call, so the saved bundle always holds
	        // at least one entry.
	        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
	        super.onSaveInstanceState(outState);
	    }
	private void initView(View view) {
		chooseAll = (TextView) view.findViewById(R.id.mes_header_left_text);
		back = (ImageView) view.findViewById(R.id.mes_header_left_img);
		editor = (TextView) view.findViewById(R.id.mes_header_right_edit);
		cancel = (TextView) view.findViewById(R.id.mes_header_right_cancel);
		delete = (TextView) view.findViewById(R.id.mes_delete);
		bottom = (LinearLayout) view.findViewById(R.id.bottom_linearLayout);
		listView = (ListView) view.findViewById(R.id.mes_listView);
		listView.setEmptyView(view.findViewById(R.id.mes_empty));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MsgList msg = (MsgList) parent.getItemAtPosition(position);
				// The detail screen gets this fragment, the user key and the tapped message's id.
				UIHelper.toMsgDetailActivity(MyMessageFragment.this, key, msg.getMsgId());
			}
		});
		chooseAll.setOnClickListener(this);
		back.setOnClickListener(this);
		editor.setOnClickListener(this);
		cancel.setOnClickListener(this);
		delete.setOnClickListener(this);
	}

	// 得到选中条目的全部id
	private String getIdList() {
		// Example: selected ids ["5","9","12"] give "5,9,12" and ["7"] gives "7"; a null or empty
		// selection returns null, which onClick treats as nothing selected.
		String strIds = "";
		List<String> listIds = mAdapter.getIdList();
		if (listIds != null && listIds.size() > 0) {
			for (int i = 0; i < listIds.size(); i++) {
				if (i == 0) {
					strIds = listIds.get(0);
				} else {
					strIds = strIds + "," + listIds.get(i);
				}

			}
		} else {
			return null;
		}
		return strIds;
	}

	@Override
	public void requestData() {
		RequestParam rParam = new RequestParam();
		// 创建URL对象
		HttpURL mHttpURL = new HttpURL();
		// 设置HttpUrl的路径
		mHttpURL.setmBaseUrl(Constant.MYMESSAGE);
		// 设置HttpUrl的Get请求参数的名称
		mHttpURL.setmGetParamPrefix("key").setmGetParamValues(key);
		// 设置请求的URL对象
		rParam.setmHttpURL(mHttpURL);
		// 将MsgParser类名的字符赋给属性mParserClassName
		rParam.setmParserClassName(MsgParser.class.getName());
		// 发送请求
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(),
						createMyReqErrorListener(), rParam);
	}

	// 请求成功的监听器
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				AppLog.Logd(object.toString());
				ResultInfo resultinfo = (ResultInfo) object;
				if (getActivity() != null && !isDetached()) {
					// On a non-200 code the server's message is shown as a toast and the current
					// list stays.
					if (resultinfo.getmCode() == 200) {
						msgs = (Messages) resultinfo.getObject();
						// The cast requires getMsgList to return an ArrayList, otherwise
						// ClassCastException.
						list = (ArrayList<MsgList>) msgs.getMsgList();
						mAdapter = new MyMessageAdapter(getActivity(), list);
						listView.setAdapter(mAdapter);

					} else {
						showSmartToast(resultinfo.getmMessage(),
								Toast.LENGTH_LONG);
					}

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
				if (!isDetached()) {
					mLoadHandler
							.removeMessages(2307);
					mLoadHandler
							.sendEmptyMessage(2307);
				}
			}
		};
	}

	public void requestDelete() {
		RequestParam rParam = new RequestParam();
		// 创建URL对象
		HttpURL mHttpURL = new HttpURL();
		// 设置HttpUrl的路径
		mHttpURL.setmBaseUrl(Constant.MYMESSAGEDELETE);
		// 设置HttpUrl的Get请求参数的名称
		mHttpURL.setmGetParamPrefix("key").setmGetParamValues(key);
		// message_id carries the comma-joined ids from getIdList.
		mHttpURL.setmGetParamPrefix("message_id").setmGetParamValues(delIds);
		// 设置请求的URL对象
		rParam.setmHttpURL(mHttpURL);
		// 将CommonParser类名的字符赋给属性mParserClassName
		rParam.setmParserClassName(CommonParser.class.getName());
		// 发送请求
		RequestManager.getRequestData(getActivity(),
				createMyReqSuccessListener2(), createMyReqErrorListener(),
				rParam);
	}

	// 请求成功的监听器
	private Response.Listener<Object> createMyReqSuccessListener2() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				ResultInfo resultinfo = (ResultInfo) object;
				if (getActivity() != null && !isDetached()) {
					// Unlike the list listener, this one sends the load message only while still
					// attached.
					mLoadHandler.removeMessages(2307);
					mLoadHandler.sendEmptyMessage(2307);
					if (resultinfo.getmCode() == 200) {
						// Both branches behave the same: onClick(cancel) leaves edit mode and
						// clears the selection, refresh reloads the list, and the server's message
						// is shown.
						onClick(cancel);
						refresh();
						showSmartToast(resultinfo.getmMessage(),
								Toast.LENGTH_LONG);
					} else {
						onClick(cancel);
						refresh();
						showSmartToast(resultinfo.getmMessage(),
								Toast.LENGTH_LONG);
					}

				}

			}
		};

	}

	private void refresh() {
		// A pending message of this code is cleared and one is sent before the list request is
		// reissued.
		mLoadHandler.removeMessages(2308);
		mLoadHandler.sendEmptyMessage(2308);
		this.requestData();
	}

	// 点击编辑按钮之后进入编辑状态
	protected void updateEdit() {
		// The adapter was built over this same list object, so changing the flags here and
		// notifying redraws every row in edit state.
		for (MsgList info : list) {
			info.setmEditable(true);
		}
		mAdapter.notifyDataSetChanged();

	}

	protected void cancelEdit() {
		for (MsgList info : list) {
			info.setmEditable(false);
		}

		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Every case except back uses mAdapter, which exists only after a successful load; edit
		// mode, which shows the other cases, is entered only then.
		case R.id.mes_header_left_text:
			mAdapter.selectAll();
			break;
		case R.id.mes_header_left_img:
			getActivity().finish();
			break;
		case R.id.mes_header_right_edit:
			// Edit mode cannot start before a successful load has created the adapter.
			if (mAdapter == null) {
				break;
			}
			updateEdit();
			back.setVisibility(View.GONE);
			editor.setVisibility(View.GONE);
			chooseAll.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);
			bottom.setVisibility(View.VISIBLE);

			break;
		case R.id.mes_header_right_cancel:
			cancelEdit();
			mAdapter.selectNothing();
			editor.setVisibility(View.VISIBLE);
			back.setVisibility(View.VISIBLE);
			chooseAll.setVisibility(View.GONE);
			cancel.setVisibility(View.GONE);
			bottom.setVisibility(View.GONE);
			break;
		case R.id.mes_delete:
			// With nothing selected a toast asks the user to choose first and no request is sent.
			delIds = getIdList();
			if (delIds == null) {
				showSmartToast("请先选择要删除的消息哦！", Toast.LENGTH_LONG);
			} else {
				// Any pending message with this code is dropped before one is sent, ahead of the
				// delete request.
				mLoadHandler.removeMessages(1825);
				mLoadHandler.sendEmptyMessage(1825);
				this.requestDelete();
			}
			break;
		}
	}
}

/*
 * Shows a push message's title and body, taken from the hosting activity's intent extras. onCreate
 * chooses the values and onViewCreated writes them into the two text views.
 */
package com.obvevex.xdfoode.model.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.fragment.CommonFragment;

public class MsgInfoFragment extends CommonFragment {
private TextView mTitleTv, mMsgTv;
/**
 * Empty defaults; onCreate overwrites both, and either can become null when the extra is missing.
 */
private String title ="",msg=""; 
	@Override
	public void requestData() {
		
	}
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry extras; a null bundle makes the reads below throw
		// NullPointerException.
		Bundle bundle=getActivity().getIntent().getExtras(); 
		// The notification title and alert are read first; the fallback below applies only when
		// the alert is empty.
		title=bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE); 
		 msg = bundle.getString(JPushInterface.EXTRA_ALERT);
		// 自定义消息没有通知内容时，改用消息正文和标题
		if (msg == null||msg.equals("")) {
			msg=bundle.getString(JPushInterface.EXTRA_MESSAGE); 
			title=bundle.getString(JPushInterface.EXTRA_TITLE);
			if (title==null||title.equals("")) {
				title="示例商城";
			}
		}
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters from the XML are not
		// applied.
		return inflater.inflate(R.layout.fagment_msg, null);
	}
	
	private void initView(View v ) {
		mTitleTv = (TextView) v.findViewById(R.id.msg_title);
		mMsgTv = (TextView) v.findViewById(R.id.msg_info);
		mTitleTv.setText(title);
		mMsgTv.setText(msg);
		
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText("信息详情");
		initView(view);
	}

}

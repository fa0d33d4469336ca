/*
 * Mutable bean for a message: six server fields kept as strings, plus a client-side mEditable flag
 * that starts false because it is a primitive boolean.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

/**
 * One message of the message centre. mEditable marks the list as being in edit mode (the
 * row shows its check box).
 */
public class MsgList {
	private String msgId;// 消息id
	private String msgName;// 发送者
	private String msgTitle;// 标题
	private String msgBody;// 内容
	private String readmsgId;// 已读会员id
	private String msgTime;// 时间
	/**
	 * mEditable is not server data; it is set on each item by the list code, and toString includes
	 * it so logs show the edit state with the message.
	 */
	private boolean mEditable;// 是否编辑状态

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getMsgName() {
		return msgName;
	}

	public void setMsgName(String msgName) {
		this.msgName = msgName;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgBody() {
		return msgBody;
	}

	public void setMsgBody(String msgBody) {
		this.msgBody = msgBody;
	}

	public String getReadmsgId() {
		return readmsgId;
	}

	public void setReadmsgId(String readmsgId) {
		this.readmsgId = readmsgId;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	/**
	 * The getter follows the boolean bean pattern and is named ismEditable; code looking for
	 * getmEditable will not find it.
	 */
	public boolean ismEditable() {
		return mEditable;
	}

	public void setmEditable(boolean mEditable) {
		this.mEditable = mEditable;
	}

	@Override
	public String toString() {
		return "MsgList [msgId=" + msgId + ", msgName=" + msgName + ", msgTitle=" + msgTitle
				+ ", msgBody=" + msgBody + ", readmsgId=" + readmsgId + ", msgTime=" + msgTime
				+ ", mEditable=" + mEditable + "]";
	}

}

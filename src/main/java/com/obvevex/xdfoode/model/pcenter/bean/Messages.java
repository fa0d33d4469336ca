/*
 * Pairs a newsystem string with a list of MsgList entries. Both are null until set, and the list
 * is held by reference.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

import java.util.List;

public class Messages {
	private String newsystem;
	
	private List<MsgList> msgList;

	public String getNewsystem() {
		return newsystem;
	}

	public void setNewsystem(String newsystem) {
		this.newsystem = newsystem;
	}

	public List<MsgList> getMsgList() {
		return msgList;
	}

	public void setMsgList(List<MsgList> msgList) {
		this.msgList = msgList;
	}

	@Override
	public String toString() {
		return "Messages [newsystem=" + newsystem + ", msgList=" + msgList
				+ "]";
	}

}

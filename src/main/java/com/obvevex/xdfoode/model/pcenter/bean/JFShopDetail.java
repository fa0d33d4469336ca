package com.obvevex.xdfoode.model.pcenter.bean;

/**
 * Holds num, member info and a single JFShopProInfo. The infoList field is not a collection, and
 * every field is null until set.
 */
public class JFShopDetail {
	private String num;
	private MemberInfo memberInfo;
	private JFShopProInfo infoList;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public MemberInfo getMemberInfo() {
		return memberInfo;
	}

	public void setMemberInfo(MemberInfo memberInfo) {
		this.memberInfo = memberInfo;
	}

	public JFShopProInfo getInfoList() {
		return infoList;
	}

	public void setInfoList(JFShopProInfo infoList) {
		this.infoList = infoList;
	}

	@Override
	public String toString() {
		return "JFShopDetail [num=" + num + ", memberInfo=" + memberInfo
				+ ", infoList=" + infoList + "]";
	}

}

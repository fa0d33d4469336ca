package com.obvevex.xdfoode.model.pcenter.bean;

/**
 * Holds num, member info and a single JFShopProInfo. The proInfo field is not a collection, and
 * every field is null until set.
 */
public class JFShopDetail {
	private String num;
	private MemberInfo memberInfo;
	private JFShopProInfo proInfo;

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

	public JFShopProInfo getProInfo() {
		return proInfo;
	}

	public void setProInfo(JFShopProInfo proInfo) {
		this.proInfo = proInfo;
	}

	@Override
	public String toString() {
		return "JFShopDetail [num=" + num + ", memberInfo=" + memberInfo
				+ ", proInfo=" + proInfo + "]";
	}

}

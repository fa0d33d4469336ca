/*
 * Two strings, the available and frozen pre-deposit amounts, kept as received; parse both before
 * adding or comparing them, since neither is numeric here.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

/**
 * The member's pre-deposit (预存款): available and frozen amounts.
 */
public class YuCun {
	private String available;// 可用金额
	private String freeze;// 冻结金额

	public String getAvailable() {
		return available;
	}

	public void setAvailable(String available) {
		this.available = available;
	}

	public String getFreeze() {
		return freeze;
	}

	public void setFreeze(String freeze) {
		this.freeze = freeze;
	}

	@Override
	public String toString() {
		return "YuCun [available=" + available + ", freeze=" + freeze + "]";
	}

}

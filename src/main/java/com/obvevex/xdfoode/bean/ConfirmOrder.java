/*
 * Pairs the address the order ships to with the list of per-store settlements. Neither value is
 * set by default, so both getters return null until the parsed reply fills them.
 */
package com.obvevex.xdfoode.bean;

import com.obvevex.xdfoode.model.shopcar.bean.SettleInfo;

import java.util.List;

/**
 * Settlement (buy_step1) reply: the delivery address and one SettleInfo per store.
 */
public class ConfirmOrder {
	private AddressInfo addressInfo;
	private List<SettleInfo> settleInfos;

	public AddressInfo getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(AddressInfo addressInfo) {
		this.addressInfo = addressInfo;
	}

	public List<SettleInfo> getSettleInfos() {
		return settleInfos;
	}

	public void setSettleInfos(List<SettleInfo> settleInfos) {
		this.settleInfos = settleInfos;
	}

	@Override
	public String toString() {
		return "ConfirmOrder [addressInfo=" + addressInfo + ", settleInfos=" + settleInfos + "]";
	}
}

/*
 * Holds one item's spec, color id, ticket and ticket state as strings. It is Serializable, and
 * each field is null until set.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

import java.io.Serializable;

public class ProItem implements Serializable {
	private String goods_spec;

	private String color_id;
	
	private String ticket;
	
	private String ticket_state;

	public String getColor_id() {
		return color_id;
	}

	public void setColor_id(String color_id) {
		this.color_id = color_id;
	}

	public String getGoods_spec() {
		return goods_spec;
	}

	public void setGoods_spec(String goods_spec) {
		this.goods_spec = goods_spec;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getTicket_state() {
		return ticket_state;
	}

	public void setTicket_state(String ticket_state) {
		this.ticket_state = ticket_state;
	}

	/**
	 * Prints color_id before goods_spec, the reverse of the field declaration order.
	 */
	@Override
	public String toString() {
		return "ProItem [color_id=" + color_id + ", goods_spec=" + goods_spec +
				", ticket=" + ticket +", ticket_state="  + ticket_state+
				"]";
	}

}

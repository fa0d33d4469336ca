/*
 * Mutable bean of six strings for a single tracking step, read and written through plain
 * accessors; nothing is parsed, so shipping_time keeps whatever format the server sends and
 * sorting steps by time needs the caller's own parsing.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

/**
 * One step of a shipment's tracking record.
 */
public class LogisticsEntity {
	private String shipping_id;
	private String order_sn;// 订单编号
	private String shipping_time;// 时间
	private String shipping_remark;// 说明
	private String shipping_addr;// 地点
	/**
	 * shipping_opcode is only stored and returned; no method here reads or interprets it.
	 */
	private String shipping_opcode;

	public String getShipping_id() {
		return shipping_id;
	}

	public void setShipping_id(String shipping_id) {
		this.shipping_id = shipping_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getShipping_time() {
		return shipping_time;
	}

	public void setShipping_time(String shipping_time) {
		this.shipping_time = shipping_time;
	}

	public String getShipping_remark() {
		return shipping_remark;
	}

	public void setShipping_remark(String shipping_remark) {
		this.shipping_remark = shipping_remark;
	}

	public String getShipping_addr() {
		return shipping_addr;
	}

	public void setShipping_addr(String shipping_addr) {
		this.shipping_addr = shipping_addr;
	}

	public String getShipping_opcode() {
		return shipping_opcode;
	}

	public void setShipping_opcode(String shipping_opcode) {
		this.shipping_opcode = shipping_opcode;
	}

	@Override
	public String toString() {
		// All six fields are printed, so one logged step carries its order number, time, place and
		// remark together.
		return "LogisticsEntity [shipping_id=" + shipping_id + ", order_sn=" + order_sn
				+ ", shipping_time=" + shipping_time + ", shipping_remark=" + shipping_remark
				+ ", shipping_addr=" + shipping_addr + ", shipping_opcode=" + shipping_opcode + "]";
	}

}

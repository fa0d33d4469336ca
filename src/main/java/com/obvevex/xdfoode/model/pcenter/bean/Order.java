/*
 * Carries one order's ids, buyer and seller, prices, payment, state flags, tracking code, product
 * list and buyer details as flat fields. It is Serializable, and every field is null or false
 * until set.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {
	private String oId;// 订单id
	private String oSn;// 订单编号
	private String oPay_sn;// 订单编号
	private String sId;// 商家id
	private String sName;// 商家名称
	private String buyId;// 买家id
	private String buyName;// 买家用户名
	private String buyTime;// 订单时间
	private String goodsPrice;// 商品金额
	private String orderPrice;// 订单金额

	private String pingjia_state;

	private String order_state;// 订单状态
	private String pay_way;// 支付方式
	private String delivery_fee;// 运费
	private String pay_state;// 订单支付状态
	private String pay_name;// 支付方式名称

	/**
	 * This list is fully qualified because this package has its own Product class. A plain Product
	 * here would resolve to com.obvevex.xdfoode.model.pcenter.bean.Product instead of the mall
	 * one.
	 */
	private List<com.obvevex.xdfoode.model.mall.bean.Product> proList;

	/**
	 * These action flags all default to false, so an unset order allows none of these actions.
	 */
	private boolean cancel;// 是否可以取消
	private boolean refund_money;// 申请退款
	private boolean complain;// 申请投诉
	private boolean recerve; // 申请收货
	private boolean lock;
	private boolean evaluation;
	private String shipping_code;// 快递单号

	/**
	 * Part of the serialized graph, so OrderItem must be Serializable at runtime or writeObject
	 * throws NotSerializableException.
	 */
	private OrderItem buyerNameInfo;// 买家详细信息

	private String refund_state; // 退款

	/**
	 * Stored as a string, so a caller must parse it before doing arithmetic.
	 */
	private String proNum;

	private String beizhu;

	private String state_desc;

	public String getBeizhu() {
		return beizhu;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	public String getProNum() {
		return proNum;
	}

	public void setProNum(String proNum) {
		this.proNum = proNum;
	}

	public String getRefund_state() {
		return refund_state;
	}

	public void setRefund_state(String refund_state) {
		this.refund_state = refund_state;
	}

	public OrderItem getBuyerNameInfo() {
		return buyerNameInfo;
	}

	public void setBuyerNameInfo(OrderItem buyerNameInfo) {
		this.buyerNameInfo = buyerNameInfo;
	}

	public String getoId() {
		return oId;
	}

	public void setoId(String oId) {
		this.oId = oId;
	}

	public String getoSn() {
		return oSn;
	}

	public void setoSn(String oSn) {
		this.oSn = oSn;
	}

	public String getoPay_sn() {
		return oPay_sn;
	}

	public void setoPay_sn(String oPay_sn) {
		this.oPay_sn = oPay_sn;
	}

	public String getsId() {
		return sId;
	}

	public void setsId(String sId) {
		this.sId = sId;
	}

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public String getBuyId() {
		return buyId;
	}

	public void setBuyId(String buyId) {
		this.buyId = buyId;
	}

	public String getBuyName() {
		return buyName;
	}

	public void setBuyName(String buyName) {
		this.buyName = buyName;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getPingjia_state() {
		return pingjia_state;
	}

	public void setPingjia_state(String pingjia_state) {
		this.pingjia_state = pingjia_state;
	}

	public String getOrder_state() {
		return order_state;
	}

	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}

	public String getPay_way() {
		return pay_way;
	}

	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
	}

	public String getDelivery_fee() {
		return delivery_fee;
	}

	public void setDelivery_fee(String delivery_fee) {
		this.delivery_fee = delivery_fee;
	}

	public String getPay_state() {
		return pay_state;
	}

	public void setPay_state(String pay_state) {
		this.pay_state = pay_state;
	}

	public String getPay_name() {
		return pay_name;
	}

	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}

	public List<com.obvevex.xdfoode.model.mall.bean.Product> getProList() {
		return proList;
	}

	/**
	 * Keeps the caller's list by reference; later changes to that list show up here.
	 */
	public void setProList(
			List<com.obvevex.xdfoode.model.mall.bean.Product> proList) {
		this.proList = proList;
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	public boolean isRefund_money() {
		return refund_money;
	}

	public void setRefund_money(boolean refund_money) {
		this.refund_money = refund_money;
	}

	public boolean isComplain() {
		return complain;
	}

	public void setComplain(boolean complain) {
		this.complain = complain;
	}

	public boolean isRecerve() {
		return recerve;
	}

	public void setRecerve(boolean recerve) {
		this.recerve = recerve;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public boolean isEvaluation() {
		return evaluation;
	}

	public void setEvaluation(boolean evaluation) {
		this.evaluation = evaluation;
	}

	public String getShipping_code() {
		return shipping_code;
	}

	public void setShipping_code(String shipping_code) {
		this.shipping_code = shipping_code;
	}

	public String getState_desc() {
		return state_desc;
	}

	public void setState_desc(String state_desc) {
		this.state_desc = state_desc;
	}

	/**
	 * Output leaves out shipping_code and state_desc.
	 */
	@Override
	public String toString() {
		return "Order [oId=" + oId + ", oSn=" + oSn + ", oPay_sn=" + oPay_sn
				+ ", sId=" + sId + ", sName=" + sName + ", buyId=" + buyId
				+ ", buyName=" + buyName + ", buyTime=" + buyTime
				+ ", goodsPrice=" + goodsPrice + ", orderPrice=" + orderPrice
				+ ", pingjia_state=" + pingjia_state + ", order_state="
				+ order_state + ", pay_way=" + pay_way + ", delivery_fee="
				+ delivery_fee + ", pay_state=" + pay_state + ", pay_name="
				+ pay_name + ", proList=" + proList + ", cancel=" + cancel
				+ ", refund_money=" + refund_money + ", complain=" + complain
				+ ", recerve=" + recerve + ", lock=" + lock + ", evaluation="
				+ evaluation + ", buyerNameInfo=" + buyerNameInfo
				+ ", refund_state=" + refund_state + ", proNum=" + proNum
				+ ", beizhu=" + beizhu + "]";
	}

}

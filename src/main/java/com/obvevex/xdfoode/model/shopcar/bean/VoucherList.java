/*
 * Voucher data object that can be passed between Android components as a Parcelable. Every field
 * is a String with a plain getter and setter. writeToParcel writes all eighteen fields in one
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Parcel values are positional, so a new field must be added at the same place in both
 * methods.
 */
package com.obvevex.xdfoode.model.shopcar.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 代金券 POJO
 * 
 */
public class VoucherList implements Parcelable{
	// 唯一标示
	private String vId;
	// 代金券编码
	private String vCode;
	// 代金券模板id
	private String vtId;
	// 代金券标题
	private String vTitle;
	// 代金券说明
	private String vDesc;
	// 代金券有效期的开始日期
	private String vStart;
	// 代金券有效期的结束日期
	private String vEnd;
	// 代金券面值
	private String vPrice;
	// 代金券允许使用的订单最低限额
	private String vLimit;
	// 该代金券所属店铺编号
	private String vStroeId;
	// 代金券使用状态
	private String vState;
	// 领取代金券的日期
	private String vActiveDate;
	// 代金券类型
	private String vType;
	// 店铺会员id
	private String vOwnerId;
	// 店铺会员名
	private String vOwnerName;
	// 订单ID
	private String vOrderId;
	// 代金券描述
	private String Desc;
	// 代金券图片
	private String img;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * No-argument constructor for building a voucher field by field; the Parcel constructor is the
	 * other way in.
	 */
	public VoucherList() {
		super();
	}

	public String getvId() {
		return vId;
	}

	public void setvId(String vId) {
		this.vId = vId;
	}

	public String getvCode() {
		return vCode;
	}

	public void setvCode(String vCode) {
		this.vCode = vCode;
	}

	public String getVtId() {
		return vtId;
	}

	public void setVtId(String vtId) {
		this.vtId = vtId;
	}

	public String getvTitle() {
		return vTitle;
	}

	public void setvTitle(String vTitle) {
		this.vTitle = vTitle;
	}

	public String getvDesc() {
		return vDesc;
	}

	public void setvDesc(String vDesc) {
		this.vDesc = vDesc;
	}

	public String getvStart() {
		return vStart;
	}

	public void setvStart(String vStart) {
		this.vStart = vStart;
	}

	public String getvEnd() {
		return vEnd;
	}

	public void setvEnd(String vEnd) {
		this.vEnd = vEnd;
	}

	/**
	 * Face value is kept as text; compare or sum it only after parsing.
	 */
	public String getvPrice() {
		return vPrice;
	}

	public void setvPrice(String vPrice) {
		this.vPrice = vPrice;
	}

	public String getvLimit() {
		return vLimit;
	}

	public void setvLimit(String vLimit) {
		this.vLimit = vLimit;
	}

	public String getvStroeId() {
		return vStroeId;
	}

	public void setvStroeId(String vStroeId) {
		this.vStroeId = vStroeId;
	}

	public String getvState() {
		return vState;
	}

	public void setvState(String vState) {
		this.vState = vState;
	}

	public String getvActiveDate() {
		return vActiveDate;
	}

	public void setvActiveDate(String vActiveDate) {
		this.vActiveDate = vActiveDate;
	}

	public String getvType() {
		return vType;
	}

	public void setvType(String vType) {
		this.vType = vType;
	}

	public String getvOwnerId() {
		return vOwnerId;
	}

	public void setvOwnerId(String vOwnerId) {
		this.vOwnerId = vOwnerId;
	}

	public String getvOwnerName() {
		return vOwnerName;
	}

	public void setvOwnerName(String vOwnerName) {
		this.vOwnerName = vOwnerName;
	}

	public String getvOrderId() {
		return vOrderId;
	}

	public void setvOrderId(String vOrderId) {
		this.vOrderId = vOrderId;
	}

	public String getDesc() {
		return Desc;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

	/**
	 * 0 declares no special contents, such as file descriptors, in the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Lists every field including img, so a printed voucher shows its full state.
	 */
	@Override
	public String toString() {
		return "VoucherList [vId=" + vId + ", vCode=" + vCode + ", vtId="
				+ vtId + ", vTitle=" + vTitle + ", vDesc=" + vDesc
				+ ", vStart=" + vStart + ", vEnd=" + vEnd + ", vPrice="
				+ vPrice + ", vLimit=" + vLimit + ", vStroeId=" + vStroeId
				+ ", vState=" + vState + ", vActiveDate=" + vActiveDate
				+ ", vType=" + vType + ", vOwnerId=" + vOwnerId
				+ ", vOwnerName=" + vOwnerName + ", vOrderId=" + vOrderId
				+ ", Desc=" + Desc + ", img=" + img + "]";
	}

	/**
	 * This order is the wire format: each writeString must line up with the readString at the same
	 * position in the Parcel constructor, or values land in the wrong fields. The flags argument
	 * is ignored.
	 */
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(img);
		dest.writeString(Desc);
		dest.writeString(vActiveDate);
		dest.writeString(vCode);
		dest.writeString(vDesc);
		dest.writeString(vEnd);
		dest.writeString(vId);
		dest.writeString(vLimit);
		dest.writeString(vOrderId);
		dest.writeString(vOwnerId);
		dest.writeString(vPrice);
		dest.writeString(vStart);
		dest.writeString(vState);
		dest.writeString(vStroeId);
		dest.writeString(vtId);
		dest.writeString(vTitle);
		dest.writeString(vType);
		dest.writeString(vOwnerName);		
	}

	/**
	 * Required by Parcelable: the framework uses this static field to rebuild single vouchers and
	 * typed arrays of them.
	 */
	public static final Creator<VoucherList> CREATOR = new Creator<VoucherList>() {

		@Override
		public VoucherList[] newArray(int size) {
			return new VoucherList[size];
		}

		@Override
		public VoucherList createFromParcel(Parcel in) {
			return new VoucherList(in);
		}
	};
	
	  /**
	   * Reads fields in exactly the order writeToParcel wrote them, starting with img and ending
	   * with vOwnerName; null fields come back as null because writeString and readString carry
	   * null.
	   */
	  public VoucherList(Parcel in) {
          img=in.readString();
          Desc=in.readString();
          vActiveDate=in.readString();
          vCode=in.readString();
          vDesc=in.readString();
          vEnd=in.readString();
          vId=in.readString();
          vLimit=in.readString();
          vOrderId=in.readString();
          vOwnerId=in.readString();
          vPrice=in.readString();
          vStart=in.readString();
          vState=in.readString();
          vStroeId=in.readString();
          vtId=in.readString();
          vTitle=in.readString();
          vType=in.readString();
          vOwnerName=in.readString();
          }
}

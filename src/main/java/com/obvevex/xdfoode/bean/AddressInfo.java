/*
 * Plain getter/setter holder for one address. Every value, including the ids and the default flag,
 * is kept as a String exactly as it was set, so callers must parse or compare the values
 * themselves. The fixed serialVersionUID lets a serialized copy be read back as long as the field
 * list stays the same. Every field starts null until a setter fills it.
 */
package com.obvevex.xdfoode.bean;

import java.io.Serializable;

/**
 * A delivery address (address_info / address_list entries). Serializable, as it travels
 * in Intents and Bundles.
 */
public class AddressInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String member_id;
	private String address_id;
	private String true_name;
	private String area_id;
	private String city_id;
	private String area_info;
	private String address;
	private String tel_phone;
	private String mob_phone;
	/**
	 * A String like every other field here, so a check for the default address compares text
	 * instead of testing a boolean.
	 */
	private String is_default;

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getTrue_name() {
		return true_name;
	}

	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getArea_info() {
		return area_info;
	}

	public void setArea_info(String area_info) {
		this.area_info = area_info;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel_phone() {
		return tel_phone;
	}

	public void setTel_phone(String tel_phone) {
		this.tel_phone = tel_phone;
	}

	public String getMob_phone() {
		return mob_phone;
	}

	public void setMob_phone(String mob_phone) {
		this.mob_phone = mob_phone;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	@Override
	public String toString() {
		// Lists every field, phone numbers included, in declaration order.
		return "AddressInfo [member_id=" + member_id + ", address_id=" + address_id
				+ ", true_name=" + true_name + ", area_id=" + area_id + ", city_id=" + city_id
				+ ", area_info=" + area_info + ", address=" + address + ", tel_phone=" + tel_phone
				+ ", mob_phone=" + mob_phone + ", is_default=" + is_default + "]";
	}
}

/*
 * Holds a list of image entries and four string values, each with a plain getter and setter that
 * do no validation.
 */
package com.obvevex.xdfoode.model.home.bean;

import com.obvevex.xdfoode.bean.ImageEntity;

import java.util.List;

public class HuoDong {
	private List<ImageEntity> list;
	private String xianshi;
	private String dazhe;
	private String mansong;
	private String point;
	
	/**
	 * Returns the stored list itself, so changes made through it show in this object.
	 */
	public List<ImageEntity> getList() {
		return list;
	}
	public void setList(List<ImageEntity> list) {
		this.list = list;
	}
	public String getXianshi() {
		return xianshi;
	}
	public void setXianshi(String xianshi) {
		this.xianshi = xianshi;
	}
	public String getDazhe() {
		return dazhe;
	}
	public void setDazhe(String dazhe) {
		this.dazhe = dazhe;
	}
	public String getMansong() {
		return mansong;
	}
	public void setMansong(String mansong) {
		this.mansong = mansong;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	@Override
	public String toString() {
		// Prints all five fields; the list appears through its own toString, and unset fields
		// print as null.
		return "HuoDong [list=" + list + ", xianshi=" + xianshi + ", dazhe="
				+ dazhe + ", mansong=" + mansong + ", point=" + point + "]";
	}
	
	
}

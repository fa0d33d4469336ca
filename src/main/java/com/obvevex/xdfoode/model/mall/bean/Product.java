/*
 * Holds one mall product as a flat bean: each get/set pair only stores or returns its field, with
 * no checks or conversion. It extends Persistence and implements Serializable and Cloneable, so
 * instances can be serialized and copied. Identity rests on mId alone, because both equals and
 * hashCode read only that field. As a result, hash-based sets and maps treat products with the
 * same mId as one entry even when every other field differs. List fields are kept as the exact
 * references handed to their setters.
 */
package com.obvevex.xdfoode.model.mall.bean;

import com.renrezo.base.database.Persistence;
import com.obvevex.xdfoode.model.pcenter.bean.ProItem;

import java.io.Serializable;
import java.util.List;

public class Product extends Persistence implements Cloneable,
        Serializable {

    /**
     * Fixed at 1L and also returned by getSerialversionuid; changing it stops instances serialized
     * under the old value from being read back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * dazhe, dazheExplain, xianshiInfo and zhiJiang are plain strings that no method in this class
     * parses or checks.
     */
    private String dazhe;
    private String dazheExplain;
    private String xianshiInfo;
    private String zhiJiang;
    /**
     * An int, so it reads 0 until set; it is kept apart from the String fields lowerLimit and
     * upperLimit further down, and setting one never touches the others.
     */
    private int limit_low;
    private String goods_jingle;
    private String share_url;
    /**
     * share_url is stored and returned as given, but toString leaves it out of its output.
     */
    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getGoods_jingle() {
        return goods_jingle;
    }

    public void setGoods_jingle(String goods_jingle) {
        this.goods_jingle = goods_jingle;
    }

    public String getZhiJiang() {
        return zhiJiang;
    }

    public void setZhiJiang(String zhiJiang) {
        this.zhiJiang = zhiJiang;
    }

    public String getDazheExplain() {
        return dazheExplain;
    }

    public void setDazheExplain(String dazheExplain) {
        this.dazheExplain = dazheExplain;
    }

    public String getXianshiInfo() {
        return xianshiInfo;
    }

    public void setXianshiInfo(String xianshiInfo) {
        this.xianshiInfo = xianshiInfo;
    }

    public int getLimit_low() {
        return limit_low;
    }

    public void setLimit_low(int limit_low) {
        this.limit_low = limit_low;
    }

    public String getDazhe() {
        return dazhe;
    }

    public void setDazhe(String dazhe) {
        this.dazhe = dazhe;
    }
    // /////////////////INFO//////////////////////////
    private List<String> mImgArray;
    /**
     * mMarketPrice is a float while mPrice, newprice, totalPrice and allPrice are strings, so any
     * comparison or sum across them needs a parse first.
     */
    private float mMarketPrice;
    private String mSN;

    // ///////////////LIST//////////////////////////
    private String mPrice;

    /**
     * Starts at 1 rather than 0, so a newly built product counts as one unit until setmAmount
     * changes it.
     */
    private int mAmount = 1;
    private String mName;
    private boolean mIsCollect;
    private String mImg;
    /**
     * mIsCheck and mEditable both start false, and only their own setters change them.
     */
    private boolean mIsCheck = false;

    /**
     * The only field equals and hashCode look at; while it is null, equals returns false for this
     * product against any other.
     */
    private String mId;
    private boolean mEditable = false;
    // ///////////////公共属性/////////////////////////
    private int mStoreCount;

    private String mBelongStore;
    private String mBelongStoreId;

    /**
     * mCategory and categoryId are separate fields with independent setters, so setting one leaves
     * the other unchanged.
     */
    private String mCategory;
    private String mSales;

    private String carId;
    private String buyer_id;
    private String store_id;
    private String store_name;
    private String newprice;
    private String totalPrice;
    private String allPrice;
    private String promotionsId;
    /**
     * Defaults to 0 when never set.
     */
    private int type;

    private String evaluation_count;
    private String evaluation_good_star;

    public String getValidate_state() {
        return validate_state;
    }

    public void setValidate_state(String validate_state) {
        this.validate_state = validate_state;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getStorage_state() {
        return storage_state;
    }

    public void setStorage_state(String storage_state) {
        this.storage_state = storage_state;
    }

    /**
     * The setter assigns the caller's list itself rather than a copy, so later changes the caller
     * makes to that list show through getOrder_ticket.
     */
    private List<ProItem> order_ticket;
    private String goods_spec;
    private String colorId;
    private String spec_name;
    private String validate_state;
    private String storage;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    private String categoryId;
    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }


    private String storage_state;
    /**
     * Stored by reference in the same way as order_ticket, so the caller's later edits show
     * through getList.
     */
    private List<GoodsSelect> list;

    public List<GoodsSelect> getList() {
        return list;
    }

    public void setList(List<GoodsSelect> list) {
        this.list = list;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public List<ProItem> getOrder_ticket() {
        return order_ticket;
    }

    public void setOrder_ticket(List<ProItem> order_ticket) {
        this.order_ticket = order_ticket;
    }

    public String getPromotionsId() {
        return promotionsId;
    }

    public void setPromotionsId(String promotionsId) {
        this.promotionsId = promotionsId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getNewprice() {
        return newprice;
    }

    public void setNewprice(String newprice) {
        this.newprice = newprice;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    /**
     * Static accessor that returns the serialVersionUID constant, 1L, without reading any instance
     * state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getEvaluation_count() {
        return evaluation_count;
    }

    public void setEvaluation_count(String evaluation_count) {
        this.evaluation_count = evaluation_count;
    }

    public String getEvaluation_good_star() {
        return evaluation_good_star;
    }

    public void setEvaluation_good_star(String evaluation_good_star) {
        this.evaluation_good_star = evaluation_good_star;
    }

    /**
     * Calls super.clone() and exposes the result as public, letting any CloneNotSupportedException
     * from the superclass reach the caller. This method deep-copies nothing itself, so list fields
     * such as mImgArray, mRule and order_ticket are not duplicated here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Compares by mId only, and the argument is cast to Product, so it must be a Product. When
     * this side's mId is null the result is false without reading the argument. Example: two
     * products with mId "7" but mAmount 1 and 3 are equal.
     */
    @Override
    public boolean equals(Object o) {
        Product other = (Product) o;
        return mId != null && mId.equals(other.getmId());
    }

    /**
     * Mirrors equals by hashing mId, or returning 0 when it is null, so equal products always
     * share a hash code as HashMap and HashSet require.
     */
    @Override
    public int hashCode() {
        return mId == null ? 0 : mId.hashCode();
    }

    public List<String> getmImgArray() {
        return mImgArray;
    }

    public void setmImgArray(List<String> mImgArray) {
        this.mImgArray = mImgArray;
    }

    public float getmMarketPrice() {
        return mMarketPrice;
    }

    public void setmMarketPrice(float mMarketPrice) {
        this.mMarketPrice = mMarketPrice;
    }

    public String getmPrice() {
        return mPrice;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public int getmAmount() {
        return mAmount;
    }

    public void setmAmount(int mAmount) {
        this.mAmount = mAmount;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public boolean ismIsCollect() {
        return mIsCollect;
    }

    public void setmIsCollect(boolean mIsCollect) {
        this.mIsCollect = mIsCollect;
    }

    public String getmImg() {
        return mImg;
    }

    public void setmImg(String mImg) {
        this.mImg = mImg;
    }

    public boolean ismIsCheck() {
        return mIsCheck;
    }

    public void setmIsCheck(boolean mIsCheck) {
        this.mIsCheck = mIsCheck;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public boolean ismEditable() {
        return mEditable;
    }

    public void setmEditable(boolean mEditable) {
        this.mEditable = mEditable;
    }

    public int getmStoreCount() {
        return mStoreCount;
    }

    public void setmStoreCount(int mStoreCount) {
        this.mStoreCount = mStoreCount;
    }

    public String getmSN() {
        return mSN;
    }

    public void setmSN(String mSN) {
        this.mSN = mSN;
    }

    public String getmBelongStore() {
        return mBelongStore;
    }

    public void setmBelongStore(String mBelongStore) {
        this.mBelongStore = mBelongStore;
    }

    public String getmBelongStoreId() {
        return mBelongStoreId;
    }

    public void setmBelongStoreId(String mBelongStoreId) {
        this.mBelongStoreId = mBelongStoreId;
    }

    public String getmCategory() {
        return mCategory;
    }

    public void setmCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public String getmSales() {
        return mSales;
    }

    public void setmSales(String mSales) {
        this.mSales = mSales;
    }

    /**
     * Spec groups in the order the setter received them; each Rule carries its own selectPosition.
     */
    private List<Rule> mRule;

    public List<Rule> getmRule() {
        return mRule;
    }

    public void setmRule(List<Rule> mRule) {
        this.mRule = mRule;
    }

    /**
     * A float that reads 0.0 until set.
     */
    private float mDeliverFee;

    public float getmDeliverFee() {
        return mDeliverFee;
    }

    public void setmDeliverFee(float mDeliverFee) {
        this.mDeliverFee = mDeliverFee;
    }

    /*下限*/
    private String lowerLimit;

    /**
     * Returns the string as stored; nothing here parses it or checks it against upperLimit.
     */
    public String getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(String lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public String getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(String upperLimit) {
        this.upperLimit = upperLimit;
    }

    /*上限*/
  private   String upperLimit;

    /**
     * Joins most fields into one line by string concatenation, with nulls printed as "null". Lists
     * print through their own toString, so mRule entries show in Object's default class@hash form
     * because Rule does not override it. share_url, lowerLimit and upperLimit are not included.
     */
    @Override
    public String toString() {
        return "Product [mImgArray=" + mImgArray + ", mMarketPrice="
                + mMarketPrice + ", mSN=" + mSN + ", mPrice=" + mPrice
                + ", mAmount=" + mAmount + ", mName=" + mName
                + ", mIsCollect=" + mIsCollect + ", mImg=" + mImg
                + ", mIsCheck=" + mIsCheck + ", mId=" + mId + ", mEditable="
                + mEditable + ", mStoreCount=" + mStoreCount
                + ", mBelongStore=" + mBelongStore + ", mBelongStoreId="
                + mBelongStoreId + ", mCategory=" + mCategory + ", mSales="
                + mSales + ", carId=" + carId + ", buyer_id=" + buyer_id
                + ", store_id=" + store_id + ", store_name=" + store_name
                + ", newprice=" + newprice + ", totalPrice=" + totalPrice
                + ", allPrice=" + allPrice + ", promotionsId=" + promotionsId
                + ", type=" + type + ", mRule=" + mRule + ", mDeliverFee="
                + mDeliverFee + ", evaluation_count=" + evaluation_count
                + ", evaluation_good_star=" + evaluation_good_star
                + ", order_ticket=" + order_ticket + ", goods_spec="
                + goods_spec + ", colorId=" + colorId + ", spec_name="
                + spec_name + ", list=" + list + ", validate_state="
                + validate_state + ", storage=" + storage + ", storage_state="
                + storage_state + ", categoryId=" + categoryId + ", dazhe="
                + dazhe + ", limit_low=" + limit_low + ", xianshiInfo="
                + xianshiInfo + ", zhiJiang=" + zhiJiang + ", dazheExplain="
                + dazheExplain + ", goods_jingle=" + goods_jingle + "]";
    }

}

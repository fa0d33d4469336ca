/*
 * Groups Product entries under one store and keeps a checked flag, an item count, a total price
 * and a delivery fee as separately stored values. Nothing here derives mProductCount or
 * mTotalPrice from mProList, so callers must keep them in step with the list themselves.
 */
package com.obvevex.xdfoode.model.mall.bean;

import java.io.Serializable;
import java.util.List;

public class ProductStore implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String mId;

    private String mName;

    /**
     * Reachable through two accessor pairs, getmProductCount/setmProductCount and
     * getmproductCount/setmproductCount, which both read and write this same field.
     */
    private int mProductCount;
    /*
     * 总价
     */
    private float mTotalPrice;

    public int getmProductCount() {
        return mProductCount;
    }

    public List<Product> getmProList() {
        return mProList;
    }

    public void setmProList(List<Product> mProList) {
        this.mProList = mProList;
    }

    public void setmProductCount(int mProductCount) {
        this.mProductCount = mProductCount;
    }

    private List<Product> mProList;

    /**
     * ProductStore extends Object directly, so Object.clone makes a shallow copy, and the clone
     * and the original share one mProList list.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public int getmproductCount() {
        return mProductCount;
    }

    public void setmproductCount(int mProductCount) {
        this.mProductCount = mProductCount;
    }


    /**
     * Matches stores by mName only, not mId; the argument must be a ProductStore, and a null mName
     * on this side returns false.
     */
    @Override
    public boolean equals(Object o) {
        ProductStore other = (ProductStore) o;
        return mName != null && mName.equals(other.getmName());
    }

    private boolean mIsCheck = false;

    public boolean ismIsCheck() {
        return mIsCheck;
    }

    public void setmIsCheck(boolean mIsCheck) {
        this.mIsCheck = mIsCheck;
    }

    public float getmTotalPrice() {
        return mTotalPrice;
    }

    public void setmTotalPrice(float mTotalPrice) {
        this.mTotalPrice = mTotalPrice;
    }

    private float mDevelerFee;

    public float getmDevelerFee() {
        return mDevelerFee;
    }

    public void setmDevelerFee(float mDevelerFee) {
        this.mDevelerFee = mDevelerFee;
    }

}

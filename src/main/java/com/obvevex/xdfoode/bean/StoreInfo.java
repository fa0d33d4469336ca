/*
 * Plain data holder for one store: id, name, cover image and label, all kept as strings. The
 * getter and setter pairs do no validation, so any value that was never set reads as null.
 */
package com.obvevex.xdfoode.bean;

public class StoreInfo
{
    private String store_id;//店铺id
    private String store_name;//店铺名称
    private String store_cover;//店铺图片
    private String store_lable;//店铺标签
    public String getStore_id()
    {
        return store_id;
    }
    public void setStore_id(String store_id)
    {
        this.store_id = store_id;
    }
    public String getStore_name()
    {
        return store_name;
    }
    public void setStore_name(String store_name)
    {
        this.store_name = store_name;
    }
    public String getStore_cover()
    {
        return store_cover;
    }
    public void setStore_cover(String store_cover)
    {
        this.store_cover = store_cover;
    }
    public String getStore_lable()
    {
        return store_lable;
    }
    public void setStore_lable(String store_lable)
    {
        this.store_lable = store_lable;
    }
	/**
	 * All four fields are printed, and a null field shows as the text "null" through string
	 * concatenation.
	 */
	@Override
	public String toString() {
		return "StoreInfo [store_id=" + store_id + ", store_name=" + store_name
				+ ", store_cover=" + store_cover + ", store_lable="
				+ store_lable + "]";
	}
    
    

}

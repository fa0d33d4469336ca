/*
 * Data holder for the home page: two banner image lists, activity images and titles, popular
 * products, popular stores, scrolling news titles, and two single images, special and street. It
 * has no logic. Each field has a getter and setter that store and return the reference unchanged,
 * so unset fields read as null.
 */
package com.obvevex.xdfoode.bean;

import com.obvevex.xdfoode.model.pcenter.bean.Product;

import java.util.List;

public class HomeInfo
{
    private List<ImageEntity> bannerInfo1;// 轮廓图片1
    private List<ImageEntity> bannerInfo2;// 轮廓图片2
    private List<ImageEntity> acts;// 活动图片
    /**
     * Uses the Product type from the pcenter bean package, not the mall one the shop car works
     * with.
     */
    private List<Product> goodsInfo;// 热门商品
    private List<ImageEntity> storeInfo;//热门店铺
    private List<String> news;//滚动新闻标题
    private ImageEntity special;
    private List<ImageEntity> act_name;//活动标题
    
    private ImageEntity street;
    
    public List<ImageEntity> getAct_name() {
		return act_name;
	}

	public void setAct_name(List<ImageEntity> act_name) {
		this.act_name = act_name;
	}

	public ImageEntity getSpecial() {
		return special;
	}

	public void setSpecial(ImageEntity special) {
		this.special = special;
	}

	public List<String> getNews() {
		return news;
	}

	public void setNews(List<String> news) {
		this.news = news;
	}

	public List<ImageEntity> getBannerInfo1()
    {
        return bannerInfo1;
    }

    public void setBannerInfo1(List<ImageEntity> bannerInfo1)
    {
        this.bannerInfo1 = bannerInfo1;
    }

    public List<ImageEntity> getBannerInfo2()
    {
        return bannerInfo2;
    }

    public void setBannerInfo2(List<ImageEntity> bannerInfo2)
    {
        this.bannerInfo2 = bannerInfo2;
    }

    public List<ImageEntity> getActs()
    {
        return acts;
    }

    public void setActs(List<ImageEntity> acts)
    {
        this.acts = acts;
    }

    public List<Product> getGoodsInfo()
    {
        return goodsInfo;
    }

    public void setGoodsInfo(List<Product> goodsInfo)
    {
        this.goodsInfo = goodsInfo;
    }

   
	public List<ImageEntity> getStoreInfo()
    {
        return storeInfo;
    }

    public void setStoreInfo(List<ImageEntity> storeInfo)
    {
        this.storeInfo = storeInfo;
    }

    public ImageEntity getStreet()
    {
        return street;
    }

    public void setStreet(ImageEntity street)
    {
        this.street = street;
    }

    /**
     * Prints only bannerInfo1, bannerInfo2, acts, goodsInfo, storeInfo and street; news, special
     * and act_name do not appear in the output.
     */
    @Override
    public String toString()
    {
        return "HomeInfo [bannerInfo1=" + bannerInfo1 + ", bannerInfo2=" + bannerInfo2 + ", acts=" + acts + ", goodsInfo=" + goodsInfo
                + ", storeInfo=" + storeInfo + ", street=" + street + "]";
    }

    

}

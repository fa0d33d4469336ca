/*
 * Generic image record reused for several kinds of list item, so what id and thumb mean depends on
 * the code that filled them. All four fields are Strings and start null.
 */
package com.obvevex.xdfoode.bean;

/**
 * An image with its id and title: banners, stores (id=store_id, thumb=store_cover),
 * activities. bigImage carries the special's countdown.
 */
public class ImageEntity {
	private String id;
	private String thumb;
	private String title;
	private String bigImage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBigImage() {
		return bigImage;
	}

	public void setBigImage(String bigImage) {
		this.bigImage = bigImage;
	}

	@Override
	public String toString() {
		return "ImageEntity [id=" + id + ", thumb=" + thumb + ", title=" + title
				+ ", bigImage=" + bigImage + "]";
	}
}

/*
 * Mutable bean with no logic; every field starts as null, or 0 for score, until something sets it.
 */
package com.obvevex.xdfoode.model.mall.bean;

/**
 * One review: its text, time, author, score and the store's reply.
 */
public class Comment {

	private String content;
	/**
	 * time is a String; nothing here parses or formats it.
	 */
	private String time;
	private String name;
	private String storeContent;
	/**
	 * score is a float, so half marks such as 4.5 keep their fraction.
	 */
	private float score;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStoreContent() {
		return storeContent;
	}

	public void setStoreContent(String storeContent) {
		this.storeContent = storeContent;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}
}

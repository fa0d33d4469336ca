/*
 * Single-field holder whose code string is stored and returned as given, with no check that it is
 * a URL.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

/**
 * A ticket's QR code: code holds the URL of its png image.
 */
public class Code {
	private String code;// 二维码图片地址

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "Code [code=" + code + "]";
	}

}

/*
 * Banner entry with a title plus either an int image resource or a pic string; the unset one stays
 * 0 or null.
 */
package com.melvalin.zhuxinsuan.ui.model;

public class BannerModel {
	public int imageRes;
	public String title;
	public String pic ;


	public BannerModel(int imageRes, String title) {
		this.imageRes = imageRes;
		this.title = title;
	}
	public BannerModel(String pic, String title) {
		this.pic = pic;
		this.title = title;
	}
}

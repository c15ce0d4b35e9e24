/*
 * Holds an ad image's id and image path, read through getters.
 */
package cn.jaldanor.android.wuxi.domain;

/**
 * 广告图片
 */
public class Ads {
	private Long id;
	private String imgPath;

	public Long getId() {
		return id;
	}
	public String getImgPath() {
		return imgPath;
	}
}

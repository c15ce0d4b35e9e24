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
	public void setId(Long id) {
		this.id = id;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}

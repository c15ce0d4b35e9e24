/*
 * Plain data holder for one advertisement entry, with id, name, thumbnail, phone and URL fields,
 * each with a getter and a setter.
 */
package cn.jaldanor.android.wuxi.ad;

/**
 * 广告条目，由 res/raw/ad 读入（Thumb 为 drawable 名称）
 */
public class AD {
	private String ID;
	private String name;
	private String thumb;
	private String phone;
	private String url;

	public AD() {
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}

package cn.jaldanor.android.wuxi.domain;

/**
 * 用户反馈
 */
public class Feedback {
	private String email;
	private Integer type;
	private String version;
	private String content;

	public Feedback() {
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}

/*
 * Holds feedback email, type, version and content; the class declares getters only.
 */
package cn.jaldanor.android.wuxi.domain;

/**
 * 用户反馈
 */
public class Feedback {
	private String email;
	private Integer type;
	private String version;
	private String content;

	public String getEmail() {
		return email;
	}
	public Integer getType() {
		return type;
	}
	public String getVersion() {
		return version;
	}
	public String getContent() {
		return content;
	}
}

/*
 * Holds a member's profile. The second constructor argument picks the source: a String selects the
 * server's member JSON, and an int selects a Weibo user JSON. Each constructor fills only its own
 * fields and leaves the rest null.
 */
package cn.jaldanor.android.wuxi.domain;

import com.alibaba.fastjson.JSONObject;

/**
 * 会员
 */
public class Member {
	private Long id;
	private String key;
	private String loginName;
	private String phone;
	private String email;
	private String qq;
	private String memberName;
	private String shortName;
	private String headPic;
	private String waccount;

	public Member() {
	}

	/**
	 * 服务器返回的会员信息
	 */
	public Member(JSONObject jObject, String flag) {
		// Server keys differ from field names: "userName" goes to loginName, "mail" to email and
		// "QQ" to qq.
		this.id = jObject.getLong("id");
		this.phone = jObject.getString("phone");
		this.loginName = jObject.getString("userName");
		this.email = jObject.getString("mail");
		this.qq = jObject.getString("QQ");
		this.memberName = jObject.getString("memberName");
		this.shortName = jObject.getString("shortName");
		this.headPic = jObject.getString("headPic");
	}

	/**
	 * 微博用户信息，type 1 为新浪微博
	 */
	public Member(JSONObject jObject, int type) {
		// Only the Weibo id string, screen name and avatar URL are kept; id, loginName and the
		// contact fields stay null.
		this.waccount = jObject.getString("idstr");
		this.shortName = jObject.getString("screen_name");
		this.headPic = jObject.getString("profile_image_url");
	}

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * key is filled only through setKey; neither constructor sets it.
	 */
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getPhone() {
		return phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public String getHeadPic() {
		return headPic;
	}
	public String getWaccount() {
		return waccount;
	}
}

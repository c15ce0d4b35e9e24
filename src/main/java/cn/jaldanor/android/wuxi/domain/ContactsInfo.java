/*
 * Mutable contact bean with id, display name and phone number, all stored as Strings. It is built
 * empty and filled through setters.
 */
package cn.jaldanor.android.wuxi.domain;

/**
 * 通讯录联系人
 */
public class ContactsInfo {
	private String id;
	private String displayName;
	private String phoneNum;

	public ContactsInfo() {
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}

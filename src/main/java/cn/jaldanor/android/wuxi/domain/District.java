/*
 * Holds an immutable district name and code pair, set once in the constructor.
 */
package cn.jaldanor.android.wuxi.domain;

/**
 * 区县：名称和代码（全部的代码为null）
 */
public class District {
	private String name;
	private String code;

	public District(String name, String code) {
		this.name = name;
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public String getCode() {
		return code;
	}
}

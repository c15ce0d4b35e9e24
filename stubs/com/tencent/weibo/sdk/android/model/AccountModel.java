/*
 * Stand-in for the Tencent weibo SDK's AccountModel: the signed-in account's
 * access token.
 */
package com.tencent.weibo.sdk.android.model;

public class AccountModel {
	private final String accessToken;

	public AccountModel(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessToken() {
		return accessToken;
	}
}

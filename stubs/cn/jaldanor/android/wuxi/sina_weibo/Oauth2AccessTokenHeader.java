/*
 * Stand-in for the Sina weibo SDK's Oauth2AccessTokenHeader: the OAuth 2 way
 * of putting an access token in a call's Authorization header.
 */
package cn.jaldanor.android.wuxi.sina_weibo;

import android.text.TextUtils;

public class Oauth2AccessTokenHeader {

	/** "OAuth2 " and the token, or null without a token. */
	public String getWeiboAuthHeader(Token token) {
		if (token == null || TextUtils.isEmpty(token.getToken())) {
			return null;
		}
		return "OAuth2 " + token.getToken();
	}
}

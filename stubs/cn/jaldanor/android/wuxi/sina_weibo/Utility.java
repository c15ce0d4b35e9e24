/*
 * Stand-in for the Sina weibo SDK's Utility: holds how calls carry their access
 * token (OAuth 2 unless set otherwise).
 */
package cn.jaldanor.android.wuxi.sina_weibo;

public class Utility {
	private static Oauth2AccessTokenHeader authorization = new Oauth2AccessTokenHeader();

	public static void setAuthorization(Oauth2AccessTokenHeader auth) {
		authorization = auth;
	}

	static String getAuthorizationHeader(Token token) {
		return authorization.getWeiboAuthHeader(token);
	}
}

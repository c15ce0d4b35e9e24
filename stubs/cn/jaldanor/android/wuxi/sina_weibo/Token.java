/*
 * Stand-in for the Sina weibo SDK's Token: an access token's text ("" when
 * not signed in).
 */
package cn.jaldanor.android.wuxi.sina_weibo;

public class Token {
	private final String token;

	public Token(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}

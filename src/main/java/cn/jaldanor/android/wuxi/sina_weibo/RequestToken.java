/*
 * Token subtype that takes a request-token string and passes it straight to Token.
 */
package cn.jaldanor.android.wuxi.sina_weibo;

/**
 * OAuth认证Token
 * 
 */
public class RequestToken extends Token{

	public RequestToken(final String tokenString) {
		super(tokenString);
	}
}

/*
 * Stand-in for the WeChat SDK's WXAppExtendObject: app content (a file and
 * extra info) carried by a WXMediaMessage.
 */
package com.tencent.mm.sdk.openapi;

public class WXAppExtendObject {
	public String filePath;
	public String extInfo;
}

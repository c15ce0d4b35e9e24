/*
 * Stand-in for the WeChat SDK's IWXAPI: the app's link to the WeChat client.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	/** False when WeChat is not installed. */
	boolean registerApp(String appId);

	/** False when the request could not be handed to WeChat. */
	boolean sendReq(SendMessageToWX.Req req);
}

/*
 * Stand-in for the WeChat SDK's WXAPIFactory. WeChat is not installed on this
 * host, so the IWXAPI it makes registers nothing and sends nothing: both calls
 * answer false.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return false;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				return false;
			}
		};
	}
}

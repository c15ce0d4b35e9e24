/*
 * Stand-in for the WeChat SDK's WXMediaMessage: title, description, thumbnail
 * and content object of a shared message.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
	public String title;
	public String description;
	byte[] thumbData;
	public WXAppExtendObject mediaObject;

	/** Keeps the thumbnail as JPEG bytes; a null bitmap leaves none. */
	public void setThumbImage(Bitmap bitmap) {
		if (bitmap == null) {
			thumbData = null;
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}
}

/*
 * Stand-in for the Tencent weibo SDK's HttpCallback: receives a call's result
 * (a ModelResult) on the UI thread.
 */
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {
	void onResult(Object result);
}

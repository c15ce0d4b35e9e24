/*
 * Stand-in for the Baidu map SDK's BaiduMapNavigation: web navigation opens the
 * browser on Baidu's driving-direction page between the NaviPara's points.
 */
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {

	public static void openWebBaiduMapNavi(NaviPara para, Context context) {
		String url = "http://api.map.baidu.com/direction?origin=latlng:"
				+ para.startPoint.latitude + "," + para.startPoint.longitude + "|name:"
				+ Uri.encode("起点") + "&destination=latlng:" + para.endPoint.latitude + ","
				+ para.endPoint.longitude + "|name:" + Uri.encode("终点")
				+ "&mode=driving&output=html";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}

/*
 * AMap overlay item that also carries the hotspot it marks, so a tap handler can get back to that
 * hotspot's data. getHotspot returns null for markers created without one.
 */
package cn.jaldanor.android.wuxi.common;

import cn.jaldanor.android.wuxi.domain.WuxiHotspot;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;

/**
 * 地图标注，带有对应的热点（当前位置、中心点的标注没有热点）
 */
public class InchOverlayItem extends OverlayItem {

	private WuxiHotspot hotspot;

	public InchOverlayItem(GeoPoint point, String title, String snippet,
			WuxiHotspot hotspot) {
		super(point, title, snippet);
		this.hotspot = hotspot;
	}

	public WuxiHotspot getHotspot() {
		return hotspot;
	}
}

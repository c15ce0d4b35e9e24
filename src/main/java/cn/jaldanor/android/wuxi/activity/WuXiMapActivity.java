/*
 * Shows a map screen built by WuXiMapView from the inflated layout, and can hand a chosen hotspot
 * to NavicatMapActivity for navigation.
 */
package cn.jaldanor.android.wuxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.jaldanor.android.wuxi.LocationParentMapActivity;
import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;
import cn.jaldanor.android.wuxi.view.WuXiMapView;

/**
 * 景点地图list界面
 * */
public class WuXiMapActivity extends LocationParentMapActivity  {

	private WuXiMapView mapView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	View view=LayoutInflater.from(this).inflate(R.layout.wz_map_layout, null);
	
	setContentView(view);
	// The view object is built from the inflated root, and its player is released in onDestroy.
	mapView=WuXiMapView.getInstance(view, this,true);
	}
	/**显示导航view
	 * 
	 * */
	public void startNavigat(WuxiHotspot hotspot)
	{
		// A null hotspot is ignored. Otherwise the hotspot is passed through AppCache under
		// "hotspot" rather than in the intent, so it must be stored before the activity starts;
		// the intent carries only the two numeric extras.
		if(hotspot!=null)
		{
		AppCache.put("hotspot",hotspot);
		Intent intent = new Intent(WuXiMapActivity.this,
				NavicatMapActivity.class);
		intent.putExtra("type", 2);//向navicatActivity发送navi事件
		intent.putExtra("overlayType",1);//overlay type
		startActivity(intent);
		}
	}
	@Override
	protected void onDestroy() {
		// The player is released before the superclass teardown.
		mapView.releasePlayer();
		super.onDestroy();
		
	}
}

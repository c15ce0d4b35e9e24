/*
 * Shows one cached hotspot as a Baidu map marker, centres the map on it, and toggles a pop-up
 * bubble when the marker is tapped. onCreate reads the hotspot from AppCache, then finds the
 * views, then builds the marker and bubble. That order matters because initOverLay needs hotspot
 * and mBaiduMap, and initPop anchors to mark. The bubble's link opens HotspotInfoActivity with the
 * hotspot id, and two radio buttons switch between normal and satellite map types. The map view
 * follows the activity's pause, resume and destroy, and the thumbnail bitmap is recycled on
 * destroy.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.common.WuXiCanstant;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

public class BDLocationActivity extends Activity implements View.OnClickListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Thumbnail returned directly by AsyncImageLoader in initPop; it is recycled before a reload
	 * there and again in onDestroy.
	 */
	private Bitmap bitmap;
	Button backBt;
	RadioButton leftBt;
	RadioButton rightBt;
	Marker mark;
	protected WuxiHotspot hotspot;
	RelativeLayout titleLayout;
	/**
	 * Picks which coordinate pair initOverLay uses, the offset pair when true; the map-type
	 * buttons set it.
	 */
	boolean isSatelite = false;
	InfoWindow mInfoWindow;
	/**
	 * Records whether the bubble is on screen, so each marker tap flips it between shown and
	 * hidden.
	 */
	boolean isPopShow = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_bdmap_location);
		getData();
		initView();
		initOverLay();
	}
	private void getData(){
		// If nothing castable is cached under this key, hotspot is null and initOverLay fails on
		// its first getter.
		hotspot=(WuxiHotspot) AppCache.get("hotspot");
	}
	private void initView(){
		mMapView = (MapView) findViewById(R.id.bmapView_loca);
		mBaiduMap = mMapView.getMap();
		titleLayout=(RelativeLayout) findViewById(R.id.include_bfmap_title);
		backBt=(Button) findViewById(R.id.btn_back);
		rightBt=(RadioButton) findViewById(R.id.rightBt);
		leftBt=(RadioButton) findViewById(R.id.leftBt);
		rightBt.setOnClickListener(this);
		leftBt.setOnClickListener(this);
		backBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	private void initOverLay() {
		LatLng point;
		if(isSatelite){
			point = new LatLng(hotspot.getLagoff(), hotspot.getLngoff());
		}else{
			point = new LatLng(hotspot.getLag(), hotspot.getLng());
		}
		// The icon resource is chosen by hotspot type; a type missing from the map gives null, and
		// unboxing it for fromResource throws.
		Integer iconRes=WuXiCanstant.hotspotTypeMap.get(hotspot.getType());
		BitmapDescriptor bdA = BitmapDescriptorFactory
				.fromResource(iconRes);
		OverlayOptions option = new MarkerOptions().position(point).icon(bdA);
		mark=(Marker) mBaiduMap.addOverlay(option);
		// 设置对象中心点
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(point);
		mBaiduMap.setMapStatus(mapStatusUpdate);
		// Must run after mark is assigned, because initPop places the InfoWindow at
		// mark.getPosition().
		initPop();
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener(){
			@Override
			public boolean onMarkerClick(Marker marker) {
				if(isPopShow){
					mBaiduMap.hideInfoWindow();
					isPopShow=false;
				}else{
					mBaiduMap.showInfoWindow(mInfoWindow);
					isPopShow=true;
				}
				// Returning true tells the map this listener consumed the tap.
				return true;
			}
		});
	}
	
	public void initPop(){
		View view =View.inflate(BDLocationActivity.this,R.layout.popview,null);
		TextView titleView=(TextView) view.findViewById(R.id.map_bubbleTitle);
		final ImageView imageView=(ImageView) view.findViewById(R.id.map_icon);
		TextView navicat_bt=(TextView) view.findViewById(R.id.navicat_bt);
		TextView textView=(TextView) view.findViewById(R.id.map_bubbleText);
		textView.setVisibility(View.VISIBLE);
		textView.setText(Html.fromHtml("<B><u>查看详细</u></B>"));
		titleView.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.VISIBLE);
		navicat_bt.setVisibility(View.GONE);
		String name = hotspot.getName();
		// Names longer than six characters are cut to their first six plus "...". A nine-character
		// name shows six characters and the ellipsis; a six-character name is unchanged.
		if(name!=null&&name.length()>6){
		   name = name.substring(0, 6);
		   name+="...";
		}
		titleView.setText(name);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Long hotspotId=hotspot.getId();
				Intent intent=new Intent(BDLocationActivity.this,HotspotInfoActivity.class);
				intent.putExtra("hotspotId", hotspotId);
				startActivity(intent);
			}
		});
		imageView.setImageResource(R.drawable.img_hotspot);
		// Frees the thumbnail from an earlier call before a new one replaces it.
		if(bitmap!=null&&!bitmap.isRecycled()){
			bitmap.recycle();
			bitmap=null;
		}
		if(!AppMothod.isEmpty(hotspot.getThumbPic())){
			imageView.setVisibility(View.VISIBLE);
			AsyncImageLoader imageLoader=new AsyncImageLoader();
			// A bitmap returned here is shown at once below; the callback covers an image
			// delivered later.
			bitmap=imageLoader.loadDrawable("http://api.travel-guide.example/api/"+hotspot.getThumbPic(), new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if(bitmap!=null){
						imageView.setImageBitmap(bitmap);
					}
				}
			});
			if(bitmap!=null){
				imageView.setImageBitmap(bitmap);
			}
		}else{
			imageView.setVisibility(View.GONE);
		}
		LatLng ll = mark.getPosition();
		// The final argument is the bubble's vertical offset from the marker point.
		mInfoWindow = new InfoWindow(view, ll,-47);
	}

	@Override
	public void onClick(View v) {
		// Each button changes the map type and records it in isSatelite.
		switch(v.getId()){
		case R.id.leftBt:
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			isSatelite=false;
			break;
		case R.id.rightBt:
			mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
			isSatelite=true;
			break;
		}
	}
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		if(bitmap!=null){
			bitmap.recycle();
			bitmap=null;
		}
		super.onDestroy();
	}
}

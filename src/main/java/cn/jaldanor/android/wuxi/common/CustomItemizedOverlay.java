/*
 * Keeps a list of hotspot markers for an AMap map view and handles their drawing and taps. When
 * the AppCache key "draw" is "1", each redraw also paints a hotspot-name label over every marker.
 * A tap moves one shared pop-up view to the tapped marker and fills it with the item's title,
 * thumbnail, detail link, audio button and navigation button. The button handlers open the detail
 * activity, start an audio download, or launch Baidu web navigation. draw and onTap use the
 * activity, pop-up and map view fields, which only the seven-argument constructor sets. Items must
 * be added through addOverlay so the overlay is repopulated.
 */
package cn.jaldanor.android.wuxi.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.activity.HotspotInfoActivity;
import cn.jaldanor.android.wuxi.activity.NavicatMapActivity;
import cn.jaldanor.android.wuxi.activity.NavigateActivity;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;
import cn.jaldanor.android.wuxi.webapi.VersionDataApi;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * <p>Description:地图上标签覆盖物 </p> 
 */
public class CustomItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	/**
	 * Set by onTap to the most recently tapped marker.
	 */
	private InchOverlayItem item;	//記錄當前tap元素
	private Button mediaBt;			//播放語音按鈕
	private ProgressDialog progressDialog;
	private Activity activity;
	private Bitmap bitmap;
	private MapView mapView;		//地圖對象
	private View popView;			//點擊pop窗口
	private Projection projection;
	/**
	 * Holds the items behind createItem and size; the index used by createItem and onTap is the
	 * position in this list.
	 */
	private ArrayList<InchOverlayItem> mapOverlays= new ArrayList<InchOverlayItem>();	//标志
	private Handler handler;		//聲音處理handler
	private Boolean isOver = false;
	private int i = 0;
	/**
	 * Controls the tapped bubble: 1 or 4 hides the navigation and audio buttons, and 4 makes the
	 * detail link finish the activity instead of opening HotspotInfoActivity.
	 */
	private int type = 0;
	public String testAudio = "http://audio.tour-sample.example/upload/AudioPath/20110721160413BRI8BBZZVLD23EGDA67E.mp3";
	/**
	 * @param defaultMarker
	 */
	public CustomItemizedOverlay(Drawable defaultMarker) {
		// boundCenterBottom puts the marker's bottom centre on its geo point.
		super(boundCenterBottom(defaultMarker));	//设置覆盖物在地图屏幕中的位置
	}

	/**
	 * 地图绘制~
	 */
	@Override
	public boolean draw(Canvas canvas,MapView mapView,boolean shadow,long when){ 
		return super.draw(canvas, mapView, shadow, when);    
	} 
	
	/**
	 * 绘制覆盖物，并在需要时绘制景点名称
	 */
	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Markers are drawn first so the name labels end up on top of them.
		super.draw(canvas, mapView, shadow);
		// 在地圖上绘制景点名称
		String isDraw = (String)AppCache.get("draw");
		// Labels are drawn only when the cached value is exactly "1"; a missing value or any other
		// value draws markers only.
		if (null == isDraw || !isDraw.equals("1")) {
			return;
		}
		// Uses the mapView field rather than the parameter, so this needs the seven-argument
		// constructor.
		projection = this.mapView.getProjection();
	    Paint paint = new Paint();  
        paint.setStyle(Paint.Style.STROKE);  
        paint.setFlags(Paint.ANTI_ALIAS_FLAG); 
        if (mapOverlays != null && mapOverlays.size() > 0) {   
        	Iterator<InchOverlayItem> it = mapOverlays.iterator();
		    while (it.hasNext()) {
		    	InchOverlayItem item = it.next();
		        GeoPoint geoPoint = item.getPoint();
		        Point point = projection.toPixels(geoPoint, null); 
		        if(item.getHotspot() != null){
		        	// Builds a throwaway LinearLayout holding a TextView, sizes it off-screen and
		        	// renders it into its drawing-cache bitmap, which is then painted onto the map
		        	// canvas.
		        	LinearLayout pop = new LinearLayout(activity);
		        	TextView textView = new TextView(activity);
		        	textView.setText(item.getHotspot().getName());
		    		textView.setBackgroundColor(Color.WHITE);
		    		textView.setTextColor(Color.BLACK);
		    		textView.setTextSize(13);
		    		textView.setPadding(2, 0, 2, 0);
		    		// 221 of 255 leaves the white background about 87% opaque.
		    		textView.getBackground().setAlpha(221);
		    		pop.addView(textView);
		    		// UNSPECIFIED specs let the label take the natural size of its text.
		    		pop.measure(View.MeasureSpec.makeMeasureSpec(0,
		    				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
		    				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		    		pop.layout(0, 0, pop.getMeasuredWidth(), pop.getMeasuredHeight());
		    		pop.buildDrawingCache();
		    		Bitmap bitmap = pop.getDrawingCache();
		    		// Centres the label on the marker point: an 80x20 label at pixel (200,300) is
		    		// drawn from (160,290).
		    		canvas.drawBitmap(bitmap, point.x - pop.getMeasuredWidth() / 2,
		    				point.y - pop.getMeasuredHeight()/2, paint);
		    		// The cache bitmap is freed after each draw, because a new label is built on
		    		// every redraw.
		    		if(bitmap != null && !bitmap.isRecycled()){
		                bitmap.recycle();
		            }
		    	}
	      	}  
        }  
	}
	
	/**
	 * Stores the bubble view, map, click type, audio handler and bubble bitmap that draw and onTap
	 * depend on.
	 */
	public CustomItemizedOverlay(Drawable defaultMarker, Activity activity,
			View popView, MapView mp, int type, Handler handler, Bitmap bitmap) {
		this(defaultMarker);
		// 点击后显示的面板与地图的Activity
		this.activity = activity;
		this.popView = popView;
		this.mapView = mp;
		this.type = type;
		this.handler = handler;
		this.bitmap = bitmap;
	}

	/**
	 * 設置Drawable的顯示區域
	 * @param drawable
	 * @return
	 */
	public static Drawable bundDrawable(Drawable drawable) {
		// The bounds run from minus to plus the intrinsic size, so the box is twice that size and
		// centred on the origin: a 20x30 icon gets (-20,-30,20,30).
		drawable.setBounds(-drawable.getIntrinsicWidth(),
				-drawable.getIntrinsicHeight(), drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		return drawable;
	}

	@Override
	protected OverlayItem createItem(int i) { 
		// populate calls this for each index below size().
		return (OverlayItem) mapOverlays.get(i);
	}

	/**
	 * 觸摸處理事件，點擊tap
	 */
	@Override
	protected boolean onTap(final int index) {
		item = mapOverlays.get(index);
		// popView must already carry MapView.LayoutParams; only its geo point is changed, so the
		// bubble moves to the tapped marker.
		MapView.LayoutParams geoLp = (MapView.LayoutParams) popView.getLayoutParams();
		geoLp.point = item.getPoint();
		mapView.updateViewLayout(popView, geoLp);
        popView.setVisibility(View.VISIBLE);
        
		// The bubble parts are looked up through the activity, so they must be present in its
		// current layout.
		TextView title = (TextView) activity.findViewById(R.id.map_bubbleTitle);
		final ImageView imageView = (ImageView) activity.findViewById(R.id.map_icon);
		
		TextView navicatBt = (TextView)activity.findViewById(R.id.navicat_bt);
		mediaBt = (Button) activity.findViewById(R.id.play_audio);
		TextView content = (TextView) activity.findViewById(R.id.map_bubbleText);
		mediaBt.setOnTouchListener(new TouchLight());
		
		// 確定覆蓋層标題
		if (item.getTitle() != null && item.getTitle().equals("current")) {
			title.setText("\u5f53\u524d\u4f4d\u7f6e");
			imageView.setVisibility(View.GONE);
			content.setVisibility(View.GONE);
			mediaBt.setVisibility(View.GONE);
			navicatBt.setVisibility(View.GONE);
		} else if("center".equals(item.getTitle())){
			popView.setVisibility(View.GONE);
		}else {		
			final WuxiHotspot hotspot = item.getHotspot();
			if(hotspot == null){
				// With no hotspot, the bubble stays visible and none of its content is refilled.
				return super.onTap(index);
			}
			content.setVisibility(View.VISIBLE);
			content.setText(Html.fromHtml("<B><u>\u67e5\u770b\u8be6\u7ec6</u></B>"));
			title.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			
			String name = item.getHotspot().getName();
			// Names longer than 6 characters keep their first 6 characters plus "...", so a
			// 9-character name is shown as 6 characters followed by "...".
			if(name != null && name.length() > 6){
				name = name.substring(0,6);
				name = name + "...";
			}
			
			title.setText(name);
	
			// The audio button shows only when the "draw" key is absent and the hotspot has audio;
			// types 1 and 4 hide it again further down.
			boolean isOverlayType = AppCache.get("draw") == null;
			if (!isOverlayType|| AppMothod.isEmpty(hotspot.getAudio())) {
				mediaBt.setVisibility(View.GONE);
			} else {
				mediaBt.setVisibility(View.VISIBLE);
			}
			
			navicatBt.setVisibility(View.VISIBLE);
			navicatBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					startWebNavi(hotspot);
				}
			});
			
			StringBuffer sb = new StringBuffer();
			sb.append("JINGQU").append(",");
			sb.append("MEISHI").append(",");
			sb.append("ZHUSU").append(",");
			sb.append("YULE").append(",");
			sb.append("GOUWU").append(",");
			// contains checks for a substring of the joined list, so a type such as "MEISHI" keeps
			// the detail link visible; other types hide it.
			boolean isFood = sb.toString().contains(hotspot.getType());	//显示详情
			if(!isFood){
				content.setVisibility(View.GONE);
			}
			content.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Log.w("\u70b9\u51fb\u8be6\u60c5", "type="+type+",id="+hotspot.getId());
					if(type == 4){		
						activity.finish();
					}else{
						Long hotspotId = hotspot.getId();
						Intent intent = new Intent(activity, HotspotInfoActivity.class);
						intent.putExtra("hotspotId", hotspotId);
						activity.startActivity(intent);
					}
				}
			});
				
			// 設置覆蓋物圖處理 icon
			imageView.setImageResource(R.drawable.img_hotspot);
			
			// Frees the previous thumbnail before loading a new one, so only one bubble bitmap is
			// held.
			if(bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
				bitmap = null;
			}
			if (!AppMothod.isEmpty(hotspot.getThumbPic())) {
				imageView.setVisibility(View.VISIBLE);
				// Both the returned bitmap and the later callback set the image, so the thumbnail
				// appears whichever path delivers it.
				bitmap = new AsyncImageLoader().loadDrawable(
						"http://api.wuxi-guide.example/api/" + hotspot.getThumbPic(),
						new AsyncImageLoader.ImageCallback() {
							@Override
							public void imageLoaded(Bitmap bitmap,
									String imageUrl) {
								if(bitmap != null)
									imageView.setImageBitmap(bitmap);
							}
						});
				if(bitmap != null)
					imageView.setImageBitmap(bitmap);
			} else {
				imageView.setVisibility(View.GONE);
			}
			// 根據類型隱藏詳情跟語音
			if (type == 1 || type == 4) {
				navicatBt.setVisibility(View.GONE);
				mediaBt.setVisibility(View.GONE);
			} else {
				navicatBt.setVisibility(View.VISIBLE);
				// 設置點擊後事
				mediaBt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Without a handler the audio button does nothing.
						if (handler != null) {
							File file = new File(FileUtil.getAudioPath(hotspot.getAudio()));
							// If the file is missing, it is downloaded on a new thread and message
							// 257 is sent after the download. If the file exists, 257 is sent at
							// once. A failed download sends no message.
							if(!file.exists()){	//文件不存在~
								Thread th = new Thread() {
									@Override
									public void run() {
										String audioPath = hotspot.getAudio();
										try {
											FileUtil.downloadForCache("http://api.wuxi-guide.example/api/" + audioPath, 
													FileUtil.getAudioPath(audioPath));
											handler.sendMessage(handler.obtainMessage(257,hotspot));
										} catch (IOException e) {
											e.printStackTrace();
										}
										super.run();
									}
								};
								th.start();
							}else{
								handler.sendMessage(handler.obtainMessage(257,hotspot));
							}
							String localAudio = hotspot.getAudio();
						}
					}
				});
			}
		}
		return super.onTap(index);
	}

	public void addOverlay(InchOverlayItem overlay) {
		mapOverlays.add(overlay);
		// Repopulates after every add so size() and createItem see the new item.
		this.populate();
	}

	@Override
	public int size() {
		return mapOverlays.size();
	}
	
	/**
	 * 使用高德導航
	 */
	private void startNavigatUseAutoNavi (final WuxiHotspot hotspot) {
		// Closes the locating dialog that startNavi opened, then passes the hotspot through
		// AppCache under "hotspot" for NavicatMapActivity.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		if (hotspot != null) {
			AppCache.put("hotspot",hotspot);
			Intent intent = new Intent(activity,NavicatMapActivity.class);
			intent.putExtra("type", 2);
			intent.putExtra("overlayType", 1);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * 百度網頁導航
	 * @param hotspot
	 */ 
	private void startWebNavi(WuxiHotspot hotspot) {
		// Returns without navigating if "latitude" or "lontitude" is not yet in AppCache. The key spelling
		// must match the writer.
		Object cachedLat = AppCache.get("latitude");
		Object cachedLon = AppCache.get("lontitude");
		if (cachedLat == null || cachedLon == null) {
			return;
		}
		// The cached values must be Double; any other type throws ClassCastException.
		double mLat1 = (Double)cachedLat;
		double mLon1 = (Double)cachedLon;
		Log.v("\u5f53\u524dstartWebNavi\u4f4d\u7f6e~",mLat1+","+mLon1);
		AppCache.put("hotspot",hotspot);
		// getLag is used as the latitude and getLng as the longitude; the route runs from the
		// cached position to the hotspot.
		double mLat2 = hotspot.getLag();
		double mLon2 = hotspot.getLng();
		LatLng pt1 = new LatLng(mLat1, mLon1);
		LatLng pt2 = new LatLng(mLat2, mLon2);
		NaviPara para = new NaviPara();
		para.startPoint = pt1;
		para.endPoint = pt2;
		BaiduMapNavigation.openWebBaiduMapNavi(para, activity);
	}
	
	/**
	 * 使用百度地图开启地图导航
	 */
	private void startNavigat(final Location location,final WuxiHotspot hotspot) {
		// The coordinate conversions run on a background thread, and the results go back to the UI
		// thread to dismiss the dialog and start the activity.
		new HandlerThread("jiu_pian"){
			@Override
			public void run() {
				//转换百度坐标
				final String[] fromData = VersionDataApi.getBaiduLocation(location.getLongitude()+"", location.getLatitude()+"");
				// Arguments are passed longitude first, and the URL below writes element 1 before
				// element 0 after "latlng:".
				final String[] toData = VersionDataApi.getBaiduLocation(hotspot.getLng()+"", hotspot.getLag()+""); 
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							if(progressDialog != null){
								progressDialog.dismiss();
							}
							String fromPoint = "latlng:"+fromData[1]+","+fromData[0]+"|name:\u5f53\u524d\u4f4d\u7f6e";
							String toPoint = "latlng:"+toData[1]+","+toData[0]+"|name:"+hotspot.getName();
							Intent intent = new Intent(activity,NavigateActivity.class);
							String url = "http://api.map.baidu.com/direction?origin="+fromPoint+"&destination="+toPoint+"&mode=driving&region=\u65e0\u9521&output=html";
							Log.w("navicat", url);
							intent.putExtra("url", url);
							intent.putExtra("title", hotspot.getName()+"");
							activity.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}.start();
	}
	
	/**
	 * 導航操作
	 * @param hotspot
	 */
	@SuppressWarnings("deprecation")
	private void startNavi(final WuxiHotspot hotspot) {
		// Shows a cancellable dialog while the location is loading; the dialog is dismissed later
		// by startNavigatUseAutoNavi or when it is cancelled.
		progressDialog = ProgressDialog.show(activity, "\u63d0\u793a", "\u6b63\u5728\u5b9a\u4f4d\u4e2d\uff0c\u8bf7\u7a0d\u540e");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		// The button calls cancel, which runs the OnCancelListener below to show a toast and
		// dismiss the dialog.
		progressDialog.setButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
        	@Override
        	public void onClick(DialogInterface dialog, int which) {
        	 	if(progressDialog != null){
        	 		progressDialog.cancel();
        	 	}
        	 }
        });
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        	@Override
        	public void onCancel(DialogInterface dialog) {
        		Toast.makeText(activity, "\u5b9a\u4f4d\u53d6\u6d88\u6210\u529f\uff01", Toast.LENGTH_LONG).show();
        		if(progressDialog != null){
        			progressDialog.dismiss();
        		}
        	}
        });
        progressDialog.show();
		// A location can come back at once or later through the callback; either path starts
		// navigation once it is non-null.
		Location location = new AsyncLocationLoader().loadLocation(activity, new AsyncLocationLoader.LocationCallback() {
			@Override
			public void locationLoaded(Location location) {
				if(location != null){
					startNavigatUseAutoNavi(hotspot);
				}
			}
		});
		if(location != null){
			startNavigatUseAutoNavi(hotspot);
		}
	}
}

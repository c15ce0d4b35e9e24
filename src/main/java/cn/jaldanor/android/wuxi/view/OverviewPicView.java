/*
 * Shows a two-column image wall. A background thread loads Img rows from the local database; if
 * none exist, it fetches them from ImgDataApi and stores them first. It then downloads each icon
 * to a local cache, and on the UI thread adds one item per image. Each item's bitmap comes from
 * AsyncImageLoader: wide images go into the right column with a shorter height, and tall images
 * into the left column with a taller height. Tapping an item downloads its large image on a new
 * thread and opens the image browser. getInstance keeps one shared instance in a static field.
 */
package cn.jaldanor.android.wuxi.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Img;
import cn.jaldanor.android.wuxi.webapi.ImgDataApi;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class OverviewPicView implements AdapterView.OnItemClickListener,View.OnClickListener{

	private View view;
	private LinearLayout leftContainer;
	private LinearLayout rightContainer;
	public Activity activity;
	private List<Img> imgs;
	private AsyncImageLoader asyncImageLoader;
	public static OverviewPicView beautyImgView;
	private Img img;
	private int diplays[];
	private int lindex,ridex;
	private boolean isDownloading;
	
	public OverviewPicView(Activity activity, View view) {
		this.view = view;
		this.activity = activity;
		/*创建线程池一个线程池*/
		asyncImageLoader=new AsyncImageLoader(1);
		initView();
		/* 获取屏幕尺寸 */
		diplays = AppMothod.getWindowPx(activity);
		initData();
	}

	public static OverviewPicView getInstance(Activity activity, View view,
			boolean isNew) {
		// Returns the existing instance, even for a different activity or view, unless there is
		// none yet or isNew is true.
		if (beautyImgView == null || isNew) {
			beautyImgView = new OverviewPicView(activity, view);
		}
		return beautyImgView;
	}

	private void initView() {
		leftContainer = (LinearLayout) view
				.findViewById(R.id.mt_left_container);
		leftContainer.setPadding(0, 0, 0, 0);
		rightContainer = (LinearLayout) view
				.findViewById(R.id.mt_right_container);
		rightContainer.setPadding(0, 0, 0, 0);
	}

	/**
	 * 调用本地数据库中的信息
	 */
	public void refreshDataByDB() {
		// Called from the background thread in initData, so the database read and the icon
		// downloads stay off the UI thread; only the view changes are posted to it.
		try {
			imgs = DaoFactory.getImgDao().getList(
					new Img(1, null));
			if (imgs != null && imgs.size() > 0) {
				/* 下载图片到本地缓存 */
				dowloadImgs(imgs);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						view.findViewById(R.id.ProgessBar_layout)
						.setVisibility(View.GONE);
						addBitMap();
					}
				});
			}

		} catch (DBException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 下载图片到本地缓存
	 */
	private void dowloadImgs(List<Img> imgs) {
		// 下载图片
		if (imgs != null && !imgs.isEmpty()) {

			for (Img img : imgs) {
				try {
					// A failed download is logged and skipped, so the remaining images are still
					// fetched.
					FileUtil.downloadForCache("http://api.photo-service.example/api/" + img.getIcon(),
							FileUtil.getImgLocalPath(img.getIcon()));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * 显示图片信息
	 */
	private void addBitMap() {
		if (imgs != null && !imgs.isEmpty()) {
			for (int i = 0; i < imgs.size(); i++) {
				Img img = imgs.get(i);
				initAddView(img);
			}
		}

	}

	private void initAddView(final Img img) {
		View addView = LayoutInflater.from(activity)
				.inflate(R.layout.img_item, null);
		final ImageView imgV = (ImageView) addView
				.findViewById(R.id.img_id);
		imgV.setScaleType(ImageView.ScaleType.FIT_XY);
		final TextView txt = (TextView) addView
				.findViewById(R.id.img_msg_tv);
		ViewGroup.LayoutParams lParams = txt.getLayoutParams();
		// Each item is half the screen width minus 12 pixels; for example, a 720-pixel-wide screen
		// gives 348.
		lParams.width = (diplays[0] / 2 - 12);
		txt.setLayoutParams(lParams);
		addView(addView, imgV, txt, img);
		addView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A tap is ignored while a large-image download is flagged as running.
				if(!isDownloading){
				activity.findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);
				new Thread("DOWNLOAD_IMG"){

				@Override
				public void run() {
					try {
						isDownloading = true;
						FileUtil.downloadForCache("http://api.photo-service.example/api/"+img.getBigImg(), FileUtil.getBigImgLocalPath(img.getBigImg()));
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								activity.findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
								File file = new File(FileUtil.getBigImgLocalPath(img.getBigImg()));
								// The browser opens only if the large image file exists after the
								// download.
								if(file != null && file.exists()){
								AppMothod.startImgBrowse(FileUtil.getBigImgLocalPath(img.getBigImg()),activity);
								}
								isDownloading = false;
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
						// Clears the flag on failure so that a later tap can retry.
						isDownloading = false;
					}
					// Thread.run has no target here, so this call does nothing once the work is
					// done.
					super.run();
				}
				}.start();
			}
		}
		});
	}

	private void addView(final View addView,final ImageView imgV,final TextView txt,Img img) {
		// Integer arithmetic sets the heights. For width 348, the short height is 348*290/308 =
		// 327, and the tall height is 327*3/2+2 = 492.
		final int width= diplays[0] / 2 - 12;
		imgV.setTag(img.getTitle());
		/* 设置图片 */
		Log.v("addView~",""+"http://api.photo-service.example/api/"+img.getIcon());
		// The bitmap returned right away is placed by the block below, and a bitmap passed to the
		// callback is placed inside the callback.
		Bitmap bitmap = asyncImageLoader.loadDrawable("http://api.photo-service.example/api/"+img.getIcon(), new AsyncImageLoader.ImageCallback() {
			
			@Override
			public void imageLoaded(Bitmap bitmap, String imageUrl) {
				if(bitmap!=null && imgV!=null){
					imgV.setScaleType(ImageView.ScaleType.FIT_XY);
					txt.setText(imgV.getTag().toString());
					imgV.setImageBitmap(bitmap);
					// Here only strictly wider images go to the right column; a square image falls
					// to the else branch and goes left.
					if(bitmap.getWidth()>=bitmap.getHeight()&&bitmap.getWidth()!=bitmap.getHeight()){
						 AppMothod.setLayoutHeightAndWidth(width,width*290/308,imgV);
						 // lindex and ridex count the items in each column, so each new item is
						 // inserted after the ones already there.
						 rightContainer.addView(addView,ridex);
						 ridex++;
					}else{
						 AppMothod.setLayoutHeightAndWidth(width,(width*290/308)*3/2+2,imgV);
						 leftContainer.addView(addView,lindex);
						 lindex++;
					}
					
				}
			}
		});
		if(bitmap!=null){
			txt.setText(imgV.getTag().toString());
			imgV.setImageBitmap(bitmap);
			Log.w("bitmap_height", "--aa" + bitmap.getHeight() + "---"
					+ bitmap.getScaledHeight(activity.getResources().getDisplayMetrics()));

			// In this branch a square image goes to the right column, since only strictly taller
			// images go left.
			if (bitmap.getWidth() < bitmap.getHeight()) {
				AppMothod.setLayoutHeightAndWidth(width,(width*290/308)*3/2+2,imgV);
				leftContainer.addView(addView, this.lindex);
				lindex++;
			} else {
				AppMothod.setLayoutHeightAndWidth(width,width*290/308,imgV);
				rightContainer.addView(addView, ridex);
				ridex++;
			}
		}
	}	
	/**
	 * 显示数据
	 */
	private void initData() {
		// The progress bar stays visible until refreshDataByDB hides it on the UI thread after
		// loading rows.
		view.findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				refreshDataByDB();

				// The network fallback runs only when the database gave no rows; the second
				// refresh then reads the rows just stored.
				if (imgs == null || imgs.isEmpty()) {
					List<Img> tempList = ImgDataApi.getWuxiBeautyImg();
					if (tempList != null && tempList.size() > 0) {
						try {
							DaoFactory.getImgDao().addImgsWithArgs(
									tempList);
							refreshDataByDB();
						} catch (DBException e) {
							e.printStackTrace();
						}
					}
				}
				 super.run();
			}
		}.start();
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	/**
	 * Frees the loader's cached bitmaps; it does nothing if no loader exists.
	 */
	public void cleanBitmap(){
		if(asyncImageLoader!=null){
		asyncImageLoader.clearBitmap();}
	}
	@Override
	public void onClick(View v) {
		AppMothod.startImgBrowse(
				FileUtil.getImgLocalPath(img.getBigImg()), activity);
	}
}

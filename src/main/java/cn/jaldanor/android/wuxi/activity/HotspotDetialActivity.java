/*
 * Shows one hotspot's details: a title, a text and a picture, all taken from Intent extras.
 * onCreate creates an AsyncImageLoader, binds the views and sizes the picture, fills in the data,
 * then makes the back arrow close the screen. The picture comes either from loadDrawable's return
 * value, rounded by getRoundedCornerBitmap, or from its callback, which sets the bitmap unrounded.
 * A small placeholder is shown when neither supplies a bitmap.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;

public class HotspotDetialActivity extends Activity {
		RelativeLayout topLayout;
		
		// title_bar 
		ImageView topBack;   //顶部bar左侧的返回按钮
		TextView  topTitle;  //顶部bar中央的标题
		
		// main content
		TextView infoView;  //详细信息
		ImageView showImageView;
		
		String name; //标题
		String info; //详细信息
		String ptc;  //图片
		
		private AsyncImageLoader  asyncImageLoader;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.view_hotspot_detail_info);
			
			asyncImageLoader = new AsyncImageLoader();
			findView();
			InitData();
			
			this.topBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					HotspotDetialActivity.this.finish();
				}
			});
			
		}
		/**
		 * @desc 设置图片高度为宽度的2/3
		 */
		private void setImageHeight()
		{
			DisplayMetrics metric = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;
			// The height is two thirds of the screen width in pixels. For example, a
			// 1080-pixel-wide screen gives 1080 * 2 / 3 = 720.
			int height = width * 2 / 3;
			showImageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		}
		/**
		 * @desc 查找控件ID
		 */
		public void findView()
		{
			topLayout = (RelativeLayout)this.findViewById(R.id.include_detail_title);
			topBack = (ImageView)this.topLayout.findViewById(R.id.iv_topbar_back);
			topTitle = (TextView)this.topLayout.findViewById(R.id.tv_topbar_title);
			
			infoView = (TextView)this.findViewById(R.id.detial_info);
			showImageView = (ImageView)this.findViewById(R.id.detial_pit);
			
			// Runs here because showImageView has just been found; calling it any earlier would
			// reach a null view.
			setImageHeight();
		}
		/**
		 * @desc 初始化控件数据
		 */
		public void InitData()
		{
			name = super.getIntent().getStringExtra("detialname");
			info = super.getIntent().getStringExtra("detialinfo");
			ptc  = super.getIntent().getStringExtra("detialptc");
			
			this.topTitle.setText(name);
			this.infoView.setText(info);

			// The file name from the "detialptc" extra is appended to a fixed base path. The
			// callback handles a bitmap that is delivered later.
			Bitmap bitmap = this.asyncImageLoader.loadDrawable("http://api.example/"+ptc, 
					new AsyncImageLoader.ImageCallback() {

				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) 
				{
					if(bitmap != null)
					{
						showImageView.setImageBitmap(bitmap);
					}
					else if(showImageView != null)
					{
						showImageView.setImageResource(R.drawable.img_little);
					}
				}
			});
			
			// A bitmap returned right away is shown with 10-pixel rounded corners. Otherwise the
			// placeholder is set, and the callback may replace it later.
			if(bitmap != null && showImageView != null)
			{
				showImageView.setImageBitmap(getRoundedCornerBitmap(bitmap, 10));
			}
			else
			{
				showImageView.setImageResource(R.drawable.img_little);
			}
		}
		//获得圆角图片的方法
		public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx)
		{		        
		    // The output has the same size as the source plus an alpha channel, so the cut-off
		    // corners can stay transparent.
		    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(output);
		    Paint paint = new Paint();
		    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		    RectF rectF = new RectF(rect);

		    paint.setAntiAlias(true);
		    canvas.drawARGB(0, 0, 0, 0);
		    paint.setColor(0xff424242);
		    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		    // SRC_IN keeps source pixels only where the rounded rectangle was drawn. A 300x200
		    // bitmap with roundPx 10 therefore comes back 300x200, with each corner cut to a
		    // 10-pixel radius.
		    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		    canvas.drawBitmap(bitmap, rect, rect, paint);
		    
		    return output;
		}
}

/*
 * Feeds a Gallery with one full-size, center-cropped ImageView per channel, showing the channel's
 * client icon. Each view is tagged with the channel id, so the AsyncImageLoader callback can
 * locate it in the gallery once the download finishes. A bitmap the loader already has is set at
 * once. Channels without an icon, or whose image is not ready yet, show img_csyx.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.domain.Channel;

import java.util.List;

public class ChannelCityGralleryAdapter extends BaseAdapter {
	private List<Channel> imgs;
	private Context context;
	private Gallery gallery;
	private AsyncImageLoader	asyncImageLoader;
	
	public ChannelCityGralleryAdapter(Context c, List<Channel> imgs,Gallery gallery) {
		this.context = c;
		this.imgs = imgs;
		this.gallery=gallery;
		asyncImageLoader=new AsyncImageLoader();
	}
	public int getCount() {
			return imgs.size();
	}

	/**
	 * Returns the position, not the Channel.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder=new ViewHolder();
			viewHolder.img = new ImageView(context);
			// FILL_PARENT in both directions makes each image take the gallery's full width and
			// height.
			viewHolder.img.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			viewHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewHolder.img.setPadding(1, 1, 1, 1);
			convertView=viewHolder.img;
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final Channel img=imgs.get(position);
		viewHolder.img.setTag(img.getId());
		// Channels with no icon path skip the loader entirely and show img_csyx.
		if(AppMothod.isEmpty(img.getClientIcon()))
		{
			viewHolder.img.setImageResource(R.drawable.img_csyx);
		}
		else
		{
		    Bitmap bitmap=asyncImageLoader.loadDrawable("http://api.city-guide.example/api/" + img.getClientIcon(), new AsyncImageLoader.ImageCallback() {
				
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					ImageView imageView = (ImageView) gallery.findViewWithTag(img.getId());
					 if(bitmap!=null && imageView!=null)
					 {
						 imageView.setImageBitmap(bitmap);
					 }
					 else if(imageView!=null)
					 {
						 imageView.setImageBitmap(bitmap);
					 }
				}
			});
		    // Until the callback arrives, img_csyx stands in; the callback replaces it only while
		    // a view tagged with this channel's id is still in the gallery.
		    if(bitmap!=null)
		    {
		    	viewHolder.img.setImageBitmap(bitmap);
		    }
		    else
		    {
		    	viewHolder.img.setImageResource(R.drawable.img_csyx);
		    }
		}
		return convertView;
	}
	
	static class ViewHolder{
		ImageView img;
	}
}

/*
 * Feeds a Gallery with up to six full-size, center-cropped images, each one an Img's mid-size
 * picture fetched through AsyncImageLoader. Each ImageView is tagged with the Img id, so the
 * loader callback can find it in the gallery. A bitmap the loader returns at once is set
 * immediately; otherwise a black placeholder shows until the callback sets the picture.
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
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.domain.Img;

import java.util.List;

public class CityGralleryAdapter extends BaseAdapter {
	private List<Img> imgs;
	private Context context;
	private Gallery gallery;
	private AsyncImageLoader	asyncImageLoader;
	
	public CityGralleryAdapter(Context c, List<Img> imgs,Gallery gallery) {
		this.context = c;
		this.imgs = imgs;
		this.gallery=gallery;
		asyncImageLoader=new AsyncImageLoader();
	}
	/**
	 * For a list of 9 images this returns 6, so positions 6 to 8 are never requested from getView.
	 */
	public int getCount() {
		// at most six images are shown
		if(imgs.size()<=6)
			return imgs.size();
		else
			return 6;
	}

	public Object getItem(int position) {
		// Returns the position, not the Img.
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
			viewHolder.img.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			viewHolder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewHolder.img.setPadding(1, 1, 1, 1);
			convertView=viewHolder.img;
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final Img img=imgs.get(position);
		viewHolder.img.setTag(img.getId());
		Bitmap bitmap=asyncImageLoader.loadDrawable("http://api.city-guide.example/api/" + img.getMidImg(), new AsyncImageLoader.ImageCallback() {
			
			public void imageLoaded(Bitmap bitmap, String imageUrl) {
				// If the download fails, the callback does nothing and the black placeholder
				// stays.
				ImageView imageView = (ImageView)gallery.findViewWithTag(img.getId());
				 if(bitmap!=null && imageView!=null)
				 {
					 imageView.setImageBitmap(bitmap);
				 }
			}
		});
		if(bitmap!=null)
		{
			viewHolder.img.setImageBitmap(bitmap);
		}
		else{
			viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.color.black));
		}
		return convertView;
	}
	
	static class ViewHolder{
		ImageView img;
	}
	/**
	 * Delegates to the loader, which is created by and held only in this adapter.
	 */
	public void clearBitmap() {
		asyncImageLoader.clearBitmap();
	}
	
	
}

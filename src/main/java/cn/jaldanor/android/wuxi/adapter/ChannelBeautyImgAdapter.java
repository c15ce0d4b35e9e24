/*
 * Fills a grid with channel thumbnails, three per row, sized from the screen width, with each
 * channel's name under its picture and one cell highlighted as selected. getView reuses inflated
 * cells through ViewHolder, sets the title and the selection background, then asks the adapter's
 * AsyncImageLoader for the icon. A bitmap returned at once is shown directly; otherwise the
 * callback later finds the cell by the channel id stored as the image view's tag. The selected
 * index lives in isSelect and changes through setIsSelect or notifyDataSetChanged(int), which also
 * redraws.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.domain.Channel;

import java.util.List;

public class ChannelBeautyImgAdapter extends BaseAdapter {
	private List<Channel> bList;
	public Context context;
	private LayoutInflater mInflater;
	private GridView listView;
	private AsyncImageLoader	asyncImageLoader;
	private Gallery gallery;
	/**
	 * Index of the cell drawn with the photo_bg background; it starts at 0, so the first cell is
	 * highlighted until changed.
	 */
	private int isSelect = 0;
	private Display display;
	private int preWidth,preHigth;
	
	/**
	 * The context must be an Activity, because the constructor casts it to reach the window
	 * manager.
	 */
	public ChannelBeautyImgAdapter(List<Channel> bList, Context context,GridView listView) {
		this.bList = bList;
		this.context = context;
		this.listView=listView;
		asyncImageLoader=new AsyncImageLoader();
		 WindowManager wm = ((Activity)context).getWindowManager(); 
	     display = wm.getDefaultDisplay(); 
	     display.getWidth(); 
	     // cell size for three thumbnails per row
	     preWidth=(display.getWidth()-8)/3 - 5; 
	     // Height is three quarters of the width minus 4, with integer division throughout; a
	     // 1080-pixel screen gives (1080-8)/3-5 = 352 wide and 352*3/4-4 = 260 high.
	     preHigth=(preWidth*3/4)-4; 
	     Log.w("屏幕宽度", display.getWidth()+"--"+preWidth);
	}
	/**
	 * Returns the thumbnail height computed in the constructor, so callers can size rows to match.
	 */
	public int getPreHight()
	{
		return preHigth;
	}
	@Override
	public int getCount() {
		Log.w("blist","图片集合："+bList.size());
		return bList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.img_item, null);
			viewHolder = new ViewHolder();
			viewHolder.iconIv = (ImageView) convertView.findViewById(R.id.img_id);
			// Sizing happens only when a cell is first inflated; reused cells keep the size
			// already set.
			AppMothod.setLayoutHeightAndWidth(preWidth, preHigth, viewHolder.iconIv);
			viewHolder.titleTv = (TextView) convertView.findViewById(R.id.img_msg_tv);
			viewHolder.pBar = (ProgressBar) convertView.findViewById(R.id.pb_load_img);
			AppMothod.setLayoutHeightAndWidth(preWidth-8, 0, viewHolder.titleTv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final Channel img = bList.get(position);
		viewHolder.titleTv.setText(img.getChannelName());
		// Every bind sets the background one way or the other, because a recycled cell may still
		// carry the highlight from another position.
		if(isSelect==position)
		{
			viewHolder.iconIv.setBackgroundResource(R.drawable.photo_bg);
		}
		else
		{
			viewHolder.iconIv.setBackgroundColor(0);
		}
		if (img.getClientIcon() != null) {
			final ProgressBar pBar = viewHolder.pBar;
			pBar.setVisibility(View.VISIBLE);
			// The black placeholder shows while loading, so a recycled cell does not briefly show
			// the previous channel's picture.
			viewHolder.iconIv.setImageDrawable(context.getResources().getDrawable(R.color.black));
			// With the channel id as its tag, the callback can find this cell later; if the cell
			// has since been rebound to another channel, its tag no longer matches and the late
			// bitmap is not applied to it.
			viewHolder.iconIv.setTag(img.getId());
			Bitmap bitmap = asyncImageLoader.loadDrawable("http://api.city-guide.example/api/" + img.getClientIcon(), new AsyncImageLoader.ImageCallback() {
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					ImageView imageView = null;
					if (listView != null) {
						imageView = (ImageView) listView.findViewWithTag(img.getId());
					} else if (gallery != null) {
						imageView = (ImageView) gallery.findViewWithTag(img.getId());
					}
					if (imageView != null && bitmap != null) {
						imageView.setImageBitmap(bitmap);
						pBar.setVisibility(View.GONE);
					} else if(imageView != null){
						pBar.setVisibility(View.GONE);
						imageView.setImageResource(R.drawable.img_csyx);
					}
				}
			});
			// A non-null return means the loader already had the bitmap, so it is shown now
			// without waiting for the callback.
			if (bitmap != null) {
				viewHolder.iconIv.setImageBitmap(bitmap);
				pBar.setVisibility(View.GONE);
			}
		} else {
			// Clearing the tag keeps a pending callback for the old channel from finding this
			// reused cell.
			viewHolder.iconIv.setTag(null);
			viewHolder.pBar.setVisibility(View.GONE);
			viewHolder.iconIv.setImageResource(R.drawable.img_csyx);
		}
		return convertView;
	}
	
	static class ViewHolder {
		ImageView iconIv;
		TextView titleTv;
		ProgressBar pBar;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	/**
	 * Moves the highlight to position and redraws the visible cells.
	 */
	public void notifyDataSetChanged(int position) {
		this.isSelect=position;
		this.notifyDataSetChanged();
	}
	public void setIsSelect(int isSelect)
	{
		this.isSelect=isSelect;
	}
	public int getIsSelect()
	{
		return isSelect;
	}
	public void cleanBitmap()
	{
		if(asyncImageLoader!=null)
		{
		    asyncImageLoader.clearBitmap();
		    
		}
	}
}

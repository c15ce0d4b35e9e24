/*
 * Supplies thumbnail ImageViews to a Gallery, sized so three fit across the screen, and draws the
 * selected position on a framed background. Views are cached per position in map instead of being
 * recycled through convertView. notifyDataSetChanged clears that cache so every position is
 * rebuilt, which is how a selection change reaches the views. Thumbnails load through
 * AsyncImageLoader, and the callback finds the view by its position tag.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.domain.Img;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 底部图片画廊适配器
 * 
 */
public class BottomBeautyImgAdapter extends BaseAdapter {
	private List<Img> bList;
	// 声明并定义回调对象
	private AsyncImageLoader asyncImageLoader;
	public Context context;
	private Gallery listView;
	private Display display;
	private int preWidth;
	private int preHigth;
	/**
	 * Cache of built views keyed by position. An entry is stored only once a bitmap has been set,
	 * so a view still showing the placeholder is rebuilt on the next getView.
	 */
	private Map<Integer, Object> map = new HashMap<Integer, Object>();
	// 可以根据向字段传值控制选中变色
	private int isSelect = 0;

	/**
	 * 
	 * 构造函数
	 * 
	 * @param bList
	 *            数据集合
	 * @param context
	 *            上下文对象
	 * 
	 * @param listView
	 *            列表对象
	 */
	public BottomBeautyImgAdapter(List<Img> bList, Context context,
			Gallery listView) {
		this.bList = bList;
		this.context = context;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
		WindowManager manager = ((Activity) this.context).getWindowManager();
		display = manager.getDefaultDisplay();
		display.getWidth();
		// For a 1080-pixel display: (1080-8)/3 = 357, minus 5 gives 352 wide. Then 352*3/4 = 264,
		// minus 4 gives 260 high.
		preWidth = (display.getWidth() - 2 * 4) / 3 - 5;
		preHigth = preWidth * 3 / 4 - 2 * 2;
		Log.w("屏幕宽度", display.getWidth() + "--" + preWidth);
	}

	@Override
	public int getCount() {
		Log.w("blist", "图片集合：" + bList.size());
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
		// Serves the cached view when one exists. convertView is never used.
		ImageView imageView = (ImageView) map.get(position);
		if (null == imageView) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(2, 5, 2, 1);
			// 设置图片宽高
			imageView.setLayoutParams(new Gallery.LayoutParams(preWidth,
					preHigth));
			imageView.setBackgroundColor(Color.WHITE);// 预设

			imageView.setImageResource(R.drawable.img_csyx);
			final Img img = bList.get(position);
			// The position tag lets the callback find the view through the Gallery.
			imageView.setTag(position);
			// 根据标签设置选中背景，边框
			if (isSelect == position) {
				imageView.setBackgroundResource(R.drawable.photo_bg);
			} else {
				imageView.setBackgroundResource(R.color.transparent);
			}
			final Bitmap bitmap = asyncImageLoader.loadDrawable("http://api.app-server.example/"
					+ "api/" + img.getSmaImg(), new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable, String imageUrl) {

					ImageView imageViewByTag = (ImageView) listView
							.findViewWithTag(position);
					// 异步请求成功后，如果有图片且image对象存在则设置给image对象
					if (imageDrawable != null && imageViewByTag != null) {
						imageViewByTag.setImageBitmap(imageDrawable);
						// Caches the view once its real image has arrived.
						map.put(position, imageViewByTag);
					}

				}
			});

			// A bitmap returned at once is set and cached. Otherwise the placeholder stays until
			// the callback runs.
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				map.put(position, imageView);
			} else {
				imageView.setImageResource(R.drawable.img_csyx);

			}

		}
		return imageView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Emptying the cache forces every view to be rebuilt with the current list and isSelect.
		if (map != null) {
			map.clear();
		}
		super.notifyDataSetChanged();

	}

	/**
	 * Moves the selection and rebuilds all views so the frame follows it.
	 */
	public void notifyDataSetChanged(int position) {
		this.isSelect = position;
		this.notifyDataSetChanged();

	}

	/**
	 * 通过该函数间接设置标记
	 * 
	 * @param isSelect
	 *            需要选中的位置
	 * 
	 */
	public void setIsSelect(int isSelect) {
		// Does not redraw, so the new selection shows only after a later notifyDataSetChanged.
		this.isSelect = isSelect;
	}

	public int getIsSelect() {
		return this.isSelect;
	}

}

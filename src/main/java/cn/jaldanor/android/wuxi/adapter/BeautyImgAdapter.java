/*
 * Adapts a list of Img items to either a GridView or a Gallery, and the constructor chosen decides
 * which container the image callback searches. Each cell is inflated from img_item and sized to a
 * third of the screen width less margins. It shows the item's title and is filled through
 * AsyncImageLoader from the small-image path, with img_tc as both placeholder and fallback. The
 * cell at isSelect gets the photo_bg background, and notifyDataSetChanged(int) moves that
 * selection and redraws.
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
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.domain.Img;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * gridview gallery 等的adapter
 *
 */
public class BeautyImgAdapter extends BaseAdapter {
	/*** 父界面传递过来 的数据集合 数据为bene*/
	private List<Img> bList;

	/** 上下文对象 */
	public Context context;

	/** 加载item */
	private LayoutInflater mInflater;

	/**
	 * Set only by the GridView constructor; the callback checks it first, so gallery is searched
	 * only when this is null.
	 */
	private GridView listView;

	private Gallery gallery;

	/** 静态类 缓存 View */
	static class ViewHolder {

		ImageView iconIv;
		TextView titleTv;
	}

	/** 缓存map集合 */
	private Map<Integer, Object> map = new HashMap<Integer, Object>();

	/** 当前选中项 */
	private int isSelect = 0;

	private Display display;

	private int preWidth;

	private int preHigth;

	private AsyncImageLoader asyncImageLoader;

	public BeautyImgAdapter(List<Img> bList, Context context,Gallery listView) {
		this.bList = bList;
		this.context = context;
		this.gallery = listView;
		asyncImageLoader = new AsyncImageLoader();
		// context must be an Activity, since it is cast to reach its WindowManager.
		WindowManager manager = ((Activity) context).getWindowManager();
		display = manager.getDefaultDisplay();
		display.getWidth();
		// Cell size from the display width, in integer division: for 1080 pixels, (1080 - 8) / 3 -
		// 5 = 352 wide, and 352 * 3 / 4 - 4 = 260 high.
		preWidth = (display.getWidth() - 8) / 3 - 5;
		preHigth = preWidth * 3 / 4 - 4;
		Log.w("屏幕宽度", display.getWidth() + "--" + preWidth);
	}

	public BeautyImgAdapter(List<Img> bList, Context context,GridView listView) {
		this.bList = bList;
		this.context = context;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
		WindowManager manager = ((Activity) context).getWindowManager();
		display = manager.getDefaultDisplay();
		display.getWidth();
		preWidth = (display.getWidth() - 8) / 3 - 5;
		preHigth = preWidth * 3 / 4 - 4;
		Log.w("屏幕宽度", display.getWidth() + "--" + preWidth);
	}

	@Override
	public int getCount() {
		Log.w("blist", "图片集合：" + bList.size());
		return bList.size(); // 控制 listitem的个数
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
		ViewHolder holder = null;
		if (convertView == null) {
			mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.img_item, null);
			holder = new ViewHolder();
			holder.iconIv = (ImageView) convertView.findViewById(R.id.img_id);
			// Sizing happens only when a cell is first inflated; recycled cells keep the size they
			// already have.
			AppMothod.setLayoutHeightAndWidth(preWidth, preHigth, holder.iconIv);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.img_msg_tv);
			AppMothod.setLayoutHeightAndWidth(preWidth - 8, 0,
					holder.titleTv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Img img = bList.get(position);
		holder.titleTv.setText(img.getTitle());
		// Each bind sets the background one way or the other, so a recycled cell does not carry
		// the highlight to another position.
		if (isSelect == position)
			holder.iconIv.setBackgroundResource(R.drawable.photo_bg);
		else
			holder.iconIv.setBackgroundColor(0);

		if (img.getSmaImg() != null) {
			// Tag by image id so the callback updates only a view still bound to this image; items
			// without a small image clear the tag.
			holder.iconIv.setTag(img.getId());
			Bitmap bitmap = asyncImageLoader.loadDrawable("http://api.studio.example/api/" + img.getSmaImg(),
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Bitmap imageBitmap,
								String imageUrl) {

							ImageView imageViewByTag = null;

							if (listView != null) {
								imageViewByTag = (ImageView) listView
										.findViewWithTag(img.getId());
							} else if (gallery != null) {
								imageViewByTag = (ImageView) gallery
										.findViewWithTag(img.getId());
							}

							// If the view is found but the bitmap is null, it falls back to
							// img_tc; if no view is found, the cell now shows another image and is
							// left alone.
							if (imageViewByTag != null && imageBitmap != null) {
								imageViewByTag.setImageBitmap(imageBitmap);
							} else {
								if (imageViewByTag != null)
									imageViewByTag
											.setImageResource(
													R.drawable.img_tc);
							}

						}
					});
			if (bitmap != null) {
				holder.iconIv.setImageBitmap(bitmap);
			} else {
				// Null means the loader has not got the bitmap yet, and the callback replaces this
				// placeholder later.
				holder.iconIv.setImageResource(R.drawable.img_tc);
			}

		} else {
			// Clearing the tag stops a pending callback for the cell's previous image from
			// matching this cell.
			holder.iconIv.setTag(null);
			holder.iconIv.setImageResource(R.drawable.img_tc);
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void notifyDataSetChanged(int position) {
		// Moves the highlight to position and rebinds the visible cells, so the old highlighted
		// cell is cleared in the same pass.
		isSelect = position;
		notifyDataSetChanged();
	}

	public void setIsSelect(int isSelect) {
		this.isSelect = isSelect;
	}

	public int getIsSelect() {
		return isSelect;
	}

	public void cleanBitmap() {
		if (asyncImageLoader != null) {
			// Cache clearing is delegated entirely to the loader.
			asyncImageLoader.clearBitmap();
		}
	}
}

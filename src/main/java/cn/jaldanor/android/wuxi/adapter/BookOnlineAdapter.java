/*
 * Binds Ticket items to list rows inflated from view_bookonline_listitem, each showing the
 * ticket's name, its price and an image. The image height is scaled from the first value of
 * AppMothod.getWindowPx. When a ticket has a picture path, its image comes from AsyncImageLoader,
 * with img_bookonline as the placeholder. The row's ImageView is tagged with the ticket id so the
 * callback can find the row still showing that ticket in listView. getRoundedCornerBitmap rounds a
 * bitmap's corners with a PorterDuff mask, and notifyLists swaps in a new list and redraws.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.domain.Ticket;

import java.util.List;

/**
 * listview 的adapter
 *
 */
public class BookOnlineAdapter extends BaseAdapter{
	/** TAG */
	private static final String TAG = "BookOnlineAdapter";
	/**list集合*/
	private List<Ticket> tList;
	/**context*/
	private Activity context;
	/**ListView*/
	private ListView listView;
	/**LayoutInflater*/
	private LayoutInflater mInflater;
	/**modu*/
	private int modu;
	/**AsyncImageLoader*/
	private AsyncImageLoader asyncImageLoader;
	
	/**
	 * Filled once in each constructor from AppMothod.getWindowPx; getView reads only index 0, for
	 * the image height.
	 */
	private int[] diplays;
	
	/** 静态类 */
	static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView leftTv;
		TextView rightTv;
	}
	
	/**
	 * 构造函数
	 * @param context
	 * @param tList
	 * @param listView
	 */
	public BookOnlineAdapter(Activity context, List<Ticket> tList, ListView listView) {
		this.tList = tList;
		this.context = context;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
		diplays = AppMothod.getWindowPx(this.context);
	}
	/**
	 * 构造函数
	 * @param context
	 * @param tList
	 * @param listView
	 * @param sign
	 */
	public BookOnlineAdapter(Activity context, List<Ticket> tList, ListView listView, int sign) {
		this.tList = tList;
		this.context = context;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
		modu = sign;
		diplays = AppMothod.getWindowPx(this.context);
	}

	/**
	 * 返回大小
	 */
	@Override
	public int getCount() {
		return tList.size(); // 控制 listitem的个数
	}

	/**
	 * getItem
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * getItemId
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.view_bookonline_listitem, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_onlineitem_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_onlineitem_image);
			holder.leftTv = (TextView) convertView.findViewById(R.id.tv_onlineitem_name2);
			holder.rightTv = (TextView) convertView.findViewById(R.id.tv_onlineitem_right);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Ticket onlineInfo = tList.get(position);
		
		holder.title.setText(onlineInfo.getTicket_name());
		holder.rightTv.setText(onlineInfo.getPrice());
		
		ViewGroup.LayoutParams lParams = holder.icon.getLayoutParams();
		// Keeps the height at 236/750 of diplays[0]: 750 gives 236, and 1080 gives 1080 * 236 /
		// 750 = 339 after integer division. It is set on every bind, so recycled rows get it too.
		lParams.height=diplays[0]*236/750;
		holder.icon.setLayoutParams(lParams);
		
		// The placeholder and tag are set before loading, so a recycled row shows no earlier
		// ticket's image and the callback targets only this ticket's row.
		holder.icon.setImageResource(R.drawable.img_bookonline);
		holder.icon.setTag(onlineInfo.getId());
		
		// Rows without a picture path keep the placeholder and start no load.
		if (!AppMothod.isEmpty(onlineInfo.getPic())) {
			Log.w(TAG, "http://api.studio.example/"+onlineInfo.getPic());
			Bitmap bitmap = asyncImageLoader.loadDrawable("http://api.studio.example/"+onlineInfo.getPic(), new AsyncImageLoader.ImageCallback() {
				public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
					ImageView imageViewByTag = (ImageView) listView.findViewWithTag(onlineInfo.getId());
					Log.w(TAG, onlineInfo.getId()+"--");
					// When the download yields nothing, the found row gets the placeholder back; a
					// row no longer tagged with this id is left alone.
					if (imageBitmap != null && imageViewByTag != null) {
						imageViewByTag.setImageBitmap(imageBitmap);
					} else {
						if (imageViewByTag != null) {
							Log.w(TAG, "null"+onlineInfo.getId());
							imageViewByTag.setImageResource(R.drawable.img_bookonline);
						}
						
					}

				}
			});
			if (bitmap != null && holder.icon!=null) {
				// Only a bitmap the loader returns at once is rounded here, with a radius of 10;
				// one delivered to the callback is set as it arrives.
				holder.icon.setImageBitmap(getRoundedCornerBitmap(bitmap,10));
			} else {
				holder.icon.setImageResource(R.drawable.img_bookonline);
			}
		}else {
			holder.icon.setImageResource(R.drawable.img_bookonline);
		}

		return convertView;
	}
	/**
	 * 圖片圓角
	 * @param bitmap
	 * @param roundPx
	 * @return
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
// 创建一个ARGB_8888的空Bitmap
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

		// Draws into a new ARGB_8888 bitmap of the source's size.
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		// Clears to transparent so that pixels outside the rounded rectangle stay see-through.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xFF424242);
		// The rounded rectangle serves only as a mask; its color does not reach the result,
		// because SRC_IN keeps source color only where the mask was drawn.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Under SRC_IN the source bitmap shows only inside the rounded rectangle, so the corners
		// come out transparent; roundPx is both the x and y radius.
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
		}
	/**
     * 输入要显示的文本，加上一个特定的颜色，返回一个 html格式的text
     * @param str
     * @return 返回用于在 TextView用于显示的 代码
     */
    public String getHtmlStr(String str) {
        // Wraps the text in a font tag for HTML rendering; str is inserted as it is, without
        // escaping.
        str = "<font color='#ffffff'>"+ str+ "</font>";
        return str;
    }
    
    /**
     * 重新绑定
     * @param list
     * @param sign
     */
    public void notifyLists(List<Ticket> list, int sign) {
    	// Replaces the backing list reference and modu, then redraws the rows.
    	tList = list;
    	modu = sign;
    	this.notifyDataSetChanged();
    }
    
    /**
     * 重新绑定
     * @param list
     */
    public void notifyLists(List<Ticket> list) {
    	// Replaces only the list and keeps the current modu.
    	tList = list;
    	this.notifyDataSetChanged();
    }
	
}

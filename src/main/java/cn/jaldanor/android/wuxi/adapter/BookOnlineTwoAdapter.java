/*
 * Shows Ticket entries in a ListView with name, price, sales count and a banner image whose height
 * scales from a screen pixel value. Images come through AsyncImageLoader. A bitmap returned at
 * once is drawn with rounded corners. One delivered later through the callback is found by the id
 * tag on the ImageView and set unchanged. The list comes from either constructor or a notifyLists
 * overload, and the variants with an int argument also record a mode value in modu.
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
 * 
 * 门票预订适配器
 * 
 */
public class BookOnlineTwoAdapter extends BaseAdapter {
	private static final String TAG="BookOnlineTwoAdapter";
    private LayoutInflater mInflater;
    private Activity context;

    // 声明并定义异步回调对象
    private AsyncImageLoader asyncImageLoader;
    private List<Ticket> tList;

    private ListView listView;
    /**
     * Screen pixel values from AppMothod.getWindowPx. getView derives the image height from
     * element 0.
     */
    private int diplays[];
	// 适配器模式
	private int modu;
    
   /**
    * 
    * 构造函数
    * 
    * @param context
    *            上下文对象
    * @param tList
    *            数据集合
    * 
    * @param listView
    *            列表对象
    */
    public BookOnlineTwoAdapter(Activity context, List<Ticket> tList,
    		ListView listView) {
    	this.tList = tList;
    	this.context = context;
    	this.listView = listView;
    	asyncImageLoader = new AsyncImageLoader();
    	diplays= AppMothod.getWindowPx(this.context);
    }

	/**
	 * Same as the first constructor but also stores sign as the adapter mode.
	 */
	public BookOnlineTwoAdapter(Activity context, List<Ticket> tList,
			ListView listView, int sign) {
		this.tList = tList;
		this.context = context;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
		this.modu = sign;
		diplays = AppMothod.getWindowPx(this.context);
	}

    @Override
    public int getCount() {
	return tList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	// 加载自定义view_bookonline_listitem2.xml(门票预订列表)
	if (convertView == null) {
	    mInflater = LayoutInflater.from(context);
		convertView = mInflater.inflate(R.layout.view_bookonline_listitem2,
			null);
	    holder = new ViewHolder();
	    holder.title = (TextView) convertView
		    .findViewById(R.id.tv_onlineitem_name3);
	    holder.icon = (ImageView) convertView
		    .findViewById(R.id.iv_onlineitem_image2);
	    holder.rightTv = (TextView) convertView.findViewById(R.id.tv_onlineitem_right2);

	    holder.leftTv=(TextView) convertView.findViewById(R.id.tv_onlineitem_name4);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}
	// 获取对应的数据
	final Ticket onlineInfo = tList.get(position);
	// Every text field is rewritten on each bind, so recycled rows never show stale values.
	holder.title.setText(onlineInfo.getTicket_name());
	//赋值
	holder.rightTv.setText(onlineInfo.getPrice());
	// A sale count of 12 gives 成交12笔.
	holder.leftTv.setText("成交"+ onlineInfo.getSaleCount() +"笔");
	ViewGroup.LayoutParams lParams = holder.icon.getLayoutParams();
	// Multiplies before dividing so integer math keeps precision. For a value of 1080: 1080*236 =
	// 254880, and 254880/750 = 339.84, truncated to 339.
	lParams.height=diplays[0]*236/750;
	holder.icon.setLayoutParams(lParams);//设置高宽
	// The ticket id tag lets the async callback find this ImageView again.
	holder.icon.setTag(onlineInfo.getId());
	if (!AppMothod.isEmpty(onlineInfo.getPic())) {
	    Log.w(TAG, "http://api.app-server.example/" + onlineInfo.getPic());
	    final Bitmap bitmap = asyncImageLoader.loadDrawable("http://api.app-server.example/" + onlineInfo.getPic(),
		    new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap imageDrawable,
				String imageUrl) {
			    // Resolves the view at callback time. A recycled view now tagged with another id
			    // is not touched.
			    ImageView imageViewByTag = (ImageView) listView
				    .findViewWithTag(onlineInfo.getId());
			    Log.w(TAG, onlineInfo.getId()+"--");
			    if (imageDrawable != null && imageViewByTag != null) {
			        
				imageViewByTag.setImageBitmap(imageDrawable);
			    } else {
				if (imageViewByTag != null){
				    Log.w(TAG, "null"+onlineInfo.getId());
				    imageViewByTag
					    .setImageResource(R.drawable.img_bookonline);
				}
			    }
			}
		    });
	    if (bitmap != null && holder.icon != null) {
	    	// Applies a 10-pixel corner radius, but only on this immediate path.
	    	holder.icon.setImageBitmap(getRoundedCornerBitmap(bitmap,10.0f));
	    } else {
	    	holder.icon.setImageResource(R.drawable.img_bookonline);
	    }
	} else {
		// With no picture path, the placeholder replaces any image left from a recycled row.
		holder.icon.setImageResource(R.drawable.img_bookonline);
	}
	return convertView;
    }
    
    //制定图片为圆角
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        // ARGB_8888 gives the output an alpha channel, so the cut-off corners can be transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xFF424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas, so only the rounded shape gets painted.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // Draws the rounded rectangle as a mask. Its color matters only for being opaque.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the mask was drawn, which clips the bitmap to the
        // rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rectangles match, so the bitmap is copied without scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
    public String getHtmlStr(String s) {
		// Wraps s in a font element colored white.
		return "<font color='#ffffff'>"+s+"</font>";
	}
    
    /**
     * 
     * 将传递进来的更新到listview上
     * 
     * @param list
     *            数据集合
     */
    public void notifyLists(List<Ticket> list) {
    	this.tList = list;
    	this.notifyDataSetChanged();
    }

	/**
	 * 
	 * 改变数据集合模式
	 */
	public void notifyLists(List<Ticket> list, int sign) {
		// Replaces the list and the mode together, then redraws.
		this.tList = list;
		this.modu = sign;
		this.notifyDataSetChanged();
	}
    static class ViewHolder {
	TextView title;
	TextView rightTv;
	TextView leftTv;
	ImageView icon;
    }

}

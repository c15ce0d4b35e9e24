/*
 * Lists TicketLineDetail entries as route stops. Each row shows the stop's order number, the name
 * and description of the matching WuxiHotspot read through the DAO, and a thumbnail loaded
 * asynchronously. The thumbnail ImageView is tagged with the detail id. When AsyncImageLoader
 * calls back, the image goes to whichever on-screen view still carries that tag, not to a view
 * since recycled for another row. Tapping the arrow icon opens HotspotInfoActivity for the
 * hotspot.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.activity.HotspotInfoActivity;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.TicketLineDetail;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;

import java.util.List;

/**
 * 
 * 根据dayline 显示id获取列表
 * 
 */
public class BookOnlineStatAdapter extends BaseAdapter {
	private static final String TAG = "BookOnlineStatAdapter";
	private LayoutInflater mInflater;
	private Activity context;

	// 声明并定义异步回调对象
	private AsyncImageLoader asyncImageLoader;
	private int diplays[];
	/**
	 * Backing list. The two-argument constructor leaves it null, so notifyLists must set it before
	 * getCount is called.
	 */
	private List<TicketLineDetail> tList;

	private ListView listView;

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
	public BookOnlineStatAdapter(Activity context,
			List<TicketLineDetail> tList, ListView listView) {
		this.tList = tList;
		this.context = context;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
		diplays = AppMothod.getWindowPx(this.context);
	}

	public BookOnlineStatAdapter(Activity context, ListView listView) {
		this.context = context;
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
		diplays = AppMothod.getWindowPx(this.context);
	}

	@Override
	public int getCount() {
		return tList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the detail object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows reuse the holder stored in their tag.
		if (convertView == null) {
			mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.view_route_detail_litem,
					null);
			holder = new ViewHolder();
			holder.day = (TextView) convertView.findViewById(R.id.tv_num_of_day);
			holder.name = (TextView) convertView.findViewById(R.id.tv_addr_of_day);
			holder.info = (TextView) convertView.findViewById(R.id.tv_rd_content);
			holder.toDetail = (ImageView) convertView.findViewById(R.id.iv_rd_goto);
			holder.thumb = (ImageView) convertView.findViewById(R.id.iv_routed_thumb);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final TicketLineDetail detail = tList.get(position);
		WuxiHotspot tpHotspot = null;
		// Runs one DAO query per bind. If it throws, the exception is printed and the row shows
		// only its order number and thumbnail.
		try {
			tpHotspot = DaoFactory.getWuxiHotspotDao().getHotspotById(detail.getHotspot_Id());
		} catch (DBException e) {
			e.printStackTrace();
		}
		// Concatenating with "" passes a String. That selects the CharSequence overload of setText
		// rather than the one taking a numeric resource id.
		holder.day.setText(detail.getOrderId()+"");
		// Name, description and click handler are set only when the hotspot was found.
		if (tpHotspot != null) {
			// 设定基础数据
			holder.name.setText(tpHotspot.getName());
			holder.info.setText(tpHotspot.getContent());
			// 跳转
			holder.toDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							HotspotInfoActivity.class);
					// Converts the hotspot id with Long.valueOf before storing it under the
					// hotspotId extra.
					intent.putExtra("hotspotId", Long.valueOf(detail.getHotspot_Id()));
					context.startActivity(intent);
				}
			});
		}
		
		// This tag is the key the image callback uses to find the view again.
		if (holder.thumb != null) {
			// 异步回调通过标签找到对应的缩略图
			holder.thumb.setTag(detail.getId());
		}
		if (!AppMothod.isEmpty(detail.getPic())) {
			Log.w("get Pic~", "http://api.app-server.example/" + detail.getPic());
            // A non-null return is used at once. A later delivery arrives through imageLoaded.
            final Bitmap bitmap = asyncImageLoader.loadDrawable("http://api.app-server.example/" + detail.getPic(),
                    new AsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Bitmap imageDrawable,
                        		String imageUrl) {
                            // Looks the view up by tag when the callback runs, because the
                            // holder's ImageView may by then be bound to another row. If no view
                            // carries the tag, nothing changes.
                            ImageView imageViewByTag = (ImageView) listView
                                    .findViewWithTag(detail.getId());
                            if (imageDrawable != null && imageViewByTag != null) {
                            	
                                imageViewByTag.setImageBitmap(imageDrawable);
                            } else {
                            	// A failed load shows the placeholder, but only if the view is
                            	// still on screen.
                            	if(imageViewByTag != null)
                            		imageViewByTag.setImageResource(R.drawable.img_little);
                            }
                        }
                    });
            // With no immediate bitmap, the placeholder stands in until the callback delivers one.
            if (bitmap != null && holder.thumb != null) {
            	holder.thumb.setImageBitmap(bitmap);
            } else {
            	holder.thumb.setImageResource(R.drawable.img_little);
            }
    	}else{
    		// With no picture path, the placeholder also replaces any image a recycled view still
    		// holds from its previous row.
    		holder.thumb.setImageResource(R.drawable.img_little);
    	}
		return convertView;
	}

	/**
	 * 
	 * 将传递进来的更新到listview上
	 * 
	 * @param list
	 *            数据集合
	 */
	public void notifyLists(List<TicketLineDetail> list) {
		// Swaps in the caller's list reference and redraws.
		this.tList = list;
		this.notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView day;
		TextView info;
		ImageView thumb;
		ImageView toDetail;
		TextView name;

	}

}

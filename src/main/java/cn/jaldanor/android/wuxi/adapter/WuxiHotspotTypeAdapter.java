/*
 * Fills six cells, each with a hotspot type name and icon read from the shared map in
 * WuXiCanstant. Position n reads the key wuxi followed by n+1, so the map must hold wuxi1 through
 * wuxi6. The window size is read once in the constructor and decides whether icons are enlarged.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.UnitChange;
import cn.jaldanor.android.wuxi.common.WuXiCanstant;
import cn.jaldanor.android.wuxi.domain.HotspotTypeMap;

import java.util.Map;

public class WuxiHotspotTypeAdapter  extends BaseAdapter
{
	private LayoutInflater mInflater;
	/**
	 * Static, so all instances share one map; each constructor call reassigns it from
	 * WuXiCanstant.hotMap.
	 */
	private static Map<String,HotspotTypeMap> hMap ;
	private Activity activity;
	private int preWidth;
	private int preHeight;
	

	public WuxiHotspotTypeAdapter(Activity activity)
	{
		this.activity = activity;
		this.hMap = WuXiCanstant.hotMap;
		int[] pix = AppMothod.getWindowPx(activity);
		preWidth = pix[0];
		preHeight = pix[1];
	}
	
	
	public int getCount() {
		// The count is fixed, so any further map entries are never shown.
		return 6;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			
			mInflater = LayoutInflater.from(activity);
			convertView = mInflater.inflate(R.layout.tonglu_item, null);
			holder = new ViewHolder();
			holder.titleName = (TextView)convertView.findViewById(R.id.ItemText);
			holder.checkBox = (ImageView)convertView.findViewById(R.id.ItemImage);
			// On windows wider than 500 pixels, the icon is resized once at inflation using 60 and
			// 70 dip converted to pixels.
			if(preWidth >500)
			{
				AppMothod.setLayoutHeightAndWidth(UnitChange.dipToPx(60, activity), UnitChange.dipToPx(70, activity), holder.checkBox);
			}
			
			
			
			convertView.setTag(holder);
			
		}else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		// Example: position 0 reads wuxi1 and position 5 reads wuxi6. A missing key yields null,
		// and the next line then throws.
		HotspotTypeMap hotspotTypeMap = hMap.get("wuxi"+(position+1));
		holder.titleName.setText(hotspotTypeMap.getName());
		holder.checkBox.setImageResource(hotspotTypeMap.getDrawableId());
		
		return convertView;
	}
	

	
	static class ViewHolder    //界面的缓存控件
	{
		TextView titleName;
		ImageView checkBox;
	}

}

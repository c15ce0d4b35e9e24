/*
 * Lists the entries of one series and opens a detail screen for the tapped entry. The title and
 * series id arrive as Intent extras. initview turns the id into a string, loads the entries from
 * the DAO into the list field, and only then builds a SeriesAdap over that list. Each row shows an
 * entry's name, and a tap starts WuxiRoundInforActivity with that entry's name and content.
 * initcomponent runs after initview because it uses the topBack field set there.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.RoundWuxi;

import java.util.ArrayList;
import java.util.List;

public class SeriesActivity extends Activity{
	String titlename;
	String series;
	long seriesid;
	RelativeLayout topLayout;
	ImageView topBack;
	TextView topTitle;
	ListView seriselv;
	List<RoundWuxi> list = new ArrayList<RoundWuxi>();
	SeriesAdap seriesadapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.round_series);
		initview();
		initcomponent();
	}
	
	public void initview()
	{
		topLayout = (RelativeLayout) findViewById(R.id.include_series_title);
		topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);
		
		
		Intent intent = getIntent();
		titlename = intent.getStringExtra("title");
		topTitle.setText(titlename);
		
		// If the "seriesid" extra is missing this gives 0, so the lookup runs with "0".
		seriesid = intent.getLongExtra("seriesid", 0);
		
		seriselv =(ListView) findViewById(R.id.series_list);
		
		// The DAO takes the id as text; for example, id 12 becomes "12".
		series = String.valueOf(seriesid);
		// The return value is ignored because the call replaces the list field itself. The adapter
		// below must be built after this call so it holds the loaded list and not the initial
		// empty one.
		getRoundWuxiData(series);
		Log.e("jj","size   " + list.size());
		seriesadapter = new SeriesAdap(this, list);
		seriselv.setAdapter(seriesadapter);
	}
	
	public void initcomponent()
	{
		topBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SeriesActivity.this.finish();
			}
		});
	}
	
	private List<RoundWuxi> getRoundWuxiData(String id){
		try {
			// On DBException the list keeps its previous value, the initial empty ArrayList, so
			// the screen shows no rows instead of failing; an empty series gives null, shown empty.
			list = DaoFactory.getRoundWuxiDao().getListDataByID(id);
			if (list == null) list = new ArrayList<RoundWuxi>();
		} catch (DBException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	public class SeriesAdap extends BaseAdapter{

		 LayoutInflater mInflater;
		 private Context mContext;
		 List<RoundWuxi> data;
		
		public SeriesAdap(Context context, List<RoundWuxi> data) {
			mInflater = LayoutInflater.from(context);
			this.mContext = context;
            this.data= data;
		}

		@Override
		public int getCount() {
			// Counts the list passed to the constructor, so later reassignment of the activity's
			// list field does not change the rows shown.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
		    
			// A new row inflates series_item and stores a ViewHolder as its tag. A recycled row
			// takes its holder back from the tag, which avoids repeating findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.series_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.sitem_tv);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.sitem_layout);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final RoundWuxi roundWuxi = data.get(position);
		    holder.title.setText(roundWuxi.getName());
		    // The listener is rebound on every call, so a recycled row opens the entry now at its
		    // position, not the one it showed before.
		    holder.layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SeriesActivity.this, WuxiRoundInforActivity.class);
					intent.putExtra("title", roundWuxi.getName());
					intent.putExtra("content", roundWuxi.getContent());
					SeriesActivity.this.startActivity(intent);
				}
			});

			return convertView;
		}
		
	}
	
	/**
	 * Holds the name text and the clickable layout of one row; it is stored as that row view's
	 * tag.
	 */
	public final class ViewHolder {
		public TextView title;
	   RelativeLayout layout;
	}
	
}

/*
 * Feeds a ListView with one row per TicketLine. Each row shows a day label, the line's intro text
 * and a button that opens BookOnLineStatActivity for that day. The list comes from the first
 * constructor or from notifyLists, which swaps the reference and asks the view to redraw. getCount
 * reads the list directly, so it must be set before the adapter is attached. Each bind queries the
 * line-detail DAO to decide whether the button is shown.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.activity.BookOnLineStatActivity;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.TicketLine;
import cn.jaldanor.android.wuxi.domain.TicketLineDetail;

import java.util.List;

/**
 * 
 * 在线预订天数适配器
 * 
 */
public class BookOnlineDayAdapter extends BaseAdapter {
	private static final String TAG="BookOnlineDayAdapter";
	private LayoutInflater mInflater;
    private Activity context;
    String[] dayStrings = new String[] { "第一天", "第二天" };
    String[] infoStrings = new String[] { "三国城-->水浒城-->三国城-->水浒城-->三国城-->水浒城-->三国城-->水浒城",
	    "蠡湖公园-->南禅寺-->八佰伴-->万达广场-->哥伦布广场" };

    // 声明并定义异步回调对象
    private AsyncImageLoader asyncImageLoader;
    /**
     * Backing list. The two-argument constructor leaves it null, so notifyLists must supply it
     * before the ListView calls getCount.
     */
    List<TicketLine> tLine;

    private ListView listView;
    private int diplays[];
    
    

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
    public BookOnlineDayAdapter(Activity context, List<TicketLine> tList,
	    ListView listView) {
	this.tLine = tList;
	this.context = context;
	this.listView = listView;
	asyncImageLoader = new AsyncImageLoader();
	diplays= AppMothod.getWindowPx(this.context);
    }

    /**
     * Does not set tLine. Pair it with a notifyLists call before the adapter is attached.
     */
    public BookOnlineDayAdapter(Activity context, ListView listView) {
	this.context = context;
	this.listView = listView;
	asyncImageLoader = new AsyncImageLoader();
	diplays= AppMothod.getWindowPx(this.context);
    }

    @Override
    public int getCount() {
	return tLine.size();
    }

    @Override
    public  Object getItem(int position) {
	// Returns the position, not the TicketLine, so callers must index tLine themselves.
	return position;
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder holder;
	// A recycled row reuses the holder kept in its tag, which saves the findViewById lookups.
	if (convertView == null) {
	    mInflater = LayoutInflater.from(context);
	    convertView = mInflater.inflate(
		    R.layout.view_bookonline_bot_listitem, null);
	    holder = new ViewHolder();
	    holder.day = (TextView) convertView
		    .findViewById(R.id.tv_day_title);
	    holder.info = (TextView) convertView.findViewById(R.id.tv_day_info);
	    holder.toDetail=(Button) convertView.findViewById(R.id.btn_day_to_detail);
	    
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}
	// 获取对应的数据
	final TicketLine ticketLine = tLine.get(position);
	
	
	//设定数据
	if(ticketLine.getDayNum() > 0){
	    holder.day.setText("第"+ticketLine.getDayNum()+"天");
	}
	holder.info.setText(ticketLine.getIntro());
	// The detail button is shown only when the DAO returns at least one detail for this line id. A
	// DBException is printed and counts as no details, so the button is hidden. A null id skips
	// the lookup entirely.
	if(ticketLine.getId() != null){
    		List<TicketLineDetail> lineDetails = null;
    		try {
    			// Appending "" turns the id into the String key the DAO method takes.
    			lineDetails = DaoFactory.getLineDetailDao().getStatInfoLists2(ticketLine.getId()+"");
    		} catch (DBException e) {
    		
    			e.printStackTrace();
    		}
    		if(lineDetails != null&&lineDetails.size() > 0){
    		     holder.toDetail.setVisibility(View.VISIBLE);
    		}else{
    		    holder.toDetail.setVisibility(View.GONE);
    		}
	}
		// listview条目跳转到线路统计
		holder.toDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,BookOnLineStatActivity.class);
				intent.putExtra("picPath", ticketLine.getPic());
				intent.putExtra("dayNum", ticketLine.getDayNum());
				// totalDay is the current list size, which tells the stat screen how many days the
				// route has.
				intent.putExtra("totalDay", getCount());
				intent.putExtra("daylineId", ticketLine.getId());
				context.startActivity(intent);
			}
		});
	return convertView;
    }

    /**
     * 
     * 将传递进来的更新到listview上
     * 
     * @param list
     *            数据集合
     */
    public void notifyLists(List<TicketLine> list) {
	// Stores the caller's list reference without copying it, then triggers a redraw.
	this.tLine = list;
	this.notifyDataSetChanged();
    }

    static class ViewHolder {
	TextView day;
	TextView info;
	Button toDetail;

    }

}

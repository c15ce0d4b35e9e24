/*
 * Drives the expandable order list. Each group is an order from groups, and its children are the
 * entries the map holds under that order's id. A group row shows ticket name, count, price and
 * whether isPay is "1". A child row shows one code and an on or off icon chosen from isUse. An
 * order with no map entry has no children, and notifyMaps swaps both collections and redraws.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.webapi.DorderModel;

import java.util.List;
import java.util.Map;

/**
 * 我的订单：组为订单，子项为已支付订单的明细（按订单号取自map）
 */
public class OrderExpandListAdapter extends BaseExpandableListAdapter
{
	private Context context;
	private List<DorderModel> groups;
	private Map<String, List<DorderModel>> map;

	public OrderExpandListAdapter(Context context, List<DorderModel> groups, Map<String, List<DorderModel>> map)
	{
		this.context = context;
		this.groups = groups;
		this.map = map;
	}

	public void notifyMaps(List<DorderModel> groups, Map<String, List<DorderModel>> map, Context context)
	{
		this.groups = groups;
		this.map = map;
		this.context = context;
		notifyDataSetChanged();
	}

	/**
	 * Children are linked to their group only through the order id.
	 */
	private List<DorderModel> children(int groupPosition) {
		return map.get(getGroup(groupPosition).getorderId());
	}

	public int getGroupCount() {
		return groups.size();
	}

	public int getChildrenCount(int groupPosition) {
		List<DorderModel> list = children(groupPosition);
		// No map entry for the order id means zero children.
		return list == null ? 0 : list.size();
	}

	public DorderModel getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public DorderModel getChild(int groupPosition, int childPosition) {
		// Expects childPosition to be below getChildrenCount, which also means the list exists.
		return children(groupPosition).get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		// Ids are plain positions, which change whenever the lists are replaced, so they are not
		// stable.
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_orderlist2, null);
		DorderModel order = getGroup(groupPosition);
		// Example: isPay "1" gives "已支付"; null, "0" or any other value gives the unpaid label.
		String pay = "1".equals(order.getisPay()) ? "已支付" : "未支付，点击付款";
		((TextView)convertView.findViewById(R.id.tv_orders_name)).setText(order.getticketName()
				+ "\n" + order.getsaleCount() + "张  共¥" + order.getprice() + "  " + pay);
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_orderlist3, null);
		DorderModel detail = getChild(groupPosition, childPosition);
		((TextView)convertView.findViewById(R.id.tv_orders_name)).setText("验证码：" + detail.getCode());
		((ImageView)convertView.findViewById(R.id.ispaym)).setImageResource(
				"1".equals(detail.getisUse()) ? R.drawable.ispay_on : R.drawable.ispay_off);
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}

/*
 * Lists the chosen contacts with their names and phone numbers. Each row has a delete button that
 * removes its entry from the list given to the constructor, which is the caller's own list, and
 * then redraws.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.domain.ContactsInfo;

import java.util.List;

/**
 * 已选联系人列表的adapter，每行可删除
 */
public class ContactsAdapter extends BaseAdapter {
	private Activity context;
	private List<ContactsInfo> data;

	public ContactsAdapter(Activity context, List<ContactsInfo> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// The list must not be null.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; only the texts and the delete listener are set
		// again below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contats_item, null);
		}
		ContactsInfo info = data.get(position);
		((TextView) convertView.findViewById(R.id.txt_cantact_name))
				.setText(info.getDisplayName());
		((TextView) convertView.findViewById(R.id.txt_phone_num))
				.setText(info.getPhoneNum());
		Button btnDelete = (Button) convertView.findViewById(R.id.btn_delete_item);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除该联系人
				data.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}

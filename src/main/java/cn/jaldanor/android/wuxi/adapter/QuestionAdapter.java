/*
 * Maps a list of Question objects onto list rows. Each row inflates normal_trouble once, reuses
 * the recycled view after that, and shows only the question text. Item ids are the row positions.
 * The caller's list is read directly on every call, so the caller must call notifyDataSetChanged
 * after changing it.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.domain.Question;

import java.util.List;

/**
 * 常见问题列表的adapter
 */
public class QuestionAdapter extends BaseAdapter {
	private Activity context;
	private List<Question> data;

	public QuestionAdapter(Activity context, List<Question> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout is inflated only when the ListView supplies no recycled row. The text view is
		// looked up on every call because no holder is kept.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.normal_trouble, null);
		}
		TextView txtQues = (TextView) convertView
				.findViewById(R.id.txt_normal_trouble);
		txtQues.setText(data.get(position).getQues());
		return convertView;
	}
}

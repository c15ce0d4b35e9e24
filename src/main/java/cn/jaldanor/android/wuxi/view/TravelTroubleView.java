/*
 * Loads a list of common questions on a background thread, sorts them by order id and shows them
 * in a list view; tapping a row opens QuestionDetailActivity with that question. The constructor
 * wires the list first and then starts the load. A progress layout stays visible until the
 * handler, bound to the creating thread, either installs the adapter or shows a toast for an empty
 * or null result.
 */
package cn.jaldanor.android.wuxi.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.activity.QuestionDetailActivity;
import cn.jaldanor.android.wuxi.adapter.QuestionAdapter;
import cn.jaldanor.android.wuxi.domain.Question;
import cn.jaldanor.android.wuxi.webapi.HelpInfoDataApi;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 常见问题页面
 */
public class TravelTroubleView implements AdapterView.OnItemClickListener {
	private List<Question> data;
	private Activity activity;
	private View view;
	protected static final int INIT_FAIL = 1;
	protected static final int INIT_SUC = 2;
	private ListView mListView;
	private QuestionAdapter adapter;

	private TravelTroubleView(View view, Activity activity) {
		this.view = view;
		this.activity = activity;
		initView();
		initData();
	}

	private void initView() {
		mListView = (ListView) view.findViewById(R.id.list_id);
		mListView.setOnItemClickListener(this);
	}

	private void initData() {
		view.findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				data = HelpInfoDataApi.getQuesList();
				if (data == null || data.size() <= 0) {
					handler.sendEmptyMessage(INIT_FAIL);
				} else {
					// Sorts ascending by orderId, so ids 3, 1, 2 become 1, 2, 3. Collections.sort
					// is stable, so questions with equal ids keep the order the API returned.
					Collections.sort(data, new Comparator<Question>() {
						@Override
						public int compare(Question lhs, Question rhs) {
							int lorder = lhs.getOrderId();
							int rorder = rhs.getOrderId();
							return lorder < rorder ? -1 : (lorder > rorder ? 1 : 0);
						}
					});
					handler.sendEmptyMessage(INIT_SUC);
				}
			}
		}).start();
	}

	/**
	 * Declared after initData in the source, but field initializers run before the constructor
	 * body, so the handler already exists when the worker thread posts to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INIT_FAIL:
				view.findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
				showToast("抱歉，暂时没有收集常见问题");
				break;

			case INIT_SUC:
				view.findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
				adapter = new QuestionAdapter(activity, data);
				mListView.setAdapter(adapter);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};;

	/**
	 * 外部获取实例
	 */
	public static TravelTroubleView getInstance(View view, Activity activity) {
		return new TravelTroubleView(view, activity);
	}

	// 根据点击跳转到详情页面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the sorted data list the adapter was built from. The Question is passed
		// as an extra, so it has to be a Serializable or Parcelable type.
		Question question = data.get(position);
		Intent intent = new Intent(activity, QuestionDetailActivity.class);
		intent.putExtra("question", question);
		activity.startActivity(intent);
	}

	protected void showToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

}

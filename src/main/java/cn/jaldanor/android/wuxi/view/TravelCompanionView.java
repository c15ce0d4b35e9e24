/*
 * Lets the user pick phone contacts and send one typed message to each of them by SMS. The
 * contacts button shows a progress layout and, the first time, loads all contacts on a background
 * thread. The handler then hides the progress and opens a pick dialog, or shows a failure toast.
 * Each pick appends a contact to data, which feeds the list view. Sending checks the text and the
 * selection, then calls sendSMS for each contact, which also clears the input and the selection.
 */
package cn.jaldanor.android.wuxi.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.adapter.ContactsAdapter;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.ContactUtil;
import cn.jaldanor.android.wuxi.domain.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游伴侣界面
 */
public class TravelCompanionView implements View.OnClickListener {
	private View view;
	private Activity activity;
	private EditText edtMsg;

	private Button btnContacts, btnSend, btnRechoose;
	private List<ContactsInfo> allContacts;
	private List<ContactsInfo> data = new ArrayList<ContactsInfo>();
	/** 所有联系人的名称以及电话号码 */
	private String[] items;
	protected static final int GET_CONTACTS_SUC = 272;
	protected static final int NO_ANY_CONTACTS = 273;
	protected static final int GET_ALLCONTACTS_SUC = 274;

	private ListView mListView;
	private ContactsAdapter mAdapter;

	/**
	 * Created in a field initializer, so it binds to the Looper of the thread that runs the
	 * constructor. getInstance therefore needs a thread with a Looper, and the contact-loading
	 * thread reaches the UI only through these messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NO_ANY_CONTACTS:
				view.findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
				showToast("读取联系人失败，请重试！");
				break;

			case GET_ALLCONTACTS_SUC:
				view.findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
				showSelectDialog();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};;

	private TravelCompanionView(View view, Activity activity) {
		this.view = view;
		this.activity = activity;
		initView();
	}

	private void initView() {
		edtMsg = (EditText) view.findViewById(R.id.edt_contact_content);

		btnContacts = (Button) view.findViewById(R.id.btn_contacts);
		btnSend = (Button) view.findViewById(R.id.btn_send_to);
		btnRechoose = (Button) view.findViewById(R.id.btn_rechoose);

		mListView = (ListView) view.findViewById(R.id.listView_contacts);
		mAdapter = new ContactsAdapter(activity, data);
		mListView.setAdapter(mAdapter);

		btnContacts.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		btnRechoose.setOnClickListener(this);
	}

	/**
	 * 获得实例
	 */
	public static TravelCompanionView getInstance(View view, Activity activity) {
		return new TravelCompanionView(view, activity);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_contacts:
			getContacts();
			break;

		case R.id.btn_send_to:
			doSendMsg();
			break;

		case R.id.btn_rechoose:
			if (data != null) {
				data.clear();
				mAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	private void doSendMsg() {
		String msg = edtMsg.getText() == null ? null : edtMsg.getText()
				.toString();
		// Trimming only decides whether the text is blank; the untrimmed text is what gets sent.
		// Either failed check returns before anything reaches SmsManager.
		if (msg == null || "".equals(msg.trim())) {
			showToast("请输入短信内容！");
			return;
		}
		if (data == null || data.size() < 1) {
			showToast("请选择联系人！");
			return;
		}

		Log.v("sendMsg~~~", data.size() + "<<<<<<<");
		ContactsInfo info;
		String phonenumber;
		// sendSMS清空已选联系人，所以遍历副本
		List<ContactsInfo> receivers = new ArrayList<ContactsInfo>(data);
		for (int i = 0; i < receivers.size(); i++) {
			info = receivers.get(i);
			phonenumber = info.getPhoneNum();
			sendSMS(phonenumber, msg);
		}
	}

	// 直接调用短信接口发短信
	public void sendSMS(String phonenumber, String msg) {
		// One PendingIntent, built from the activity's current intent, serves as the sent callback
		// for every part. A 150 character text goes out as three parts: characters 0 to 69, 70 to
		// 139 and 140 to 149.
		PendingIntent pi = PendingIntent.getActivity(activity, 110, activity.getIntent(), 0);
		SmsManager sms = SmsManager.getDefault();
		// One text holds at most 70 Chinese characters, so a longer message goes out in pieces.
		for (int start = 0; start < msg.length(); start += 70) {
			sms.sendTextMessage(phonenumber, null, msg.substring(start, Math.min(msg.length(), start + 70)), pi, null);
		}
		showToast("短信发送成功");
		// Clearing the field does not affect later recipients, since doSendMsg read the text
		// before its loop.
		edtMsg.setText("");
		data.clear();
		mAdapter.notifyDataSetChanged();
		AppCache.put("isClose", "1");
	}

	// 获取联系人列表
	private void getContacts() {
		// The progress layout is shown on both paths. items is only filled by showSelectDialog, so
		// the first click always loads contacts and later clicks reuse allContacts without reading
		// them again.
		view.findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);
		// 如果已经读取过所有联系人，表示已经获取过数据了，直接显示，否则就读取并显示
		if (items != null && items.length > 0) {
				handler.sendEmptyMessage(GET_ALLCONTACTS_SUC);
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					ContactUtil contactUtil = new ContactUtil(activity);
					allContacts = contactUtil.getContact();
					if (allContacts == null || allContacts.size() <= 0) {
						handler.sendEmptyMessage(NO_ANY_CONTACTS);
					} else {
						handler.sendEmptyMessage(GET_ALLCONTACTS_SUC);
					}
				}
			}).start();
		}
	}

	// 显示选中某个联系人发送
	protected void showSelectDialog() {
		// changeCotacts keeps list order, so the dialog's which index is also the index into
		// allContacts.
		items = changeCotacts(allContacts);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("请选择要发送的号码").setItems(items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ContactsInfo info = allContacts.get(which);
						if (data == null) {
							data = new ArrayList<ContactsInfo>();
						}
						if (data != null) {
							// Picking the same contact twice adds it twice, and that number then
							// gets one message per pick.
							data.add(allContacts.get(which));
							mAdapter.notifyDataSetChanged();
						}
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * 将联系人信息转化为dialog可以显示的数组信息
	 * 
	 * @param list
	 * @return
	 */
	private String[] changeCotacts(List<ContactsInfo> list) {
		// Returns null for a null or empty list. Each entry is the name, five spaces, then the
		// number, so name A with number 123 shows as A     123.
		String[] items = null;
		if (list == null || list.size() == 0) {
			return items;
		}
		items = new String[list.size()];

		ContactsInfo contactsInfo;
		String item;
		for (int i = 0; i < list.size(); i++) {
			contactsInfo = list.get(i);
			item = contactsInfo.getDisplayName() + "     "
					+ contactsInfo.getPhoneNum();
			items[i] = item;
		}
		return items;
	}

	// 消息提示
	protected void showToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

}

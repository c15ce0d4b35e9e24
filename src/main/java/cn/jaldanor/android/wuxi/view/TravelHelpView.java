/*
 * Drives a help screen with three dial buttons, a photo capture, a picture picker, and a send
 * button that hands the typed text to ShareWeibo. Each dial button uses its own label as the
 * number to dial. The camera and picker are started with startActivityForResult, so their results
 * arrive in the hosting activity under REQUEST_CAMERA or SELECT_PICTURE; picFile holds the file
 * the camera was told to write to. Sending reads an image path left in AppCache under weiboImg and
 * removes it, so a stored path is used by one send only.
 */
package cn.jaldanor.android.wuxi.view;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.domain.HelpInfo;
import cn.jaldanor.android.wuxi.domain.Img;
import cn.jaldanor.android.wuxi.weiboCommon.ShareWeibo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 旅游求助界面
 */
public class TravelHelpView implements View.OnClickListener {
	protected static final int GET_LOCATION_SUC = 257;
	private View view;
	private Activity activity;
	private EditText edtMsg;
	private Button btnPhone, btnComplain, btnTaxi, btnSend, btnTakePhoto,
			btnLocalImg, btnType;
	private List<HelpInfo> infos;
	private Location location;

	private TravelHelpView(View view, Activity activity) {
		this.view = view;
		this.activity = activity;
		initView();
	}

	private void initView() {
		edtMsg = (EditText) view.findViewById(R.id.edt_help_msg);
		btnPhone = (Button) view.findViewById(R.id.btn_phone_help);
		btnTakePhoto = (Button) view.findViewById(R.id.btn_take_photo);

		btnComplain = (Button) view.findViewById(R.id.btn_phone_complain);
		btnTaxi = (Button) view.findViewById(R.id.btn_phone_taxi);
		btnSend = (Button) view.findViewById(R.id.btn_send_help);
		btnLocalImg = (Button) view.findViewById(R.id.btn_local_img);

		// 注册事件监听
		btnPhone.setOnClickListener(this);
		btnComplain.setOnClickListener(this);
		btnTaxi.setOnClickListener(this);
		btnTakePhoto.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		btnLocalImg.setOnClickListener(this);
	}

	/**
	 * 获得Help页面实例
	 */
	public static TravelHelpView getInstance(View view, Activity activity) {
		return new TravelHelpView(view, activity);
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		// Starts null on every click, so a button whose text is null falls through without opening
		// the dialer.
		String phoneNumber = null;
		switch (v.getId()) {
		case R.id.btn_phone_help:
			if (btnPhone.getText() != null) {
				phoneNumber = btnPhone.getText().toString();
			}
			if (phoneNumber != null) {
				Log.w("phoneNumber", phoneNumber + "");
				// Dashes are stripped before the tel: URI is built, so a label 123-456 dials
				// 123456. ACTION_DIAL only opens the dialer with the number filled in and does not
				// place the call.
				phoneNumber = phoneNumber.replace("-", "");
				intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + phoneNumber));
				activity.startActivity(intent);
			}
			break;
		case R.id.btn_phone_complain:
			if (btnComplain.getText() != null) {
				phoneNumber = btnComplain.getText().toString();
			}
			if (phoneNumber != null) {
				Log.w("phoneNumber", phoneNumber + "");
				phoneNumber = phoneNumber.replace("-", "");
				intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + phoneNumber));
				activity.startActivity(intent);
			}
			break;
		case R.id.btn_phone_taxi:
			if (btnTaxi.getText() != null) {
				phoneNumber = btnTaxi.getText().toString();
			}
			if (phoneNumber != null) {
				Log.w("phoneNumber", phoneNumber + "");
				phoneNumber = phoneNumber.replace("-", "");
				intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + phoneNumber));
				activity.startActivity(intent);
			}
			break;
		case R.id.btn_take_photo:
			// 调用照相机拍照
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 设置文件保存的路径
			String dir = FileUtil.getAppRootPath() + "img" + "/";
			File dirs = new File(dir);
			// mkdirs creates the img folder and any missing parents under the app root before the
			// camera writes into it.
			if (!dirs.exists()) {// 图片目录
				dirs.mkdirs();
			}
			SimpleDateFormat formatter = new SimpleDateFormat("yyMMddhhmmss");
			String strDate = formatter.format(new Date(System
					.currentTimeMillis()));
			// The name is the current time formatted as yyMMddhhmmss plus .jpg. It is kept in the
			// public picFile field, which code outside this class can read after the camera
			// returns.
			picFile = new File(dir, strDate + ".jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
			activity.startActivityForResult(intent, TravelHelpView.REQUEST_CAMERA);
			break;
		case R.id.btn_send_help:
			doSendWeibo();
			break;
		case R.id.btn_local_img:
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.setType("image/*");
			activity.startActivityForResult(Intent.createChooser(i, "选择图片"),
					SELECT_PICTURE);
			break;

		default:
			break;
		}
	}

	public File picFile;// 要上传到微博的图片
	/**
	 * The distinct request codes, 17 and 18, let the activity's result handling tell a picked
	 * picture from a camera shot.
	 */
	public final static int SELECT_PICTURE = 0x11;
	public final static int REQUEST_CAMERA = 0x12;

	private void doSendWeibo() {
		String content = edtMsg.getText() == null ? null : edtMsg.getText()
				.toString();

		if (content == null || "".equals(content.trim())) {
			showToast("请输入求助内容!");
			return;
		}

		// The mention is appended after the blank check, so it never makes an empty entry count as
		// content.
		content = content + "@无锡市旅游局";
		List<Img> list = null;
		String imgPath = (String) AppCache.get("weiboImg");
		// With no stored path the list stays null, and null is what ShareWeibo receives for a send
		// without a picture.
		if (imgPath != null) {
			list = new ArrayList<Img>();
			AppCache.remove("weiboImg");
			Img img = new Img();
			img.setMidImg(imgPath);
			list.add(img);
		}
		
		new ShareWeibo(activity).shareSinaWeibo2("旅游求助", content, list);
		edtMsg.setText("");
		edtMsg.setHint("@无锡市旅游局");
		
	}

	private void showToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}

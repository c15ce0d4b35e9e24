/*
 * Lets the logged-in member view and edit their profile. On create it loads the member for the
 * stored member id and online key on a worker thread, then fills the form on the UI thread. Submit
 * checks the fields and sends the member, plus iconFile if a picture was chosen, to the server.
 * Tapping the icon offers camera or album; the result returns in onActivityResult, is rotated and
 * re-saved into the app's icon folder by an AsyncTask, and becomes iconFile. A null lookup or a
 * false update clears the stored login and opens the login screen.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.domain.Member;
import cn.jaldanor.android.wuxi.webapi.MemberDataApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 
 * 会员信息页面
 *
 */
public class MemberDetailActivity extends Activity implements View.OnClickListener{

	Button btnBack;
	TextView titleTv;
	RelativeLayout rLayout;

	/**
	 * Fourteen digits from year to second, used to name camera files such as "<timestamp>.jpg" in
	 * the icon folder.
	 */
	private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMddHHmmss");

	//textview
	private TextView txtPhone;
	//edittext
	private EditText loginName;
	private EditText QQ;
	private EditText memberName;
	private EditText shortName;
	private EditText email;
	//Button
	private Button btnSubmit;
	private Button btnCancel;
	//change pwd
	private Button btnModifyPwd;
	
	/**
	 * iconFile is the picture handed to updateMember on save; it stays null until the camera or
	 * album yields an existing file.
	 */
	private ImageView iconIv;
	private Bitmap bitmap=null;
	private View progressBar;
	private File iconFile;
	
	/**
	 * pDialog covers the photo processing; imgDialog is kept so its own item handler can dismiss
	 * it.
	 */
	private ProgressDialog pDialog;
	private Dialog imgDialog;

	/**
	 * Request codes that tell camera and album results apart in onActivityResult.
	 */
	private final static int REQUEST_CAMERA = 0x10000;
	private final static int REQUEST_PHOTO_ALBUM = 0x10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_modifyinfo);
		// initView must run first, because initMemberData uses progressBar and putMemberData fills
		// these views.
		initView();
		initMemberData();
	}
	/**
	 * 获取会员详细信息
	 */
	private void initMemberData() {
		progressBar.setVisibility(View.VISIBLE);
		
		// Both values are read from AppConfig's store; with no member id the load is skipped.
		String mid=AppConfig.getInstance().getStoreValue("member_id");
		String key=AppConfig.getInstance().getStoreValue("onlineKey");
		if(mid==null) {
			return;
		}
		new Thread(){
			public void run() {
				try {
					// Blocking call on the worker thread: a null result is treated as an expired
					// session, and an exception as a temporary failure.
					Member member=MemberDataApi.getMemberDetail(mid, key);
					if(member!=null) {
						// Views may only be touched on the UI thread, so each outcome is posted
						// through runOnUiThread.
						runOnUiThread(new Runnable() {
							public void run() {
								progressBar.setVisibility(View.GONE);
								putMemberData(member);
							}
						});
					}else {
						runOnUiThread(new Runnable() {
							public void run() {
								progressBar.setVisibility(View.GONE);
								toastMsg("会员未在线，请重新登录！");
								//重新登录
								userNotOnline();
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.GONE);
							toastMsg("获取信息失败，请稍后再试！");
						}
					});
					e.printStackTrace();
				}
				super.run();
			}
		}.start();
	}

	private void toastMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 填充数据到界面
	 * @param member
	 */
	protected void putMemberData(Member member) {
		// Phone, login name and member name are set whenever non-null; email, QQ and short name
		// are set only when AppMothod.isEmpty rejects them, so otherwise the layout's defaults
		// stay.
		if(member!=null) {
			if(member.getPhone()!=null) {
				txtPhone.setText(member.getPhone());
			}
			if(member.getLoginName()!=null) {
				loginName.setText(member.getLoginName());
			}
			if(!AppMothod.isEmpty(member.getEmail())){
				email.setText(member.getEmail());
			}
			if(!AppMothod.isEmpty(member.getQq())) {
				QQ.setText(member.getQq());
			}
			if(member.getMemberName()!=null) {
				memberName.setText(member.getMemberName());
			}
			if(!AppMothod.isEmpty(member.getShortName())) {
				shortName.setText(member.getShortName());
			}
			if(!AppMothod.isEmpty(member.getHeadPic())) {
				AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
				// The head picture value is appended to the API base to form the URL; a non-null
				// return is shown at once, and the callback shows a non-null bitmap when it is
				// delivered.
				Bitmap cachedImage =asyncImageLoader.loadDrawable("http://api.example/api/"+member.getHeadPic(), new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
						if(imageDrawable!=null) {
							iconIv.setImageBitmap(imageDrawable);
						}
					}
				});
				if (cachedImage != null) {
					iconIv.setImageBitmap(cachedImage);
				}
			}
		}
	}

	private void initView() {
		rLayout=(RelativeLayout)findViewById(R.id.top);
		titleTv=(TextView)rLayout.findViewById(R.id.txt_title);
		titleTv.setText("我的资料");
		btnBack=(Button)rLayout.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);

		txtPhone=(TextView)findViewById(R.id.txv_mobile);
		loginName=(EditText)findViewById(R.id.txt_loginName);
		email=(EditText)findViewById(R.id.txt_email);
		memberName=(EditText)findViewById(R.id.txt_memberName);
		shortName=(EditText)findViewById(R.id.txt_shotName);
		QQ=(EditText)findViewById(R.id.txt_qq);
		progressBar=findViewById(R.id.ProgessBar_layout);
		iconIv=(ImageView)findViewById(R.id.icon_id);
		btnCancel=(Button)findViewById(R.id.bt2_id);
		btnSubmit=(Button)findViewById(R.id.bt1_id);
		btnModifyPwd=(Button)findViewById(R.id.changePwd);

		iconIv.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		btnModifyPwd.setOnClickListener(this);

	}
	/**
	 * Dispatches on the clicked view's id; back and cancel only close the screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.icon_id:
			takePhotos();
			break;
		case R.id.bt1_id:
			// Any exception from modifyMemberInfo, such as NumberFormatException from a
			// non-numeric member id, is printed and the click does nothing more.
			try {
				modifyMemberInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.changePwd:
			//修改密码
			Intent intent =new Intent(this,MemberModifyPwdActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.bt2_id:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 修改会员资料
	 * @throws Exception
	 */
	private void modifyMemberInfo() throws Exception {
		// Builds a Member from the form: any field that is blank after trimming is sent as the
		// literal text "null" (e.g. QQ "  " becomes "null"), while a non-blank field is sent
		// untrimmed.
		String mid=AppConfig.getInstance().getStoreValue("member_id");
		String key=AppConfig.getInstance().getStoreValue("onlineKey");
		if(mid==null) {
			return;
		}
		Member member=new Member();
		// Long.valueOf throws for a non-numeric id; onClick catches it.
		member.setId(Long.valueOf(mid));
		member.setKey(key);
		String loginNameStr,shortNameStr,QQStr,memberNameStr,emailStr;
		if(loginName.getText().toString().trim().equals("")){
			loginNameStr="null";
		}else{
			 loginNameStr=loginName.getText().toString();
		}
		if(QQ.getText().toString().trim().equals("")){
			QQStr="null";
		}else {
			QQStr=QQ.getText().toString();
		}
		if(memberName.getText().toString().trim().equals("")){
			memberNameStr="null";
		}else{
			memberNameStr=memberName.getText().toString();
		}
		if(shortName.getText().toString().trim().equals("")){
			shortNameStr="null";
		}else{
			shortNameStr=shortName.getText().toString();
		}
		 if(email.getText().toString().trim().equals("")){
			 emailStr="null";
		}else{
			emailStr=email.getText().toString();
		}
		 if(loginNameStr!=null) {
			member.setLoginName(loginNameStr);
		}else member.setLoginName("null");
		if(QQStr!=null) {
			member.setQq(QQStr);
		}else member.setQq("null");
		if(memberNameStr!=null) {
			member.setMemberName(memberNameStr);
		}else member.setMemberName("null");
		if(shortNameStr!=null) {
			member.setShortName(shortNameStr);
		}else member.setShortName("null");
		// A blank email reaches this point as the text "null", so AppMothod.isEmail decides
		// whether it passes.
		if(emailStr!=null&&!emailStr.trim().equals("")) {
			if(!AppMothod.isEmail(emailStr)) {
				toastMsg("请输入正确邮箱!");
				return;
			}
			member.setEmail(emailStr);
			// The only path that sends anything to the server.
			applyMemberInfo(member);
		}else {
			toastMsg("邮箱不能为空！");
			return;
		}
	}

	/**
	 * 发送个人信息到服务器保存
	 * @param member
	 */
	private void applyMemberInfo(final Member member) {
		// iconFile is read on the worker thread when the upload starts; null means no picture was
		// chosen.
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			public void run() {
				try {
					boolean suc=MemberDataApi.updateMember(member, iconFile);
					// false is handled like a lost session: the stored login is cleared and the
					// login screen opens.
					if(suc){
						runOnUiThread(new Runnable() {
							public void run() {
								progressBar.setVisibility(View.GONE);
								toastMsg("保存信息成功！");
								//关闭本页面
								finish();
							}
						});
					}else {
						runOnUiThread(new Runnable() {
							public void run() {
								progressBar.setVisibility(View.GONE);
								toastMsg("会员未在线，请重新登录！");
								//重新登录
								userNotOnline();
							}
						});
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							progressBar.setVisibility(View.GONE);
							toastMsg("保存信息失败，请稍后再试！");
						}
					});
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 清除登录信息并跳转到登录页面
	 */
	private void userNotOnline() {
		// Both stored keys and the AppCache login flag are cleared, so the login screen starts
		// from a logged-out state.
		AppConfig.getInstance().removeKeyWord("member_id");
		AppConfig.getInstance().removeKeyWord("onlineKey");
		AppCache.setLogin(false);
		Intent intent =new Intent(this,MemberLoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 拍照或图片选择
	 * 
	 */
	private void takePhotos() {
		// Item 0 of R.array.img_source opens the camera; any other index opens the album chooser.
		imgDialog = new AlertDialog.Builder(this)
				.setItems(getResources().getStringArray(R.array.img_source),new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						imgDialog.dismiss();
						imgDialog = null;
						if (which == 0) {
							Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
							//系统常量， 启动相机Activity
							String rootPath=FileUtil.getAppRootPath()+"icon"+File.separator;
							File saveDir = new File(rootPath);
							// The camera writes into this folder, so it is created first.
							if (!saveDir.exists())
								saveDir.mkdirs();
							//照片按时间存储
							iconFile=new File(rootPath,simpleDateFormat.format(Calendar.getInstance().getTime())+".jpg");
							// The camera writes its full-size picture to this file instead of
							// returning a thumbnail.
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(iconFile));
							// The path is also stored under "photo" so onActivityResult can
							// rebuild iconFile when the receiving instance has it null.
							AppConfig.getInstance().setStore("photo", iconFile.getPath());
							// 打开系统相机
							startActivityForResult(cameraIntent, REQUEST_CAMERA);
						} else { 
							// Any image type through ACTION_GET_CONTENT, wrapped in a chooser; the
							// returned content URI is resolved in onActivityResult.
							Intent intent = new Intent();
							// 设置文件类型为图片
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_GET_CONTENT); 
							// 系统常量，启动图片选择Activity
							Intent SelectPhotoIntent =   
									Intent.createChooser(intent, "Select Picture");
							startActivityForResult(
									SelectPhotoIntent,
									REQUEST_PHOTO_ALBUM);
						}
					}
				}).show();
	}
	/**
	 * 图片处理，并显示图片
	 * @param file
	 */
	private void shareFile(final File file) { 
		// 定义一个AsyncTask
		new AsyncTask<File, Integer, File>() { 
			// onPreExecute方法用于在执行后台任务前做一些UI操作
			protected void onPreExecute() {
				super.onPreExecute();
				pDialog = new ProgressDialog(MemberDetailActivity.this);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.setMessage("正在处理照片，请稍后...");
				// Back can close the dialog, but touching outside cannot.
				pDialog.setCancelable(true);
				pDialog.setCanceledOnTouchOutside(false);
				pDialog.show();
			} 

			// doInBackground方法内部执行后台任务,不可在此方法内修改UI
			protected File doInBackground(File... params) {
				// The image is rotated by its stored orientation and written to a file of the same
				// name in the app's icon folder, so album picks leave the user's own picture as it is.
				bitmap=FileUtil.getBitmap(params[0].getPath());
				// readPictureDegree supplies the angle and rotaingImageView applies it to the
				// decoded bitmap.
				Bitmap resBitmap=AppMothod.rotaingImageView(AppMothod.readPictureDegree(params[0].getPath()), bitmap);

				// For camera shots this is the same path as the source, so the photo is replaced
				// in place; that works because the source was already decoded above.
				File file=new File(FileUtil.getAppRootPath()+"icon"+File.separator, params[0].getName());
				try {
					saveMyBitmap(file,resBitmap);
				} catch (IOException e) {
					e.printStackTrace();
					// null signals a failed save; onPostExecute then leaves iconFile on the
					// unrotated source set in onActivityResult.
					return null;
				}
				return file;
			} 

			// onPostExecute方法用于在执行完后台任务后更新UI,显示结果
			protected void onPostExecute(File result) {
				super.onPostExecute(result); 

				if (result != null) {
					// The saved file is decoded again because saveMyBitmap recycles the bitmap it
					// writes.
					iconFile=result;
					bitmap=FileUtil.getBitmap(result.getPath());
					iconIv.setImageBitmap(bitmap);
				}
				if (pDialog != null) {
					// Exceptions from dismissing the dialog are caught and printed.
					try {
						pDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} 
		}.execute(file);

	} 
	/**
	 * Creates missing parent folders, replaces any existing file, writes the bitmap and then
	 * recycles it, so callers must not use the passed bitmap afterwards.
	 */
	public void saveMyBitmap(File f, Bitmap bitmap) throws IOException {
		if(!f.getParentFile().isDirectory()){
			f.getParentFile().mkdirs();
		}

		if(f.exists()){
			f.delete();
		}
		f.createNewFile();
		FileOutputStream fOut = null; 
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace(); 
			// Rethrown so that doInBackground returns null.
			throw e;
		}
		// The data is PNG whatever the file's extension; the quality hint of 70 has no effect for
		// PNG.
		bitmap.compress(Bitmap.CompressFormat.PNG, 70, fOut); 
		try {
			fOut.flush(); 
		} catch (IOException e) {
			e.printStackTrace(); 
		} 
		try {
			fOut.close(); 
		} catch (IOException e) {
			e.printStackTrace(); 
		}
		//回收
		if(bitmap!=null&&!bitmap.isRecycled()){
			bitmap.recycle();
		}
	}

	// 处理图片请求的回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so the existence of the file decides whether a photo was
		// taken; otherwise iconFile is reset to null.
		if (requestCode == REQUEST_CAMERA) {
			if (iconFile == null) {
				iconFile = new File(AppConfig.getInstance().getStoreValue("photo"));
			}
			if (iconFile != null && iconFile.exists()&&iconIv!=null) {
				shareFile(iconFile);
			} else{
				iconFile = null;
			}
		} else if (requestCode == REQUEST_PHOTO_ALBUM) {
			if (data == null)return;
			Uri u = data.getData();
			if (u == null)return;
			try {
				// The content URI is resolved to a file path through the MediaStore DATA column;
				// any failure on the way is caught and printed, leaving iconFile unchanged.
				Cursor cursor = getContentResolver().query(u, null, null, null,null);
				cursor.moveToFirst();
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				Log.w("path",path);
				iconFile = new File(path);
				cursor.close();
				if (iconFile != null && iconFile.exists()&&iconIv!=null) {
					shareFile(iconFile);
				} else {
					iconFile = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the last decoded picture when the screen is destroyed.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}

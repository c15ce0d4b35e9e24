/*
 * Lets the user write a correction report, pick one of four categories, optionally attach a camera
 * photo, and submit it over the network. Every click is routed through the single onClick and
 * dispatched by view id. Picking a category stores it in type and shows its marker. The camera
 * path records its target file in picFile, which submit later checks to choose between the photo
 * upload and the text-only save. Both network calls run on a worker thread and post back with
 * runOnUiThread to hide the progress view, show a toast, and finish the screen on success.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.webapi.SuggestDataApi;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SuggestActivity extends Activity implements View.OnClickListener{

	RelativeLayout topLayout;
	TextView titleTv;
	Button back;

	private EditText edtContent;
	
	/**
	 * Selected category, 1 to 4. It keeps its default 0 until a category row is tapped, and submit
	 * rejects 0.
	 */
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sug_edit);
		initView();
	}
	
	/**
	 * The title and back button are looked up inside the top layout. The back button, four
	 * category rows, submit and photo buttons all use this activity as listener.
	 */
	private void initView(){
		topLayout = (RelativeLayout) findViewById(R.id.top);
		titleTv = (TextView) topLayout.findViewById(R.id.txt_title);
		back = (Button) topLayout.findViewById(R.id.btn_back);
		titleTv.setText("信息纠错");
		back.setOnClickListener(this);
		
		edtContent = (EditText) findViewById(R.id.edt_content);
		
		
		findViewById(R.id.layout_type_1).setOnClickListener(this);
		findViewById(R.id.layout_type_2).setOnClickListener(this);
		findViewById(R.id.layout_type_3).setOnClickListener(this);
		findViewById(R.id.layout_type_4).setOnClickListener(this);
		
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.btn_photo).setOnClickListener(this);
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.layout_type_1:
			showViewByID(R.id.type_1);
			type = 1;
			break;
		case R.id.layout_type_2:
			showViewByID(R.id.type_2);
			type = 2;
			break;
		case R.id.layout_type_3:
			showViewByID(R.id.type_3);
			type = 3;
			break;
		case R.id.layout_type_4:
			showViewByID(R.id.type_4);
			type = 4;
			break;
		case R.id.btn_photo:
			takePhoto();
			break;
		case R.id.btn_submit:
			final String content;
			// hotspotId falls back to 0 when the launching intent has no such extra.
			final Long hotspotId = getIntent().getLongExtra("hotspotId", 0);
			final String version = AppMothod.getAppVersion(getApplicationContext(), "cn.jaldanor.android.wuxi");
			final String phone = AppConfig.getInstance().getStoreValue("member_phone_num");
			// Content is checked before type, so empty text with no category shows only the
			// content toast. Whitespace-only text counts as empty.
			if(edtContent.getText() == null){
				content = null;
			}else{
				content = edtContent.getText().toString();
			}
			if(content == null || content.trim().equals("")){
				Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_LONG).show();
				return;
			}
			
			if(type == 0){
				Toast.makeText(getApplicationContext(), "请选择类型", Toast.LENGTH_LONG).show();
				return;
			}
			
			// The photo path is taken only if takePhoto set picFile and the camera actually wrote
			// the file. After a cancelled capture the file is absent, so the text-only save below
			// runs instead.
			if(picFile!=null && picFile.exists()){
				savePicSug(content,version,phone,hotspotId);
				return ;
			}
			
			// The progress view stays up until the worker posts back. On failure the screen stays
			// open, so the user can submit again.
			findViewById(R.id.pro_view).setVisibility(View.VISIBLE);
			new Thread("svae_suggest"){
				@Override
				public void run() {
					// A null id from saveSug is treated as failure. A photo is never passed here;
					// that case goes through uploadSuggest.
					final Long id = SuggestDataApi.saveSug(content, type+"", version, phone, hotspotId, null);
					// Toasts, view changes and finish must happen on the UI thread, so the result
					// is handed back with runOnUiThread.
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							findViewById(R.id.pro_view).setVisibility(View.GONE);
							if(id != null){
								Toast.makeText(getApplicationContext(), "您的信息已提交，谢谢参与", Toast.LENGTH_LONG).show();
								finish();
							}else{
								Toast.makeText(getApplicationContext(), "纠错失败，请稍后再试", Toast.LENGTH_LONG).show();
							}
						}
					});
					super.run();
				}
			}.start();
			
			break;
		}
	}
	
	private void savePicSug(final String content,final String version,final String phone,final Long hotspotId){
		findViewById(R.id.pro_view).setVisibility(View.VISIBLE);
		new Thread("svae_suggest_pic"){
			@Override
			public void run() {
				// picFile and type are read on the worker thread at the time it runs, not captured
				// when the method was called.
				final boolean  isOk=SuggestDataApi.uploadSuggest(picFile, content, type+"", version, phone,hotspotId);
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						findViewById(R.id.pro_view).setVisibility(View.GONE);
						if(isOk){
							Toast.makeText(getApplicationContext(), "您的信息提交成功，谢谢参与", Toast.LENGTH_LONG).show();
							finish();
						}else{
							Toast.makeText(getApplicationContext(), "纠错失败，请稍后再试", Toast.LENGTH_LONG).show();
						}
					}
					
				});
				super.run();
			}
			
		}.start();
		
	}
	
	private static final int TAKE_PHOTO = 0x112;
	/**
	 * Target file for the camera. It is replaced on each takePhoto call, so only the latest photo
	 * is uploaded.
	 */
	private File picFile;
	private void takePhoto(){
		Intent picIt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The img folder under the app root is created if absent, since the camera is told to
		// write a file inside it.
		String fileDirPath=FileUtil.getAppRootPath()+"img"+"/";
		File fileDir=new File(fileDirPath);
		if(!fileDir.exists()){
			fileDir.mkdirs();
		}
		// The name is a timestamp to the second, and hh is the 12-hour field, so 14:05:09 formats
		// its time part as 020509.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyMMddhhmmss");
 		String date = sDateFormat.format(new Date(System.currentTimeMillis()));
		picFile = new File(fileDirPath, date+".jpg");
		// EXTRA_OUTPUT makes the camera write the image to picFile, so the returned Intent data is
		// not needed.
		picIt.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
		startActivityForResult(picIt, TAKE_PHOTO);
	}
	
	/**
	 * Hides all four markers before showing the given one, so exactly one is visible after any
	 * pick.
	 */
	private void showViewByID(int id){
		findViewById(R.id.type_1).setVisibility(View.GONE);
		findViewById(R.id.type_2).setVisibility(View.GONE);
		findViewById(R.id.type_3).setVisibility(View.GONE);
		findViewById(R.id.type_4).setVisibility(View.GONE);
		
		findViewById(id).setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		 // Only confirms the capture. picFile stays set even when the result is not OK, and submit
		 // re-checks that the file exists.
		 if(requestCode == TAKE_PHOTO){
			 if(resultCode==Activity.RESULT_OK){
				if(picFile==null ||!picFile.exists()){
					Toast.makeText(getApplicationContext(), "照片保存失败，请重试", Toast.LENGTH_LONG).show();
					return ;
				}
				Toast.makeText(getApplicationContext(), "拍照成功", Toast.LENGTH_LONG).show();
			 }
		 }
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}

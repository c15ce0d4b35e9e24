/*
 * Hosts a three-page help screen: a ViewPager holding the help, travel-companion and complaint
 * pages, with a row of three MenuView tabs above it whose line marks the page on show. Tab clicks
 * and swipes both end in onClick, which moves the pager, builds that page's view object on first
 * use and redraws the tab lines through showSubStyle. The help page object is built at start-up.
 * The other two are built on first selection, or at resume when the launching intent carries a
 * non-blank "cnm" extra. onActivityResult takes back a gallery pick or a camera shot and records
 * the image path in AppCache under "weiboImg".
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.adapter.WestZjPagerAdapter;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.view.MenuView;
import cn.jaldanor.android.wuxi.view.TravelCompanionView;
import cn.jaldanor.android.wuxi.view.TravelHelpView;
import cn.jaldanor.android.wuxi.view.TravelTroubleView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 紧急求助主Avtivity
 * 其中 0:帮助信息 1：旅游随行 2：爆遭投诉
 * */
public class TravelHelpMainActivity extends Activity implements View.OnClickListener{

	//标题栏
	RelativeLayout titleLayout;	//标题栏layout
	RelativeLayout topLayout;	//顶部layout
	ImageView topBack;		//返回键ImageView
	TextView topTitle;		//标题TextView
	//三个页面view
	private TravelHelpView helpView;		//主帮助view
	private TravelTroubleView troubleView;	//投诉view
	private TravelCompanionView companionView;	//伴游view
	
	private MenuView mvHelp;	//标签栏
	private MenuView mvTrouble;
	private MenuView mvCompanion;
	private ViewPager mPager;//页卡内容
    private ArrayList<View> listViews; // Tab页面列表
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.travel_help_main);
		// initView needs the inflated layout. InitViewPager must follow it because its page
		// listener and the tab handlers use the MenuView fields that initView assigns.
		initView();
		InitViewPager();
		
		// A pending "isClose" flag closes this screen at once, and the flag is removed so the next
		// launch opens normally. finish() does not stop onCreate, so the tab style below is still
		// applied.
		if(AppCache.get("isClose")!=null)
		{
			this.finish();
			AppCache.remove("isClose");
		}
		showSubStyle(1);
		
	}
	@Override
	protected void onResume() {
		
		//判断意图值
		if(this.getIntent().getExtras()!=null)	
		{
			String cnm=this.getIntent().getExtras().getString("cnm");//cnm非空时立刻显示旅途随行界面
			if(cnm!=null&&!cnm.trim().equals(""))
			{
				// If page 1 was not already showing, this fires onPageSelected, which goes through
				// onClick and builds the companion view. The null check below covers the case
				// where the pager was already on page 1.
				mPager.setCurrentItem(1);
				if(companionView==null)
				{
					companionView = TravelCompanionView.getInstance(listViews.get(1) ,this);
				}

				showSubStyle(2);
			}
		}
		super.onResume();
	}
	/**
	 * 发送广播给Main Activity
	 * */
	private void sendBroadcaseToMain()
	{
		Intent intent = new Intent();
		 intent.setAction("android.intent.action.showMenu");
		 sendBroadcast(intent);
	}
	/**
	 * 初始化Views
	 * */
	private void initView()
	{
		
		// InitViewPager assigns mPager again from the same id.
		mPager=(ViewPager)findViewById(R.id.vPager);
		topLayout=(RelativeLayout)findViewById(R.id.include_help_top);
		// The title bar and the three tabs sit inside the included top layout, so they are looked
		// up in it rather than in the whole window.
		titleLayout=(RelativeLayout)topLayout.findViewById(R.id.include_help_title);
		topBack = (ImageView)titleLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView)titleLayout.findViewById(R.id.tv_topbar_title);
		topTitle.setText("求助");
		topTitle.setFocusable(false);
		topBack.setVisibility(View.GONE);
		topBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		mvHelp=(MenuView)topLayout.findViewById(R.id.mv_help_left);
		mvCompanion=(MenuView)topLayout.findViewById(R.id.mv_help_center);
		mvTrouble=(MenuView)topLayout.findViewById(R.id.mv_help_right);
		
		
		//设置标题
		mvHelp.setTitle(getResources().getString(R.string.help_left));
		mvCompanion.setTitle(getResources().getString(R.string.help_center));
		mvTrouble.setTitle(getResources().getString(R.string.help_right));
		
		//添加listener
		mvHelp.setOnClickListener(this);
		mvCompanion.setOnClickListener(this);
		mvTrouble.setOnClickListener(this);
		//动态设置三个MenuView尺寸
		ViewGroup.LayoutParams params=mvHelp.getLayoutParams();
		WindowManager wManager=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wManager.getDefaultDisplay().getMetrics(metrics);
		params.width=metrics.widthPixels/3;
		mvHelp.setLayoutParams(params);
		mvCompanion.setLayoutParams(params);
		mvTrouble.setLayoutParams(params);
	}
	/**
	 * 初始化页面格局
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);	
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		// The page order (0 help, 1 companion, 2 complaint) must match both the tab array in
		// onPageSelected and the ids handled in onClick.
		listViews.add(mInflater.inflate(R.layout.travel_help, null));
		listViews.add(mInflater.inflate(R.layout.contact_companion, null));
		listViews.add(mInflater.inflate(R.layout.trouble_layout, null));
		mPager.setAdapter(new WestZjPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		// A swipe builds and marks its page as the tab click does.
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Position 0, 1 or 2 picks the matching tab. onClick then asks for the page
				// already shown, which reports no new selection, so the call does not loop.
				onClick(new View[] { mvHelp, mvCompanion, mvTrouble }[position]);
			}
		});
		
		// Only the help page is built up front because it is the first page shown. The companion
		// and complaint views wait for their first selection.
		helpView=TravelHelpView.getInstance(listViews.get(0),this);
		
	
		
		mPager.requestFocus();

		
	}
	/**
	 * 修改MenuView 分割线的颜色的样式
	 * @param flag 当前显示的item（1~3），该item的分割线设为0x00，其他为0x04
	 * */
	private void  showSubStyle(int flag)
	{
		// Flags outside 1 to 3 leave all three lines unchanged.
		switch (flag)
		{		
			case 1:
				setSubLine(0x00, 0x04, 0x04);
				break;
			case 2:
				setSubLine(0x04, 0x00, 0x04);
				break;
			case 3:
				setSubLine(0x04, 0x04, 0x00);
				break;
		}
	}
	/**
	 * 设置三个MenuView分割线颜色的可见与否
	 * */
	private void setSubLine(int heplfag,int companionflag,int troubleflag)
	{
		mvHelp.setLineVisibleOrNot(heplfag);
		mvCompanion.setLineVisibleOrNot(companionflag);
		mvTrouble.setLineVisibleOrNot(troubleflag);
	}
	@Override
	public void onClick(View view) {
		// Each case moves the pager, creates that page's view once and reuses it on later clicks,
		// then marks the tab. Any other view id is ignored.
		switch (view.getId()) {
	
		case R.id.mv_help_left://click求助信息
			mPager.setCurrentItem(0);
			if(helpView==null)
			{
				helpView = TravelHelpView.getInstance(listViews.get(0) ,this);
			}
		
			showSubStyle(1);
			break;
			
		case R.id.mv_help_center://click旅游随行
			mPager.setCurrentItem(1);
			if(companionView==null)
			{
				companionView = TravelCompanionView.getInstance(listViews.get(1) ,this);
			}
		
			showSubStyle(2);
			break;
		case R.id.mv_help_right://click爆遭投诉
			mPager.setCurrentItem(2);
			if(troubleView==null)
			{
				troubleView = TravelTroubleView.getInstance(listViews.get(2) ,this);
			}
		
			showSubStyle(3);
			break;
		
		}

	}
	
	//接收拍照结果
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Request code 17 is the gallery pick, and its file path comes from the "_data" column
			// of the returned content URI. A missing intent, null cursor, empty cursor or absent
			// column returns early, before super.onActivityResult runs.
			if(requestCode==17)//相册选择返回结果
			 {
				if(data==null)
					return;
				Uri uri=data.getData();
				Cursor cursor = getContentResolver().query(uri, null, null, null, null); 
				if(cursor==null)
					return;
				int dataIndex=cursor.getColumnIndex("_data");
				if(!cursor.moveToFirst()||dataIndex<0)
				{
					cursor.close();
					return;
				}
				
				String fileNmae=cursor.getString(dataIndex);
				  try {  
		            cursor.close();  
		        } catch (Exception e) {  
		            e.printStackTrace();  
		        }
				// mkdir creates only the last directory level, so the app root from FileUtil must
				// already exist for img/ to be made.
				String localPath = FileUtil.getAppRootPath()+"img"+"/";
				File dirFile = new File(localPath);
				if(!dirFile.exists())
				   dirFile.mkdir(); 
				// localImg is the img directory itself, not a file. The cached path appends the
				// source file's name to it, so a picked file named a.jpg is recorded as the img
				// directory plus "/a.jpg".
				File localImg = new File(localPath);
				//复制原始照片到应用程序目录
				try {
					File picFile = new File(fileNmae);
					FileUtil.copy(new File(fileNmae), localImg);
					AppCache.put("weiboImg",localImg.getAbsolutePath()+File.separator+picFile.getName());
					Toast.makeText(TravelHelpMainActivity.this, "照片选择成功", Toast.LENGTH_LONG).show();
					Log.w("local Img", localImg.getAbsolutePath()+File.separator+picFile.getName());
				} catch (IOException e) {
					e.printStackTrace();
				}
			 }
			else
			if(requestCode==18)//拍照结果返回
			{
				
			
				// Request code 18 relies on the help view's picFile. The path is cached only when
				// that view exists and the file is on disk.
				if(helpView!=null&&helpView.picFile!=null&&helpView.picFile.exists())
				{
					AppCache.put("weiboImg",helpView.picFile.getAbsolutePath());
					
					Toast.makeText(TravelHelpMainActivity.this, "拍照成功", Toast.LENGTH_LONG).show();
					
				}
			}
			else if(requestCode==110)	//关闭当前页面
			{
				finish();
				
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		
	
}

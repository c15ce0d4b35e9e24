/*
 * Shows a weather forecast: a header with today's conditions and a two-page ViewPager of forecast
 * days, three per page (days 1 to 3, then days 4 to 6). onCreate fetches a WeatherInfo on a worker
 * thread through WeatherDataApi, then posts back to the main thread to select page 0 and fill it.
 * Page selection sets currentView first, because the fill methods and setItemSkin look up the
 * forecast widgets inside it. Forecast icon updates are posted to the main-thread handler, so they
 * run after the text is set. When no data has arrived, the fill methods leave every view
 * unchanged.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.adapter.WestZjPagerAdapter;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.common.WeatherUtil;
import cn.jaldanor.android.wuxi.domain.WeatherInfo;
import cn.jaldanor.android.wuxi.webapi.WeatherDataApi;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 天气预报Actvity
 * */
public class WeatherActivity extends Activity {
	
	//标题栏
	RelativeLayout topLayout;
	ImageView topBack;
	ImageView topMap;
	ImageView topSearch;
	TextView topTitle;
	
	//header
	private ImageView weather_today_img;
	private TextView weather_today_temp;
	private TextView weather_today_detail;
	private TextView weather_today_wind;
	private TextView weather_today_time;
	private TextView weather_today_clothes;
	private TextView weather_today_travel;
	
	//content
	RelativeLayout pagerLayout;
	private ViewPager mPager;	//页卡内容
    private ArrayList<View> listViews; // Tab页面列表
     private View currentView;	//当前pager
     
 	/**
 	 * This handler is created during construction on the main thread, so it is bound to that
 	 * thread's looper and work posted to it may touch views.
 	 */
 	private Handler handler=new Handler();
     
     //天气数据
     private WeatherInfo weather;
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.weather);
		
		initView();
		InitViewPager();
		// The network fetch runs off the main thread. A failure is only printed and leaves weather
		// null, in which case the posted fill does nothing.
		new Thread(){
			public void run()
			{
				try {
					getData();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
				// View updates must go back to the main thread. Page 0 is filled here, after the
				// fetch, because selecting the page already shown does not fire onPageSelected.
				handler.post(new Runnable(){
				
					@Override
					public void run() {
						
						try {
							mPager.setCurrentItem(0);
							currentView=listViews.get(0);
							putDataPageFirst();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
					
				});
				
				
			}
		}.start();
   
	
	}

	/**
	 * 动态设置scrollViewPage的尺寸
	 * */
	public void setpagerHeight(Context context)
	{
		WindowManager windowManager=(WindowManager)context.getSystemService(WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();//分辨率
		windowManager.getDefaultDisplay().getMetrics(metrics);	//获取当前windows分辨率
		// The pager container is set to half the screen height, for example 960 pixels on a
		// 1920-pixel-high display, with integer division dropping an odd pixel. The new
		// RelativeLayout params replace any margins or rules given in the layout file.
		int hegiht=metrics.heightPixels;
		ViewGroup.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,hegiht/2);
		pagerLayout.setLayoutParams(params);
		
	
		
		
		
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	/**
	 * 初始化页面格局
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);	
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		// Both pages inflate the same layout, so they share widget ids. Page 0 is filled with days
		// 1 to 3 and page 1 with days 4 to 6.
		listViews.add(mInflater.inflate(R.layout.weather_next_layout, null));
		listViews.add(mInflater.inflate(R.layout.weather_next_layout, null));
		mPager.setAdapter(new WestZjPagerAdapter(listViews));
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
				}
	
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
					
				}
			
				@Override
				public void onPageSelected(int arg0) {
					// currentView must be set before filling, because the fill methods find their
					// widgets inside it. Each swipe refills its page from the same weather data,
					// and exceptions are printed so a failed fill does not end the app.
					currentView=listViews.get(arg0);
					if(arg0==0)
					{
						
						try {
							putDataPageFirst();
						} catch (Exception e) {
							e.printStackTrace();
						}
						 
					}
					else
					if(arg0==1)
					{
						try {
							putDataPageSecond();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
		});
	}
	/**显示第一页数据
	 * 
	 * */
	private void putDataPageFirst() throws Exception
		{
			// When weather is null nothing is filled, and setItemSkin is skipped too.
			if(weather!=null)	//分别填充
			{
				setItemSkin();
				//header
				new Thread()
				{
					  public void run()
					  {
						  handler.post(new Runnable() {
							
							@Override
							public void run() {
								
								// Icons use the odd-numbered image fields: img1 for today, then
								// img3, img5 and img7 for the next three days.
								weather_today_img.setImageResource(WeatherUtil.setImageBydata(weather.getImg1()));//今天天气状态img
								ImageView weather_afterone_img = (ImageView)currentView.findViewById(R.id.weather_afterone_img);//第一天天气状态图
								weather_afterone_img.setImageResource(WeatherUtil.setImageBydata(weather.getImg3()));
								ImageView weather_aftertwo_img = (ImageView)currentView.findViewById(R.id.weather_aftertwo_img);//第二天天气状态图
								weather_aftertwo_img.setImageResource(WeatherUtil.setImageBydata(weather.getImg5()));
								ImageView weather_afterthree_img = (ImageView)currentView.findViewById(R.id.weather_afterthree_img);//第三天天气状态图
								weather_afterthree_img.setImageResource(WeatherUtil.setImageBydata(weather.getImg7()));
							}
						});
						  
					  }
				}.start();

				// Temperature and description are shown together, or both replaced with the
				// placeholder, depending only on whether temp1 is empty.
				if(!AppMothod.isEmpty(weather.getTemp1()))
				{
					
					weather_today_temp.setText(weather.getTemp1());//今天温度情况
					weather_today_detail.setText(weather.getWeather1());//今天天气状态描述
					
				}
				else
				{
					weather_today_temp.setText("暂无数据");
					weather_today_detail.setText("暂无数据");
				}
				
				weather_today_time.setText(weather.getDate_y()+" "+weather.getWeek());	//当天日期+星期
				weather_today_wind.setText(weather.getWind1());//当天风力;
			
				//判断是否有出行数据 如果没有则隐藏
				if(weather.getIndex()!=null&&!weather.getIndex().equals("")
						&&weather.getIndex_d()!=null&&!weather.getIndex_d().equals(""))
				{
					weather_today_clothes.setText(weather.getIndex()+"\n"+weather.getIndex_d());//穿衣指数与描述
				}
				else
				{
						findViewById(R.id.weather_today_cyzs).setVisibility(View.GONE);
				}
			
				// The travel row is hidden the same way when its text is null or empty.
				if(weather.getIndex_tr()!=null&&!weather.getIndex_tr().equals(""))
				{
				
					weather_today_travel.setText(weather.getIndex_tr());//出行指数及描述
				}
				else
				{
					findViewById(R.id.weather_today_travlenum).setVisibility(View.GONE);
				}
				
				//pager

				TextView next1_detail=(TextView)currentView.findViewById(R.id.weather_afterone_detail);//第一天描述情况
				TextView next1_time=(TextView)currentView.findViewById(R.id.weather_afterone_time);//第一天日期及星期
				// Offsets 1 to 3 fill the three blocks of page 0 with forecast days 1 to 3.
				setNextDayInfo(next1_time,next1_detail,1);
				
				TextView next2_detail=(TextView)currentView.findViewById(R.id.weather_aftertwo_detail);//第二天描述情况
				TextView next2_time=(TextView)currentView.findViewById(R.id.weather_aftertwo_time);//第二天日期及星期
				setNextDayInfo(next2_time,next2_detail,2);
				
				TextView next3_detail=(TextView)currentView.findViewById(R.id.weather_afterthree_detail);//第三天描述情况
				TextView next3_time=(TextView)currentView.findViewById(R.id.weather_afterthree_time);//第三天日期及星期
				setNextDayInfo(next3_time,next3_detail,3);
			}
		}
	/**
	 * 根据第几天来设置view的信息
	 * @param time 设置日期控件
	 * @param detail 描述控件
	 * @param offday  天数
	 * */
	private void setNextDayInfo(TextView time,TextView detail ,int offday)
	{
		Calendar calendar=new GregorianCalendar();
		calendar.setTime(new Date());
		int month=calendar.get(Calendar.MONTH)+1;
		// The date text comes from AppMothod.getNextNDay(offday). The detail joins the temp,
		// weather and wind fields numbered offday + 1, separated by a space and a line break, so
		// offday 2 reads temp3, weather3 and wind3. A null field shows as the text "null". Offset
		// 6 has no data fields and shows the placeholder, while offsets outside 1 to 6 leave both
		// views unchanged.
		switch (offday) {
	
		case 1:
			calendar.add(Calendar.DATE,1);
			time.setText(AppMothod.getNextNDay(1));//第几天日期及星期
			StringBuffer weatherDetail=new StringBuffer(weather.getTemp2()+" "+"\n"+weather.getWeather2()+" "+"\n"+weather.getWind2());
			detail.setText(weatherDetail.toString());
		
			break;
		case 2:
			time.setText(AppMothod.getNextNDay(2));
			StringBuffer weatherDetail_2=new StringBuffer(weather.getTemp3()+" "+"\n"+weather.getWeather3()+" "+"\n"+weather.getWind3());
			detail.setText(weatherDetail_2.toString());
			break;
		case 3:
			time.setText(AppMothod.getNextNDay(3));
			StringBuffer weatherDetail_3=new StringBuffer(weather.getTemp4()+" "+"\n"+weather.getWeather4()+" "+"\n"+weather.getWind4());
			detail.setText(weatherDetail_3.toString());
			break;
		case 4:
			time.setText(AppMothod.getNextNDay(4));
			StringBuffer weatherDetail_4=new StringBuffer(weather.getTemp5()+" "+"\n"+weather.getWeather5()+" "+"\n"+weather.getWind5());
			detail.setText(weatherDetail_4.toString());
			break;
		case 5:
			time.setText(AppMothod.getNextNDay(5));
			StringBuffer weatherDetail_5=new StringBuffer(weather.getTemp6()+" "+"\n"+weather.getWeather6()+" "+"\n"+weather.getWind6());
			detail.setText(weatherDetail_5.toString());
			break;
		case 6:
			time.setText(AppMothod.getNextNDay(6));
			detail.setText("暂无数据");
			break;

		default:
			break;
		}
	}
	/**
	 * 修改皮肤
	 * */
	private void setItemSkin()
	{
		// Each of the three forecast blocks on the current page gets the dark background. Blocks
		// that are not found are skipped, and nothing happens before a page is current.
		if(currentView!=null)
		{
			View viewFirst = currentView.findViewById(R.id.weather_afterone_layout);
			View viewSecond = currentView.findViewById(R.id.weather_aftertwo_layout);
			View viewThird = currentView.findViewById(R.id.weather_afterthree_layout);
			
			if(viewFirst!=null)
			{
				viewFirst.setBackgroundResource(R.drawable.bg_weather_black);
			}
			if(viewSecond!=null)
			{
				viewSecond.setBackgroundResource(R.drawable.bg_weather_black);
			}
			if(viewThird!=null)
			{
				viewThird.setBackgroundResource(R.drawable.bg_weather_black);
			}
		}
	}
	/**
	 * 加载第二个view2中内容
	 */
private void putDataPageSecond() throws Exception
{
	// This follows the same pattern as putDataPageFirst for days 4 to 6. Icons come from img9 and
	// img11, and the third icon is hidden, matching the placeholder text that offset 6 receives.
	if(weather!=null)	//分别填充
	{
		setItemSkin();
		new Thread(){
			public void run()
			{
				handler.post(new Runnable() {
				
					@Override
					public void run() {
						ImageView weather_afterone_img = (ImageView)currentView.findViewById(R.id.weather_afterone_img);//第四天天气状态图
						weather_afterone_img.setImageResource(WeatherUtil.setImageBydata(weather.getImg9()));
						ImageView weather_aftertwo_img = (ImageView)currentView.findViewById(R.id.weather_aftertwo_img);//第五天天气状态图
						weather_aftertwo_img.setImageResource(WeatherUtil.setImageBydata(weather.getImg11()));
						ImageView weather_afterthree_img = (ImageView)currentView.findViewById(R.id.weather_afterthree_img);//第六天天气状态图为空
						weather_afterthree_img.setVisibility(View.GONE);
					}
				});
				
			}
		}.start();
		

		
		//pager
	
		TextView next1_detail=(TextView)currentView.findViewById(R.id.weather_afterone_detail);//第四天描述情况
		TextView next1_time=(TextView)currentView.findViewById(R.id.weather_afterone_time);//第四天日期和星期
		setNextDayInfo(next1_time,next1_detail,4);
		
		TextView next2_detail=(TextView)currentView.findViewById(R.id.weather_aftertwo_detail);	//第五天描述情况
		TextView next2_time=(TextView)currentView.findViewById(R.id.weather_aftertwo_time);//第五天日期和星期
		setNextDayInfo(next2_time,next2_detail,5);
		
		
		TextView next3_detail=(TextView)currentView.findViewById(R.id.weather_afterthree_detail);//第六天描述情况
		TextView next3_time=(TextView)currentView.findViewById(R.id.weather_afterthree_time);//第六天日期和星期
			// Offset 6 sets only the date and the placeholder text.
			setNextDayInfo(next3_time,next3_detail,6);
	
	}
}
	

	private void getWeatherImg(String name)
	{

		File file=new File(FileUtil.getImgLocalPath(name));
		if(!file.exists()||!file.isFile())
		{
			try {
				FileUtil.downloadForCache("http://api.app.example/api/"+name,FileUtil.getImgLocalPath(name));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	
	
	/**
	 * 获取天气数据
	 * 
	 * @throws Exception
	 */
	private void getData() throws Exception
	{
		
		// weather takes whatever the API returns. If the call throws, the previous value stays in
		// place.
		weather=WeatherDataApi.getNewWeather();
	}

	/**
	* 发送广播给Main Activity
	* */
	private void sendBroadcaseToMain()
	{
		// Sends an implicit broadcast with this custom action; the back arrow is its only caller
		// in this class.
		Intent intent = new Intent();
		 intent.setAction("android.intent.action.showMenu");
		 sendBroadcast(intent);
	}
	/**
	 * 初始化Views
	 * */
	private void initView()
	{
		//header
		weather_today_img=(ImageView)findViewById(R.id.weather_today_img);
		weather_today_temp=(TextView)findViewById(R.id.weather_today_temperature);
		weather_today_detail=(TextView)findViewById(R.id.weather_today_detail);
		weather_today_wind=(TextView)findViewById(R.id.weather_today_wind);
		weather_today_time=(TextView)findViewById(R.id.weather_today_time);
		
		// The clothing and travel index texts live in the generic text1 and text2 widgets.
		// putDataPageFirst hides their enclosing rows through separate ids.
		weather_today_clothes=(TextView)findViewById(R.id.weather_today_text1);
		
		
		weather_today_travel=(TextView)findViewById(R.id.weather_today_text2);
		
		// Only setpagerHeight reads pagerLayout.
		pagerLayout=(RelativeLayout)findViewById(R.id.relative_pager);
		
		//title
		topLayout=(RelativeLayout)findViewById(R.id.include_weather_title);
		topBack=(ImageView)topLayout.findViewById(R.id.iv_topbar_back);
		topMap=(ImageView)topLayout.findViewById(R.id.iv_topbar_map);
		topSearch=(ImageView)topLayout.findViewById(R.id.iv_topbar_search);
		topTitle=(TextView)topLayout.findViewById(R.id.tv_topbar_title);
		

		//隐藏掉地图和搜索按纽
		topMap.setVisibility(View.GONE);
		topSearch.setVisibility(View.GONE);
		
		topTitle.setText("天气预报");
		topTitle.setFocusable(false);
		// Back does not finish this activity. It only sends the showMenu broadcast and leaves the
		// response to whatever receives it.
		topBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				sendBroadcaseToMain();
				
				
				
			}
		});
	}

	
	
	
}

/*
 * Shows one day of a tour route: a header picture, the day number, a trip-length label and a list
 * of stops read from the local database. onCreate reads the intent extras, measures the window,
 * finds the views, sizes the picture, fills the views, sets the back listener and loads the list.
 * findViews must come before setImageheight and initViews, which use the found views.
 * getWindowWidthAndHeight must come before setImageheight, which reads diplays. After loading, the
 * list is stretched to the full height of its rows.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.adapter.BookOnlineStatAdapter;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.common.DensityUtil;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.TicketLineDetail;
import cn.jaldanor.android.wuxi.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点列表
 */
public class BookOnLineStatActivity extends Activity implements
		View.OnClickListener {
	String picpath;
	int dayNum;
	String allDayNum;
	long daylineId;
	RelativeLayout titleLayout;
	ImageView back;
	ImageView share;
	TextView title;
	ImageView imageView;
	TextView dayView;
	TextView dayType;
	MyListView listView;
	BookOnlineStatAdapter adapter;
	private AsyncImageLoader asyncImageLoader;
	List<TicketLineDetail> lineDetails = new ArrayList<TicketLineDetail>();
	private int wind_width;
	/**
	 * Window size from AppMothod.getWindowPx: index 0 is kept as wind_width, and index 1 is used
	 * as the height in setImageheight.
	 */
	int diplays[];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_route_detail);
		asyncImageLoader = new AsyncImageLoader();
		getDataFromExtras();
		getWindowWidthAndHeight();
		findViews();
		setImageheight();
		initViews();
		setListeners();
		initLists();

	}

	private void getDataFromExtras() {
		picpath = getIntent().getStringExtra("picPath");
		dayNum = getIntent().getIntExtra("dayNum", 0);
		// Defaults to -1 when the extra is absent; it reaches the DAO as a string.
		daylineId = getIntent().getLongExtra("daylineId", -1l);
		// A missing totalDay extra gives 0, which getByNum turns into the load-failure label.
		allDayNum = getByNum(getIntent().getIntExtra("totalDay", 0));
	}

	/**
	 * Maps a trip length in days to its label. 1 through 7 each have their own label, 0 and -1 get
	 * the failure label, and any other value, such as 8 or -2, gets the generic multi-day label.
	 */
	private String getByNum(int x) {
		String xString = null;
		switch (x) {
		case 1:
			xString = "一日游";
			break;
		case 2:
			xString = "二日游";
			break;
		case 3:
			xString = "三日游";
			break;
		case 4:
			xString = "四日游";
			break;
		case 5:
			xString = "五日游";
			break;
		case 6:
			xString = "六日游";
			break;
		case 7:
			xString = "七日游";
			break;
		case 0:
		case -1:
			xString = "加载失败";
			break;
		default:
			xString = "多日游";
			break;
		}
		return xString;

	}

	private void setListeners() {
		back.setOnClickListener(this);
	}

	private void getWindowWidthAndHeight() {
		diplays = AppMothod.getWindowPx(this);
		wind_width = diplays[0];
		
	}

	private void setImageheight() {
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// Takes two fifths of the window height less 100, using integer division; a 1280-pixel
		// window gives (1280-100)*2/5 = 472 pixels.
		params.height = ((diplays[1] - 100) * 2) / 5;
		imageView.setLayoutParams(params);
	}

	private void findViews() {
		titleLayout = (RelativeLayout) findViewById(R.id.include_route_detail);
		back = (ImageView) titleLayout.findViewById(R.id.iv_online_stopback);
		share = (ImageView) titleLayout.findViewById(R.id.iv_online_stopshare);
		title = (TextView) titleLayout.findViewById(R.id.tv_online_stoptitle);
		imageView = (ImageView) findViewById(R.id.iv_route_pic);
		dayView = (TextView) findViewById(R.id.tv_route_day);
		dayType = (TextView) findViewById(R.id.tv_route_dtype);
		listView = (MyListView) findViewById(R.id.lv_route_details);
	}

	private void initViews() {
		share.setVisibility(View.GONE);
		dayView.setText(dayNum + "");
		// The title is the trip-length label with a details suffix, and the day-type line shows
		// the bare label.
		title.setText(allDayNum + "详情");
		dayType.setText(allDayNum);
		if (!AppMothod.isEmpty(picpath)) {
			Bitmap bitmap = asyncImageLoader.loadDrawable(
					"http://api.travel-guide.example/" + picpath, new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Bitmap bitmap, String imageUrl) {
							// Falls back to the placeholder when the later load yields no bitmap.
							if (imageView != null && bitmap != null) {
								imageView.setImageBitmap(bitmap);
							}else if(imageView!=null){
								imageView.setImageResource(R.drawable.img_little);
							}
						}
					});

			if (bitmap != null && picpath != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				// No bitmap yet, so the placeholder shows until the callback may replace it.
				imageView.setImageResource(R.drawable.img_little);
			}
		} else {
			imageView.setImageResource(R.drawable.img_little);
		}

	}

	private void initLists() {
		try {
			// On DBException the trace is printed and lineDetails keeps its initial empty list, so
			// the adapter still receives a list.
			lineDetails = DaoFactory.getLineDetailDao()
					.getStatInfoLists2(daylineId + "");
		} catch (DBException e) {
			e.printStackTrace();
		}
		adapter = new BookOnlineStatAdapter(this, lineDetails, listView);
		listView.setAdapter(adapter);
		// Runs after setAdapter so the height is measured from the new rows.
		DensityUtil.setListViewHeightBasedOnChildren(this, listView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back image is the only view given this listener; share is hidden in initViews.
		case R.id.iv_online_stopback:
			finish();
			break;
		
		default:
			break;
		}
	}
}

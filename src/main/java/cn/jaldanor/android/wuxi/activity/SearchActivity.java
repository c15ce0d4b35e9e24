/*
 * Hosts the search screen for hotspots, either as its own activity or, through getInstance, bound
 * to a view supplied by another activity. Keyword search sends the typed, spoken or tapped keyword
 * to HotspotActivity. Filter search gathers hotspot type, category, price, district and distance
 * from dialogs in fields, and the submit button turns those fields into a DAO query. The type
 * choice fixes channelParentId, which getStyles reads to build the category list, so the category
 * choices depend on the type chosen before them. A background thread turns the current location
 * into an address line, and the same location is needed before the distance filter can be chosen.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncLocationLoader;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.common.WuXiCanstant;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Channel;
import cn.jaldanor.android.wuxi.domain.District;
import cn.jaldanor.android.wuxi.domain.GoogleAddress;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;
import cn.jaldanor.android.wuxi.view.KeywordsFlow;
import cn.jaldanor.android.wuxi.view.MenuView;
import cn.jaldanor.android.wuxi.webapi.GetOffsetLocation;
import cn.jaldanor.android.wuxi.webapi.GoogleGetCityByLocation;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The activity itself is the click listener for the search button, the speech button, both menu
 * tabs and the keyword items; the filter panel uses the separate onClickListener field instead.
 */
public class SearchActivity extends Activity implements View.OnClickListener {
	/**
	 * 语音识别请求码
	 */
	public static final int REQUEST_SECCESS = 1;

	// 热点类别
	private Button styleBt;
	// 热点类型
	private Button hotspotTypeBt;

	// 价格
	private Button priceBt;
	// 价格区间字符串
	private String price = null;

	// 距离
	private Button distanceBt;

	private AlertDialog alertDialog;
	private String[] strings;
	/**
	 * Upper bound passed to getDistance comparisons in filteByDistance; null means no distance
	 * filter.
	 */
	private Float distance;
	/**
	 * Set by initTypeView from AsyncLocationLoader and required by the distance dialog and by
	 * filteByDistance.
	 */
	private Location location;
	/**
	 * Categories for the current type as built by getStyles, with the 全部 entry last; the category
	 * dialog maps its clicked index back into this list.
	 */
	private List<Channel> chList;
	/**
	 * SQL fragment handed to the hotspot DAO, while searchChannelC holds the bare channel code
	 * that is passed on to HotspotActivity.
	 */
	private String channelCode;
	private String searchChannelC;
	private Button districtBt;
	private Activity activity;
	private LinearLayout currentView;
	private EditText editText;
	private Button searchBt;
	private Button btnSpeak;
	private KeywordsFlow keywordsFlow;
	/**
	 * Guards searByKeyWord against starting a second HotspotActivity; set when one is launched and
	 * cleared again in onResume.
	 */
	private boolean isSearching = false;
	public String[] keywords;
	private String keyword;
	private String hotspoptTypeId = "JINGQU"; // 如果不传类别，默认搜索景区
	MenuView mvType, mvkeyword;
	private View typeView, bagView;
	private Button submitBt;
	private TextView locationTv;
	private Dialog aDialog;

	private Integer integer;

	private View view;

	ImageView topBack;
	TextView topTitle;
	RelativeLayout topLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除Title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content view must be set before initView, because initView looks up every widget by
		// id.
		setContentView(R.layout.search);
		activity = this;
		initView();
	}

	public void setSearching(boolean isSearching) {
		this.isSearching = isSearching;
	}

	private void sendBroadcaseToMain() {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.showMenu");
		sendBroadcast(intent);
	}

	private void initView() {
		topLayout = (RelativeLayout) findViewById(R.id.include_search_title);
		topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
		topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);
		topTitle.setText("搜索");
		topTitle.setFocusable(false);
		topBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// Widget lookup, listener wiring and keyword feeding here match initView(View), which does
		// the same against an external view.
		keywordsFlow = (KeywordsFlow) findViewById(R.id.alt_key);
		searchBt = (Button) findViewById(R.id.searchCom);
		btnSpeak = (Button) findViewById(R.id.btn_speek);
		mvType = (MenuView) findViewById(R.id.mv_search_type);
		mvkeyword = (MenuView) findViewById(R.id.mv_search_key);
		// 为MenuView设置标题
		mvType.setTitle(getResources().getString(R.string.search_type));
		mvkeyword.setTitle(getResources().getString(R.string.search_key));
		this.showSubStyle(1);

		bagView = findViewById(R.id.bar1);
		currentView = (LinearLayout) findViewById(R.id.current_view_id);

		searchBt.setOnClickListener(this);
		btnSpeak.setOnClickListener(this);

		editText = (EditText) findViewById(R.id.searchId);

		// Only this path binds the clear icon; the initView(View) path leaves cleanView unset.
		cleanView = (ImageView) findViewById(R.id.iv_search_del);

		ViewGroup.LayoutParams params = currentView.getLayoutParams();

		WindowManager manager = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);

		// Stretches the content container to the full screen height in pixels, taken from the
		// default display metrics.
		params.height = dm.heightPixels;
		currentView.setLayoutParams(params);

		mvkeyword.setOnClickListener(this);
		mvType.setOnClickListener(this);
		keywordsFlow.setDuration(500l);
		// Keyword items are delivered to onClick, where the instanceof TextView branch turns the
		// tapped word into a search.
		keywordsFlow.setOnItemClickListener(this);

		cleanView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (null != editText.getText()
						&& !editText.getText().equals("")) {
					editText.setText("");
				}

			}
		});

		editText.setOnKeyListener(new EditText.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Enter triggers the same keyword search as the search button; returning false
				// lets the EditText still handle the key itself.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					keyword = editText.getText().toString();
					searByKeyWord(keyword);
				}
				return false;
			}
		});

		// 添加关键字，随机选择
		new Thread() {
			public void run() {
				if (null == keywords) {
					keywords = WuXiCanstant.defaultCityTags;
				}
				if (keywords != null && keywords.length > 0) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							feedKeywordsFlow(keywordsFlow, keywords);
							keywordsFlow.go2Show(1);
						}
					});

				}
			}
		}.run();

		// Starts in the type-filter tab: the keyword cloud is hidden and the filter panel is built
		// on first use.
		bagView.setVisibility(View.GONE);
		keywordsFlow.setVisibility(View.GONE);

		if (null == typeView) {
			initTypeView();
		} else {
			typeView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 设置menuview下面的线
	 * 
	 * @param typeLine
	 *            0为显示 4为隐藏
	 * @param keywordLine
	 *            0为显示 4为隐藏
	 */
	private void setSubLine(int typeLine, int keywordLine) {

		// The values are the Android visibility constants, 0 for VISIBLE and 4 for INVISIBLE, so
		// the underline shows under exactly one tab.
		mvType.setLineVisibleOrNot(typeLine);
		mvkeyword.setLineVisibleOrNot(keywordLine);

	}

	/**
	 * 设置二级目录菜单
	 * 
	 * @param style
	 *            为1是树形显示,为2时显示全部
	 */
	private void showSubStyle(int style) {
		switch (style) {
		case 1:
			this.setSubLine(0, 4);

			break;

		case 2:
			this.setSubLine(4, 0);
			break;

		default:
			break;
		}

	}

	/**
	 * Builds an instance that works against another activity's view; every dialog, toast and
	 * startActivity call then goes through that host activity.
	 */
	public static SearchActivity getInstance(Activity activity, View view) {
		return new SearchActivity(activity, view);
	}

	public SearchActivity() {

	}

	public SearchActivity(Activity activity, View view) {
		this.activity = activity;
		this.view = view;
		initView(view);
	}

	ImageView cleanView;

	private void initView(View v) {
		keywordsFlow = (KeywordsFlow) v.findViewById(R.id.alt_key);
		searchBt = (Button) v.findViewById(R.id.searchCom);
		btnSpeak = (Button) v.findViewById(R.id.btn_speek);
		mvType = (MenuView) v.findViewById(R.id.mv_search_type);
		mvkeyword = (MenuView) v.findViewById(R.id.mv_search_key);
		bagView = v.findViewById(R.id.bar1);
		currentView = (LinearLayout) v.findViewById(R.id.current_view_id);
		editText = (EditText) v.findViewById(R.id.searchId);
		Button btn_left = (Button) v.findViewById(R.id.btn_back);
		searchBt.setOnClickListener(this);
		btnSpeak.setOnClickListener(this);

		mvType.setOnClickListener(this);
		mvkeyword.setOnClickListener(this);

		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		keywordsFlow.setDuration(500l);

		keywordsFlow.setOnItemClickListener(this);
		editText.setOnKeyListener(new EditText.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					keyword = editText.getText().toString();
					searByKeyWord(keyword);
				}
				return false;
			}
		});

		// 添加关键字，随机选择
		new Thread() {
			public void run() {
				if (null == keywords) {
					keywords = WuXiCanstant.defaultCityTags;
				}
				if (keywords != null && keywords.length > 0) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							feedKeywordsFlow(keywordsFlow, keywords);
							keywordsFlow.go2Show(1);
						}
					});

				}
			}
		}.run();
	}

	/**
	 * Feeds ten keywords chosen by index from the set returned by getRandomUnrepeatNum; the loop
	 * takes exactly ten values from its iterator.
	 */
	private static void feedKeywordsFlow(KeywordsFlow keywordsFlow,
			String[] arr) {
		HashSet<Integer> randomSet = getRandomUnrepeatNum(arr.length);
		Iterator<Integer> iterator = randomSet.iterator();
		for (int i = 0; i < 10; i++) {
			String tmp = arr[iterator.next()];
			keywordsFlow.feedKeyword(tmp);
		}

	}

	/**
	 * 在 0~max 范围内产生不重复的随机数，最多21个
	 * 
	 * @param max
	 *            最大的范围
	 * @return 包含不重复的随机数的集合
	 */
	public static HashSet<Integer> getRandomUnrepeatNum(int max) {

		// Caps the range at 21, so an array of 30 tags yields the indices 0 to 20.
		if (max >= 21) {
			max = 21;
		}

		HashSet<Integer> hs = new HashSet<Integer>();
		boolean flag = true;
		// Keeps drawing random values until the set holds max distinct integers, so on return it
		// contains every integer from 0 to max-1; with max 5 that is 0, 1, 2, 3 and 4.
		while (flag) {

			hs.add((int) (Math.random() * max));
			if (hs.size() == max) {
				flag = false;
				break;
			}
		}

		return hs;
	}

	/**
	 * 关键字综合搜索
	 */
	public void searByKeyWord(String keyWord) {
		if (!isSearching) {
			// A keyword under two characters, for example a single character, shows a toast and
			// launches nothing.
			if (null == keyWord || keyWord.length() < 2) {
				Toast.makeText(activity, "请输入至少两个搜索关键字！", 1).show();

			} else {

				Intent intent = new Intent(activity, HotspotActivity.class);
				intent.putExtra("keyWords", keyWord);
				// The keyword search always sends the type JINGQU; the value of hotspoptTypeId
				// only appears in the log line below.
				intent.putExtra("type", "JINGQU");
				Log.v("type=searByKeyWord()=Line352=>>", hotspoptTypeId);
				// Request code 1000 is not handled in onActivityResult, which only reacts to
				// REQUEST_SECCESS.
				activity.startActivityForResult(intent, 1000);
				// Blocks further keyword searches until onResume clears the flag after returning
				// to this screen.
				isSearching = true;

			}
		}
	}

	@Override
	public void onClick(View v) {
		Log.w("btn", v.getId() + "");
		// The id checks come before the instanceof TextView check, so the search and speech
		// buttons are not mistaken for keyword items.
		if (v.getId() == R.id.searchCom) {
			keyword = editText.getText().toString();
			searByKeyWord(keyword);
		} else if (v.getId() == R.id.btn_speek) {
			// Launching the recognizer can throw when no speech activity is installed; the catch
			// turns that into a long toast.
			try {
				Intent intent = new Intent(
						RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
						"free_form");
				activity.startActivityForResult(intent, REQUEST_SECCESS);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity,
						"Sorry！你系统未内置google语音功能，该功能不能使用！", Toast.LENGTH_LONG)
						.show();
			}

		} else if (v.getId() == R.id.mv_search_key) {
			// Keyword tab: underline under the keyword menu, keyword cloud shown and filter panel
			// hidden.
			showSubStyle(2);
			bagView.setVisibility(View.VISIBLE);
			keywordsFlow.setVisibility(View.VISIBLE);
			if (null != typeView) {
				typeView.setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.mv_search_type) {

			// Type tab: the filter panel is inflated on first use and only made visible again
			// afterwards.
			showSubStyle(1);
			bagView.setVisibility(View.GONE);
			keywordsFlow.setVisibility(View.GONE);
			if (null == typeView) {
				initTypeView();
			} else {
				typeView.setVisibility(View.VISIBLE);
			}
		} else if (v instanceof TextView) {
			keyword = ((TextView) v).getText().toString();
			searByKeyWord(keyword);
			isSearching = true;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful speech result is used; its first entry, the recognizer's top match,
		// goes into the search box.
		if (requestCode == REQUEST_SECCESS && resultCode == RESULT_OK) {
			ArrayList<String> result = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			String strData = result.get(0);

			setText(strData);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void setText(String strData) {
		editText.setText(strData);
		// Moves the cursor to the end of the recognized text so the user can keep typing after it.
		editText.setSelection(strData.length());
		editText.requestFocus();
	}

	private void initTypeView() {
		// The panel is inflated without a parent and attached to currentView at the end of this
		// method.
		typeView = activity.getLayoutInflater().inflate(
				R.layout.search_type_layout, null);

		locationTv = (TextView) typeView.findViewById(R.id.location_tv);

		priceBt = (Button) typeView.findViewById(R.id.price_id);

		styleBt = (Button) typeView.findViewById(R.id.style_id);

		hotspotTypeBt = (Button) typeView
				.findViewById(R.id.by_hotspot_type_id);

		distanceBt = (Button) typeView.findViewById(R.id.by_distance);

		submitBt = (Button) typeView.findViewById(R.id.submit_id);

		districtBt = (Button) typeView.findViewById(R.id.direct_id);

		// Both the buttons and their surrounding rows share onClickListener, so a tap anywhere on
		// a row opens the same dialog.
		districtBt.setOnClickListener(onClickListener);
		priceBt.setOnClickListener(onClickListener);
		styleBt.setOnClickListener(onClickListener);
		hotspotTypeBt.setOnClickListener(onClickListener);
		distanceBt.setOnClickListener(onClickListener);
		submitBt.setOnClickListener(onClickListener);

		rlHostypeLayout = (RelativeLayout) typeView
				.findViewById(R.id.rl_hotspot_type_id);
		rltypeLayout = (RelativeLayout) typeView.findViewById(R.id.rl_style_id);
		rlPriceLayout = (RelativeLayout) typeView.findViewById(R.id.rl_price_id);
		rlDistanceLayout = (RelativeLayout) typeView
				.findViewById(R.id.rl_by_distance);
		rlDirectLayout = (RelativeLayout) typeView.findViewById(R.id.rl_direct_id);

		rlHostypeLayout.setOnClickListener(onClickListener);
		rltypeLayout.setOnClickListener(onClickListener);
		rlPriceLayout.setOnClickListener(onClickListener);
		rlDistanceLayout.setOnClickListener(onClickListener);
		rlDirectLayout.setOnClickListener(onClickListener);
		// 获取当前位置
		AsyncLocationLoader asyncLocationLoader = new AsyncLocationLoader();
		// loadLocation may return a location at once and may also report one later through the
		// callback; both paths end in setLocationAddress.
		location = asyncLocationLoader.loadLocation(activity,
				new AsyncLocationLoader.LocationCallback() {
					@Override
					public void locationLoaded(Location location) {
						setLocationAddress(location);
					}
				});
		if (null != location) {

			setLocationAddress(location);

		}
		// Removing before adding keeps the panel from being attached to currentView twice.
		currentView.removeView(typeView);
		currentView.addView(typeView);
	}

	RelativeLayout rlHostypeLayout;
	RelativeLayout rltypeLayout;
	RelativeLayout rlPriceLayout;
	RelativeLayout rlDistanceLayout;
	RelativeLayout rlDirectLayout;

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each case opens a dialog whose selection writes one filter field; nothing is queried
			// until submit_id calls searchByCodition.
			switch (v.getId()) {
			case R.id.rl_hotspot_type_id:
			case R.id.by_hotspot_type_id:
				strings = activity.getResources().getStringArray(
						R.array.search_type);
				alertDialog = new AlertDialog.Builder(activity)
						.setTitle("请选择热点类型")
						.setItems(strings, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// A new type invalidates the earlier category, so the SQL fragment
								// is cleared and the category button goes back to 全部.
								channelCode = null;
								hotspotTypeBt.setText(strings[which]);
								styleBt.setText("全部");
								// Index 3 gives parent 634 with JINGQU, the same pair as the
								// defaults of channelParentId and hotspoptTypeId.
								switch (which) {
								case 0:
									channelParentId = 637L;
									hotspoptTypeId = "ZHUSU";
									break;
								case 1:
									channelParentId = 638L;
									hotspoptTypeId = "YULE";
									break;
								case 2:
									channelParentId = 639L;
									hotspoptTypeId = "GOUWU";
									break;
								case 3:
									channelParentId = 634L;
									hotspoptTypeId = "JINGQU";
									break;
								case 4:

									channelParentId = 636L;
									hotspoptTypeId = "MEISHI";
									break;

								default:
									break;
								}
							}
						}).show();

				break;
			case R.id.rl_style_id:
			case R.id.style_id:
				// getStyles reloads chList for the current channelParentId, so the list always
				// matches the type chosen last.
				strings = getStyles();
				if (strings != null) {
					alertDialog = new AlertDialog.Builder(activity)
							.setTitle("请选择热点类别")
							.setItems(strings,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											if (chList != null
													&& chList.size() > 0) {
												// The last index is the 全部 entry appended by
												// getStyles and clears both category values; with
												// three DAO channels, index 3 means all and index 1
												// yields CHANNELCODE LIKE '%code%' for the second
												// channel's code.
												if (which == chList.size() - 1) {
													styleBt.setText(strings[which]);
													channelCode = null;
													searchChannelC = null;
												} else {
													styleBt.setText(strings[which]);
													searchChannelC = chList.get(
															which)
															.getChannelCode();
													channelCode = "CHANNELCODE LIKE '%"
															+ chList.get(which)
																	.getChannelCode()
															+ "%'";
												}
											} else {
												styleBt.setText(strings[which]);
												channelCode = null;
												searchChannelC = null;
											}
										}
									}).show();
				}
				break;
			case R.id.rl_price_id:
			case R.id.price_id:
				strings = activity.getResources().getStringArray(
						R.array.search_price);
				alertDialog = new AlertDialog.Builder(activity)
						.setTitle("请选择价格区间")
						.setItems(strings, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								priceBt.setText(strings[which]);
								// Each price choice becomes an SQL condition that casts PRICE to
								// int; index 0 sets null, meaning no price filter.
								switch (which) {
								case 0:
									price = null;
									break;
								case 1:
									price = "cast   (PRICE   as   int)=0";
									break;
								case 2:
									price = "cast   (PRICE   as   int)<100";
									break;
								case 3:
									price = "cast   (PRICE   as   int) BETWEEN 100 AND 300";
									break;
								case 4:
									price = "cast   (PRICE   as   int) BETWEEN 300 AND 1000";
									break;
								case 5:
									price = "cast   (PRICE   as   int)>1000";
									break;

								default:
									break;
								}
							}
						}).show();
				break;
			case R.id.rl_by_distance:
			case R.id.by_distance:
				// The distance filter needs a known position, so the dialog is refused until a
				// location has arrived.
				if (null == location) {
					Toast.makeText(activity, "等待定位当前位置...", 3000)
							.show();
					return;
				}
				strings = activity.getResources().getStringArray(
						R.array.search_distance);
				alertDialog = new AlertDialog.Builder(activity)
						.setTitle("请选择距离区间")
						.setItems(strings, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								distanceBt.setText(strings[which]);
								// The values are compared with each hotspot's getDistance in
								// filteByDistance, whose log labels that value in 公里; index 0
								// removes the filter.
								switch (which) {
								case 0:
									distance = null;
									break;
								case 1:
									distance = 0.1f;
									break;
								case 2:
									distance = 0.5f;
									break;
								case 3:
									distance = 1.0f;
									break;
								case 4:
									distance = 10f;
									break;
								case 5:
									distance = 50f;
									break;

								default:
									break;
								}
							}
						}).show();
				break;
			case R.id.rl_direct_id:
			case R.id.direct_id:
				showDistrict();
				break;

			case R.id.submit_id:
				searchByCodition();
				break;
			default:

				break;
			}

		}
	};

	private Long channelParentId = 634L;// 默认的景区类型

	District[] ds = null;

	private String dirstrict = "";

	private void showDistrict() {

		// The dialog lists the district names in the order of WuXiCanstant.districts, so the
		// clicked index selects the matching District in ds.
		ds = WuXiCanstant.districts;
		List<String> st = new ArrayList<String>();

		for (District district : ds) {
			st.add(district.getName());
		}
		strings = st.toArray(new String[st.size()]);

		activity.getResources().getStringArray(R.array.search_price);
		alertDialog = new AlertDialog.Builder(activity)
				.setTitle("请选择地区")
				.setItems(strings, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						districtBt.setText(strings[which]);
						// Until a district is chosen, the value is an empty string; 全部 has a null code.
						dirstrict = ds[which].getCode();

					}
				}).show();
	}

	/**
	 * 列出当前热点类型所拥有的类别，末尾附加“全部”
	 * 
	 * @return 类别名称数组
	 */
	public String[] getStyles() {
		String[] strings = null;

		if (null != channelParentId) {
			Channel channel = new Channel();
			channel.setParentId(channelParentId);
			try {

				// The DAO list is reused as chList, and the 全部 entry is appended to it, so it
				// always sits at the last index.
				chList = DaoFactory.getChannelDao().getChannelList(
						channelParentId);
				if (chList == null) {
					chList = new ArrayList<Channel>();
				}

				Channel allChannel = new Channel();
				allChannel.setChannelName("全部");
				allChannel.setChannelCode(null);
				allChannel.setId(-1l);

				chList.add(allChannel);

			} catch (DBException e) {
				e.printStackTrace();
			}

			// The names come out in the same order as chList, which keeps the dialog indices
			// aligned with the list entries.
			strings = new String[chList.size()];

			for (int i = 0; i < chList.size(); i++) {
				strings[i] = chList.get(i).getChannelName();
			}

		}

		return strings;
	}

	/**
	 * 根据条件查找热点
	 */
	public void searchByCodition() {
		try {
			// Price, type, category fragment and district are passed together; null filters are
			// handed to the DAO as they are.
			List<WuxiHotspot> hoList = DaoFactory.getWuxiHotspotDao()
					.searchHotspotByCondition(price,
							hotspoptTypeId + "", channelCode, dirstrict);
			// The distance filter runs in memory after the query, and only when a distance was
			// chosen.
			if (null != distance) {
				hoList = filteByDistance(hoList);
			}
			if (null != hoList && hoList.size() > 0) {

				Intent intent = new Intent(activity, HotspotActivity.class);

				// The result list reaches HotspotActivity through AppCache under the key hotspots,
				// while the extras carry the filter values.
				AppCache.put("hotspots", hoList);
				intent.putExtra("type", hotspoptTypeId);
				Log.v("type===searchActivity===Line837====", hotspoptTypeId);
				intent.putExtra("price", price);
				intent.putExtra("district", dirstrict);
				intent.putExtra("channelCode", searchChannelC);
				activity.startActivity(intent);
			} else {
				// A null list, which filteByDistance returns for empty input, also lands here and
				// shows the no-result toast.
				Toast.makeText(activity, "暂无搜索结果", 1).show();
			}
		} catch (DBException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 通过距离过滤
	 */
	private List<WuxiHotspot> filteByDistance(List<WuxiHotspot> hList) {
		List<WuxiHotspot> list = null;
		// AppMothod.setDistanceWuxi is given the list and the current location before each
		// hotspot's getDistance is read.
		AppMothod.setDistanceWuxi(hList, location);
		if (hList != null && hList.size() > 0) {
			list = new ArrayList<WuxiHotspot>();

			for (WuxiHotspot wuxiHotspot : hList) {
				Log.w("distance", wuxiHotspot.getDistance() + "公里");
				// Strictly less than: with distance 1.0, a hotspot at exactly 1.0 is dropped and
				// one at 0.8 is kept.
				if (wuxiHotspot.getDistance() < distance) {
					list.add(wuxiHotspot);
				}
			}
		}

		return list;
	}

	/**
	 * 当前位置信息
	 */
	public void setLocationAddress(final Location location) {

		new Thread() {
			@Override
			public void run() {
				// Reverse geocoding runs on a worker thread and only the final text update is
				// posted to the UI thread.
				Location realLocation = new GetOffsetLocation()
						.getLocationOffset(location);

				// When the offset lookup gives no location, the location text is left unchanged.
				if (null != realLocation) {

					JSONObject jObject = GoogleGetCityByLocation
							.getCityByLocation(realLocation);
					try {
						final GoogleAddress googleAddress = new GoogleAddress(
								jObject);

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								locationTv.setText("当前位置："
										+ googleAddress.getCurrentAddress()
												.replace("null", ""));
							}
						});

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				super.run();
			}
		}.start();

	}

	@Override
	protected void onResume() {
		// Returning from HotspotActivity lands here, which allows the next keyword search.
		isSearching = false;
		super.onResume();
	}
}

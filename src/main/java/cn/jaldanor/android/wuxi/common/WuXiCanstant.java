/*
 * Holds app-wide constants and lookup tables that the static blocks fill when the class is first
 * loaded: category code strings, numeric type and request codes, boxed Long ids, table names,
 * default tags, a map point and a district list. The category code strings are what tie the maps
 * together. hotspotTypeMap gives each code a marker drawable. hotMap and WuxiHotspotTypeMap give
 * button keys a HotspotTypeMap entry that carries a code. gridMap gives codes their home grid
 * icons. All the maps are public, so any caller can change their contents at runtime, and nothing
 * here copies or locks them.
 */
package cn.jaldanor.android.wuxi.common;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.domain.District;
import cn.jaldanor.android.wuxi.domain.FirstIcon;
import cn.jaldanor.android.wuxi.domain.HotspotTypeMap;
import cn.jaldanor.android.wuxi.domain.LatticeIcon;

import com.amap.mapapi.core.GeoPoint;

import java.util.HashMap;
import java.util.Map;

/**
 *@description 用来存放 静态变量 ,项目中大量用到的一些 字符串常量，数字常量
 *
 */
public class WuXiCanstant {

	//消息通知
	public static int MESSAGE_NOTICE = 0x1000;
	public static final String OWN_DATAPATH ="cn.jaldanor.android.wuxi";
	
	public static final String  LAST_NAME = ".chinawood";
	
	/**
	 * This is a boxed Long, like the other id constants below, so compare it with equals. Using ==
	 * on two Long objects holding 635 compares references, and Java caches Long values only from
	 * -128 to 127.
	 */
	public static final Long WUXI_CITY_CPID = 635L;
	
	public static final String SELECT_HOTSPOT = "select_hotspot";
	
	public static final int SPOT_INFO_TYPE  = 1;
	public static final int NEWS_INFO_TYPE = 2;
	
	public static final String JINRIWUXI = "JINRIWUXI";
	public static final String ZOUBIANWUXI = "ZOUBIANWUXI";
	public static final String MEITU = "MEITU";
	public static final String TUIJIANXIANLU = "TUIJIANXIANLU";
	public static final String YOUJI = "YOUJI";
	public static final String SHEZHI = "SHEZHI";
	public static final String JIAOTONG = "JIAOTONG";
	public static final String GONGLU = "GONGLU";
	public static final String ZIXUN = "ZIXUN";
	public static final String SOUSUO = "SOUSUO";
	public static final String BOOKONLINE = "BOOKONLINE";
	public static final String QIUZHU = "QIUZHU";
	public static final String MEMBER = "MEMBER";

	/**
	 * JINGDIAN and WUXI_HOTSPOT_CODE hold the same string, so either one finds the same map entry.
	 * Some values differ from their constant names (GAIKUANG is "GAIKUAN", YINGHANG is "YINHANG"),
	 * so look keys up through the constants, not typed-in names.
	 */
	public static final String JINGDIAN = "JINGQU";
	public static final String WUXI_HOTSPOT_CODE = "JINGQU";	//无锡景点的主题
	public static final String GAIKUANG = "GAIKUAN";
	public static final String YULE = "YULE";
	public static final String GOUWU = "GOUWU";
	public static final String BANBEN = "BANBEN";
	public static final String YIYUAN = "YIYUAN";
	public static final String ZHOUBIAN = "ZHOUBIAN";
	public static final String MEISHI = "MEISHI";
	public static final String ZHUSU = "ZHUSU";
	public static final String CESUO = "CESUO";
	public static final String JIAYOUZHAN = "JIAYOUZHAN";
	public static final String YINGHANG = "YINHANG";
	public static final String TINGCHECHANG = "TINGCHECHANG";
	public static final String ZIXUNDIAN="ZIXUNDIAN";
	public static final String PAIZHAO="PAIZHAO";
	
	/**
	 * Each value from 1 to 9 appears once, but they are declared out of numeric order
	 * (HOTSPOTTYPE_YY is 9).
	 */
	public static final int HOTSPOTTYPE_JD = 1;
	public static final int HOTSPOTTYPE_YY= 9;
	public static final int HOTSPOTTYPE_YL = 2;
	public static final int HOTSPOTTYPE_GW = 3;
	public static final int HOTSPOTTYPE_JINGD = 4;
	public static final int HOTSPOTTYPE_MS = 5;
	public static final int HOTSPOTTYPE_ZXD = 6;
	public static final int HOTSPOTTYPE_GC = 7;
	public static final int HOTSPOTTYPE_YH = 8;
	
	/**
	 * Filled below with two kinds of key: "hot0" to "hot10" button keys and bare category codes.
	 */
	public static Map<String,HotspotTypeMap> hotMap = new HashMap<String,HotspotTypeMap>();
	
	public static Map<String,Integer> hotspotType = new HashMap<String,Integer>();
	
	//类型编码对应的图片，以及 hot/channel 键对应的类型值
	public static final Map<String,Integer> hotspotTypeMap = new HashMap<String,Integer>();
	static{
		// Java runs static initializers in textual order, so the maps this block fills must stay
		// declared above it. The code keys here give drawable resource ids, while the "hot" and
		// "channel" keys added further down give small type numbers. For example, get(MEISHI)
		// returns R.drawable.food_t, but get("hot2") returns 6.
		hotspotTypeMap.put(ZHUSU, R.drawable.hotel_t);
		hotspotTypeMap.put(YULE, R.drawable.ent_t);
		hotspotTypeMap.put(MEISHI, R.drawable.food_t);
		hotspotTypeMap.put(JINGDIAN, R.drawable.tree_t);
		hotspotTypeMap.put(GOUWU, R.drawable.buy_t);
		hotspotTypeMap.put(ZIXUNDIAN, R.drawable.notice_map);
		hotspotTypeMap.put(CESUO,R.drawable.wc3);
		hotspotTypeMap.put(YINGHANG,R.drawable.bank3);
		hotspotTypeMap.put(YIYUAN,R.drawable.hospital3);
		hotspotTypeMap.put(TINGCHECHANG,R.drawable.car_park_t);
		hotspotTypeMap.put(JIAYOUZHAN,R.drawable.oil_add);
		
		// Keys "hot0" to "hot10" each get one entry with a selector drawable, a label and a
		// category code. HashMap keeps no order, so the order of the puts does not matter.
		hotMap.put("hot1",new HotspotTypeMap(R.drawable.wineshop_button_selector,"住宿",ZHUSU));
		hotMap.put("hot4",new HotspotTypeMap(R.drawable.ent_button_selector,"娱乐",YULE));
		hotMap.put("hot2",new HotspotTypeMap(R.drawable.food_button_selector,"美食",MEISHI));
		hotMap.put("hot0",new HotspotTypeMap(R.drawable.tree_button_selector,"景点",JINGDIAN));
		hotMap.put("hot3",new HotspotTypeMap(R.drawable.buy_button_selector,"购物",GOUWU));
		hotMap.put("hot8",new HotspotTypeMap(R.drawable.notice_button_selector,"咨询点",ZIXUNDIAN));
		hotMap.put("hot10",new HotspotTypeMap(R.drawable.bank_button_selector,"银行",YINGHANG));
		hotMap.put("hot6",new HotspotTypeMap(R.drawable.hospital_button_selector,"医院",YIYUAN));
		hotMap.put("hot9",new HotspotTypeMap(R.drawable.car_pack_button_selector,"停车场",TINGCHECHANG));
		hotMap.put("hot7",new HotspotTypeMap(R.drawable.oil_add_button_selector,"加油站",JIAYOUZHAN));
		hotMap.put("hot5",new HotspotTypeMap(R.drawable.wc_button_selector,"厕所",CESUO));
		// These four entries are keyed by the category code itself and carry a fourth value equal
		// to WUXI_MEISHI, WUXI_ZHUSU, WUXI_GOUWU or WUXI_YULE. They sit alongside the hot keys, so
		// MEISHI and "hot2" are two separate entries for one category.
		hotMap.put(MEISHI,new HotspotTypeMap(R.drawable.ic_launcher,"美食",MEISHI,636L));
		hotMap.put(ZHUSU,new HotspotTypeMap(R.drawable.ic_launcher,"住宿",ZHUSU,637L));
		hotMap.put(GOUWU,new HotspotTypeMap(R.drawable.ic_launcher,"购物",GOUWU,639L));
		hotMap.put(YULE,new HotspotTypeMap(R.drawable.ic_launcher,"娱乐",YULE,638L));
		
		// Only hot1 to hot9 get a number here. get("hot0") and get("hot10") return null, and
		// unboxing that null into an int throws NullPointerException.
		hotspotTypeMap.put("hot6", 1);
		hotspotTypeMap.put("hot5", 2);
		hotspotTypeMap.put("hot8", 3);
		hotspotTypeMap.put("hot7", 4);
		hotspotTypeMap.put("hot9", 5);
		hotspotTypeMap.put("hot2", 6);
		hotspotTypeMap.put("hot1", 7);
		hotspotTypeMap.put("hot4", 8);
		hotspotTypeMap.put("hot3", 9);
		
		// Channel keys map to 13 through 17, each once, but not in key order: channel1 is 14 and
		// channel4 is 13.
		hotspotTypeMap.put("channel1",14);
		hotspotTypeMap.put("channel2",17);
		hotspotTypeMap.put("channel3",16);
		hotspotTypeMap.put("channel4",13);
		hotspotTypeMap.put("channel5",15);
		
	}
	public final static String[] dbTables = new String[]{"SM_T_APP_STORE","ZT_T_LINE","SM_T_UPDATECONNECT",
													"ZT_T_HOTSPOT","ZT_T_HOTSPOTDAYDETAIL","ZT_T_HOTSPOTTYPE","ZT_T_LINESPOT","SM_T_IMG","SM_T_FAV","ZT_T_TRENDS","ZT_T_STATUS","SM_T_CHANNEL"};
    public static  final  int WUXIDISTANCE =60;
	/**
	 * hot1 to hot5 are assigned differently here than in hotMap. Here hot2 is YULE and hot5 is
	 * MEISHI, while in hotMap hot2 is MEISHI and hot5 is CESUO. A hot key only has meaning
	 * together with the map it is read from.
	 */
	public static final Map<String,HotspotTypeMap> WuxiHotspotTypeMap = new HashMap<String,HotspotTypeMap>();
	static{
		WuxiHotspotTypeMap.put("hot1",new HotspotTypeMap(R.drawable.wineshop_button_selector,"酒店",ZHUSU));
		WuxiHotspotTypeMap.put("hot2",new HotspotTypeMap(R.drawable.ent_button_selector,"娱乐",YULE));
		WuxiHotspotTypeMap.put("hot5",new HotspotTypeMap(R.drawable.food_button_selector,"美食",MEISHI));
		WuxiHotspotTypeMap.put("hot4",new HotspotTypeMap(R.drawable.tree_button_selector,"景点",JINGDIAN));
		WuxiHotspotTypeMap.put("hot3",new HotspotTypeMap(R.drawable.buy_button_selector,"购物",GOUWU));
		
		
	}
	
	public static final String[] defaultCityTags = {"宜兴善卷","鼋头渚风景区","锡惠园林","蠡园公园","宜兴市竹海风景区","东林书院","灵山景区","绿羊温泉","龙头渚公园","江阴市滨江要塞"};

	public static final String  SUPER_CHANNELCODE =  "LVYOUZHENGWU";
	
	public static Map<String,FirstIcon> fMap = new HashMap<String,FirstIcon>();
	public static Map<String,LatticeIcon> gridMap = new HashMap<String,LatticeIcon>();
	static{
		// 首页格子：编码 → 在无锡时的图片、不在无锡时的图片
		gridMap.put(JINRIWUXI, new LatticeIcon(R.drawable.img_today_news, R.drawable.img_new, JINRIWUXI));
		gridMap.put(MEISHI, new LatticeIcon(R.drawable.img_delicious, R.drawable.img_today_food, MEISHI));
		gridMap.put(JINGDIAN, new LatticeIcon(R.drawable.img_foot, R.drawable.img_today_place, JINGDIAN));
		gridMap.put(GAIKUANG, new LatticeIcon(R.drawable.introduction, R.drawable.img_today_info, GAIKUANG));
		gridMap.put(JIAOTONG, new LatticeIcon(R.drawable.go_to, R.drawable.redirect, JIAOTONG));
		gridMap.put(ZOUBIANWUXI, new LatticeIcon(R.drawable.img_lines, R.drawable.img_today_topic, ZOUBIANWUXI));
		gridMap.put(BOOKONLINE, new LatticeIcon(R.drawable.buy_book, R.drawable.image_on_sale, BOOKONLINE));
		gridMap.put(ZHOUBIAN, new LatticeIcon(R.drawable.my_neighbour, R.drawable.img_change, ZHOUBIAN));
		gridMap.put(ZHUSU, new LatticeIcon(R.drawable.icon_hotel_bed, R.drawable.icon_hotel_bedtype, ZHUSU));
		gridMap.put(YULE, new LatticeIcon(R.drawable.img_fun, R.drawable.img_today_fun, YULE));
		gridMap.put(GOUWU, new LatticeIcon(R.drawable.shop_back, R.drawable.icon_group_buy, GOUWU));
		gridMap.put(BANBEN, new LatticeIcon(R.drawable.time_frame, R.drawable.linecurrentday, BANBEN));
	}
	
	/*腾讯微博、微信分享时的应用的key*/
	public static final String TENCENT_APPKEY = "YOUR_TENCENT_APPKEY";
	public static final String TECENT_APPSECRET = "YOUR_TENCENT_APPSECRET";
	
	public static final String WEIXIN_APP_KEY = "YOUR_WEIXIN_APP_ID";
	/*intent传值用的常量*/
	public static final int TO_QQWEIBO_SHARE = 2;
	/**
	 * The values 1 to 3 are also used by TO_MAP, TO_MEMBER and TO_SEARCH, so a request code
	 * identifies its target only within its own group.
	 */
	public static final int TO_QQWEIBO_LOGIN = 1;
	public static final int TO_QQWEIBO_PHOTO = 3;
	
	//=====================intent--「Start」=======================
	public static final int  TO_MAP = 1;
	public static final int  TO_MEMBER = 2;
	public static final int  TO_SEARCH = 3;
	public static final int  TO_TRENDS = 4;
	public static final int  TO_SETTING = 5;
	public static final int  TO_TRAVEL_LINE = 7;
	public static final int  TO_ACTION_IMAGE_CAPTURE = 8;
	//=====================intent--「end」=======================
	
	/*微博登陆的类型*/
	public static final int SINA_WEIBO_TYPE = 1;
	public static final int TENCENT_WEIBO_TYPE = 2;
	
	public static final Long WUXI_HOTSPOT = 634L;
	
	public static final Long WUXI_MEISHI = 636L;
	public static final Long WUXI_ZHUSU = 637L;
	public static final Long WUXI_YULE = 638L;
	public static final Long WUXI_GOUWU = 639L;
	
	public static final Long WUXI_TRAFFIC = 698L;
	
	
	//无锡 的地理位置
	public static final GeoPoint wuxiGeoPoint = new GeoPoint(31508313,120283024);
	
	/**
	 * Slot 0 is the "all" choice and has a null code, so code that reads a district's code must
	 * handle null at index 0. The block below fills all ten slots, so no element is left null.
	 */
	public static final District[] districts = new District[10];
	static{
		districts[0] =  new District("全部",null);
		districts[1] = new District("崇安区","CHONGAN");
		districts[2] = new District("南长区","NANCHANG");;
		districts[3] = new District("北塘区","BEITANG");;
		districts[4] = new District("锡山区","XISHANG");;
		districts[5] = new District("惠山区","HUICHANG");;
		districts[6] = new District("滨湖区","BINHU");;
		districts[7] = new District("江阴市","JIANGYIN");;
		districts[8] = new District("宜兴市","YIXING");;
		districts[9] = new District("新区","XINQU");;
		
	}
}

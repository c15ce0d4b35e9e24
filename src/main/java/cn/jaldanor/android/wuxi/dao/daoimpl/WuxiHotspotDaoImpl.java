/*
 * Stores and queries tourist hotspot rows in one SQLite table, SM_T_WUXI_HOTSPOT, through the
 * database helper returned by getDBOperater(). Writes replace by ID: a single insert or a batch
 * first deletes rows carrying the same ID, then inserts every column taken from a WuxiHotspot.
 * Reads build a SELECT from fixed VALID and usually PUB filters plus optional conditions, bind
 * values in the order their placeholders appear, and turn each cursor row into a WuxiHotspot. In
 * most type-filtered queries the type code JINGQU also requires ISSPOT='1'. Several list queries
 * return null rather than an empty list, so callers must handle both.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;
import android.util.Log;

import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.WuxiHotspotDao;
import cn.jaldanor.android.wuxi.domain.BatchSqlBean;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;

import java.util.ArrayList;
import java.util.List;

/**
 * Every database call goes through getDBOperater(), which this class takes from BaseDaoImpl; its
 * execQuery, openQuery and batch methods do the actual SQL work.
 */
public class WuxiHotspotDaoImpl extends BaseDaoImpl implements WuxiHotspotDao  {
	
	@Override
	public void createTable() throws DBException {
		// Column names here must match both INSERT column lists below and whatever
		// WuxiHotspot(cursor) reads, since every query uses SELECT *. ID is a plain INTEGER with
		// no PRIMARY KEY or UNIQUE constraint, so one row per ID holds only through the
		// delete-before-insert steps in insert and batchInsertHotspots.
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE  SM_T_WUXI_HOTSPOT(ID INTEGER, ");
		sb.append("ADDRESS TEXT,"); //地址
		sb.append("AID TEXT,"); 
		sb.append("AUDIOPATH TEXT,");
		sb.append("BOOKING_WEBSITE TEXT,");//酒店预订网址
		sb.append("BREAKFASET_PRICE TEXT,");//早餐价格
		sb.append("BUSINESS_FACILITIES TEXT,");//商务设施 
		sb.append("CAR_PACK TEXT,");
		sb.append("CHANNELCODE TEXT,");
		sb.append("CLOSETIME TEXT,");//闭馆时间
		sb.append("CONTENT TEXT,");
		sb.append("COST_EXPLAIN TEXT,");//费用说明
		sb.append("CREDIT_CARD TEXT,");
		sb.append("CSQQ TEXT,");
		sb.append("CHILDHOTSPOTCOUNT INTEGER,");//子分类的数量
		sb.append("DISTRICTCODE TEXT,");
		sb.append("DISTRICTNAME TEXT,");
		sb.append("EXCHANGE_ADDRESS TEXT,");//兑换地点（礼品卡）
		sb.append("FAX TEXT,");
		sb.append("FLAVOR TEXT,");//特色菜肴（餐饮信息） 
		sb.append("HOLD_TIME_END TEXT,");//接待时间结束（酒店信息）
		sb.append("HOLD_TIME_START TEXT,");//接待时间开始
		sb.append("HOSTER TEXT,");
		sb.append("INTRO TEXT,");
		sb.append("ISSPOT TEXT,");
		sb.append("LAG TEXT,");
		sb.append("LAGOFF TEXT,");
		sb.append("LEISURE_FACILITIES TEXT,");//休闲设施
		sb.append("LEV INTEGER,");
		sb.append("LINKTEL TEXT,");
		sb.append("LNG TEXT,");
		sb.append("LNGOFF TEXT,");
		sb.append("MATERIAL TEXT,");
		sb.append("MEANLS_NUM TEXT,");
		sb.append("NAME TEXT,");
		sb.append("OFFICIAL_WEBSITE TEXT,");//官方网址
		sb.append("OPENTIME TEXT,");
		sb.append("OPENED TEXT,");
		sb.append("PARENTID TEXT,");//父级ID
		sb.append("PARKING_NUM TEXT,");//车位数
		sb.append("PLAYTIME TEXT,");
		sb.append("POSITIONING TEXT,");//定位
		sb.append("PRICE REAL,");
		sb.append("PUB TEXT,");
		sb.append("RECOMMENDED_SEASON TEXT,");//建议旅游季节
		sb.append("ROOM_FACILITIES TEXT,");//房间设施（酒店信息）
		sb.append("ROOMS TEXT,");//房间数
		sb.append("SHOPPING_RANGE TEXT,");//经营范围
		sb.append("STAR INTEGER,");
		sb.append("SYCDATE TEXT,");
		sb.append("TAGS TEXT,");
		sb.append("THEME TEXT,");
		sb.append("THUMBPIC TEXT,");
		sb.append("TIPS TEXT,");
		sb.append("TRAFFICGUIDE TEXT,");
		sb.append("TYPE TEXT,");
		sb.append("UPDATEDATE TEXT,");
		sb.append("ISMUST TEXT,");
		sb.append("VALID TEXT,"); 
		sb.append("AREA_CODE TEXT)");
		
		// The statement has no IF NOT EXISTS, so on a database that already holds the table SQLite
		// rejects it and the outcome depends on how execQuery reports that error.
		getDBOperater().execQuery(sb.toString());

		
	}

	@Override
	public void deleteTable() throws DBException {
	}

	@Override
	public void delete(String id) throws DBException {
		StringBuffer sb = new StringBuffer();
		// Removes every row with that ID, since the schema allows more than one; the ID is bound
		// as a string argument.
		sb.append("DELETE FROM SM_T_WUXI_HOTSPOT WHERE ID=?");
		
		getDBOperater().execQuery(sb.toString(),new String[]{id});
		
	}

	@Override
	public void insert(WuxiHotspot hotspot) throws DBException {
		StringBuffer sb = new StringBuffer();
		// The column list, the placeholders in VALUES and the params array must stay in the same
		// order and of equal length; adding a column means editing all three here and again in
		// batchInsertHotspots.
		sb.append("INSERT INTO SM_T_WUXI_HOTSPOT(ID,");
		sb.append("ADDRESS,"); //地址
		sb.append("AID,"); 
		sb.append("AUDIOPATH,");
		sb.append("BOOKING_WEBSITE,");//酒店预订网址
		sb.append("BREAKFASET_PRICE,");//早餐价格
		sb.append("BUSINESS_FACILITIES,");//商务设施 
		sb.append("CAR_PACK,");
		sb.append("CHANNELCODE,");
		sb.append("CLOSETIME,");//闭馆时间
		sb.append("CONTENT,");
		sb.append("COST_EXPLAIN,");//费用说明
		sb.append("CREDIT_CARD,");
		sb.append("CSQQ,");
		sb.append("CHILDHOTSPOTCOUNT,");//子分类的数量
		sb.append("DISTRICTCODE,");
		sb.append("DISTRICTNAME,");
		sb.append("EXCHANGE_ADDRESS,");//兑换地点（礼品卡）
		sb.append("FAX,");
		sb.append("FLAVOR,");//特色菜肴（餐饮信息） 
		sb.append("HOLD_TIME_END,");//接待时间结束（酒店信息）
		sb.append("HOLD_TIME_START,");//接待时间开始
		sb.append("HOSTER,");
		sb.append("INTRO,");
		sb.append("ISSPOT,");
		sb.append("LAG,");
		sb.append("LAGOFF,");
		sb.append("LEISURE_FACILITIES,");//休闲设施
		sb.append("LEV,");
		sb.append("LINKTEL,");
		sb.append("LNG,");
		sb.append("LNGOFF,");
		sb.append("MATERIAL,");
		sb.append("MEANLS_NUM,");
		sb.append("NAME,");
		sb.append("OFFICIAL_WEBSITE,");//官方网址
		sb.append("OPENTIME,");
		sb.append("OPENED,");
		sb.append("PARENTID,");//父级ID
		sb.append("PARKING_NUM,");//车位数
		sb.append("PLAYTIME,");
		sb.append("POSITIONING,");//定位
		sb.append("PRICE,");
		sb.append("PUB,");
		sb.append("RECOMMENDED_SEASON,");//建议旅游季节
		sb.append("ROOM_FACILITIES,");//房间设施（酒店信息）
		sb.append("ROOMS,");//房间数
		sb.append("SHOPPING_RANGE,");//经营范围
		sb.append("STAR,");
		sb.append("SYCDATE,");
		sb.append("TAGS,");
		sb.append("THEME,");
		sb.append("THUMBPIC,");
		sb.append("TIPS,");
		sb.append("TRAFFICGUIDE,");
		sb.append("TYPE,");
		sb.append("UPDATEDATE,");
		sb.append("ISMUST,");
		sb.append("VALID,");
		sb.append("AREA_CODE)");
		sb.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		StringBuffer deleteSql = new StringBuffer();
		// The ID is appended as text; if getId() returns null the clause reads ID=null, which in
		// SQL matches no row, so nothing is deleted.
		deleteSql.append("DELETE FROM SM_T_WUXI_HOTSPOT WHERE ID=").append(hotspot.getId());
		// Positional values for the placeholders above. AUDIOPATH receives getAudio() and
		// AREA_CODE receives getArea(), so getter names do not mirror column names everywhere.
		Object[] params = new Object[]{
				hotspot.getId(),		//ID 
				hotspot.getAddress(),	//地址
				hotspot.getAid(),	
				hotspot.getAudio(),
				hotspot.getBooking_website(),//酒店预订网址
				hotspot.getBreakfaset_price(),//早餐价格
				hotspot.getBusiness_facilities(),//商务设施
				hotspot.getCar_pack(),
				hotspot.getChannelCode(),
				hotspot.getCloseTime(), //闭馆时间
				hotspot.getContent(), 
				hotspot.getCost_explain(), //费用说明
				hotspot.getCredit_card(),
				hotspot.getCsqq(),
				hotspot.getChildHotspotCount(),//子分类的数量
				hotspot.getDistrictCode(),//区域
				hotspot.getDistrictName(),
				hotspot.getExchange_address(),//兑换地点（礼品卡）
				hotspot.getFax(), 
				hotspot.getFlavor(), //特色菜肴（餐饮信息）
				hotspot.getHold_time_end(), //接待时间结束（酒店信息）
				hotspot.getHold_time_start(),//接待时间开始
				hotspot.getHoster(),	
				hotspot.getIntro(),
				hotspot.getIsSpot(),
				hotspot.getLag(),
				hotspot.getLagoff(),
				hotspot.getLeisure_facilities(),//休闲设施
				hotspot.getLev(),
				hotspot.getLinkTel(),
				hotspot.getLng(),
				hotspot.getLngoff(),
				hotspot.getMaterial(),
				hotspot.getMeanls_num(),
				hotspot.getName(),
				hotspot.getOfficial_website(),//官方网址
				hotspot.getOpenTime(), 
				hotspot.getOpened(), 
				hotspot.getParentId(),//父级ID
				hotspot.getParking_num(),//车位数
				hotspot.getPlaytime(), 
				hotspot.getPositioning(),//定位
				hotspot.getPrice(), 
				hotspot.getPub(),
				hotspot.getRecommended_season(),//建议旅游季节
				hotspot.getRoom_facilities(),//房间设施（酒店信息）
				hotspot.getRooms(), //房间数
				hotspot.getShopping_range(),//经营范围
				hotspot.getStar(),
				hotspot.getSycDate(),
				hotspot.getTags(),
				hotspot.getTheme(),
				hotspot.getThumbPic(), 
				hotspot.getTips(), 
				hotspot.getTrafficGuide(), 
				hotspot.getType(),
				hotspot.getUpdateDate(),
				hotspot.getIsMust(),
				hotspot.getValid(), //有效性
				hotspot.getArea(),//区Code
				};   
		
		// Deleting first makes the insert act as a replace. The two statements are separate
		// execQuery calls, so if the insert throws, the old row is already gone.
		getDBOperater().execQuery(deleteSql.toString());
		getDBOperater().execQuery(sb.toString(),params);
	}

	@Override
	public void update(WuxiHotspot hotspot) throws DBException {
		
		
	}

	@Override
	public void updateHotspotDes(WuxiHotspot hotspot) throws DBException {
		
		
	}

	/**
	 * 通过景点分类code，获取对应景点列表
	 */
	@Override
	public List<WuxiHotspot> getHotspotListByType(String type) throws DBException {
		StringBuffer sb = new StringBuffer();
		List<WuxiHotspot> wList = null;
		// Only published (PUB='1') and valid (VALID='1') rows qualify; the type is the single
		// bound argument.
		sb.append("SELECT * FROM SM_T_WUXI_HOTSPOT WHERE TYPE=? AND PUB='1' AND VALID='1'");
		// type must be non-null because equals is called on it; for JINGQU only rows with
		// ISSPOT='1' are kept.
		if(type.equals("JINGQU")){
			sb.append(" AND ISSPOT='1'");
			// ISMUST rows come first, then higher LEV and STAR, with ID ascending as the final
			// tie-breaker so equal rows keep a fixed order; ISMUST is a TEXT column, so it sorts
			// as text.
			sb.append(" ORDER BY  ISMUST DESC,LEV DESC,STAR DESC,ID");
		}else{
			sb.append(" ORDER BY  ISMUST DESC,LEV DESC,STAR DESC,ID");
		}
		Cursor cursor = getDBOperater().openQuery(sb.toString(), new String[]{type}) ;
		if (cursor != null) {
			wList = new ArrayList<WuxiHotspot>();
			// The loop reads the current row before calling moveToNext, so it expects openQuery to
			// return a cursor already on its first row. A cursor with zero rows reports
			// isAfterLast at once, which yields an empty list.
			while(!cursor.isAfterLast()){
				WuxiHotspot w = new WuxiHotspot(cursor);
				wList.add(w);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return wList;
	}

	@Override
	public List<WuxiHotspot> getFiveHotspotListByType(String type)
			throws DBException {
		StringBuffer sb = new StringBuffer();
		List<WuxiHotspot> wList = null;
		sb.append("SELECT * FROM SM_T_WUXI_HOTSPOT WHERE TYPE=? AND PUB='1'AND VALID='1'");
		if(type.equals("JINGQU")){
			sb.append(" AND ISSPOT='1'");
		}
		// LIMIT 0,5 is SQLite's offset,count form: skip no rows and return at most five, in the
		// same order getHotspotListByType uses.
		sb.append(" ORDER BY  ISMUST DESC,LEV DESC,STAR DESC,ID LIMIT 0,5");
		
		Cursor cursor = getDBOperater().openQuery(sb.toString(), new String[]{type}) ;
		if (cursor != null) {
			wList = new ArrayList<WuxiHotspot>();
			while(!cursor.isAfterLast()){
				WuxiHotspot w = new WuxiHotspot(cursor);
				wList.add(w);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return wList;
	}
	/**
	 * 根据频道Code 得到景点列表
	 */
	@Override
	public List<WuxiHotspot> getHotspotListByChannelCode(String channelCode,String type,String keyWord) throws DBException {
		
		StringBuffer sb = new StringBuffer();
		List<WuxiHotspot> wList = null;
		// The PUB and VALID filters always apply; everything after them depends on whether keyWord
		// is given.
		sb.append("SELECT * FROM SM_T_WUXI_HOTSPOT WHERE PUB='1'  AND VALID='1' ");
		List<String> s = new ArrayList<String>(); 
		// Logs the inputs as channelCode-type--keyWord, with null values printed as the text
		// "null".
		Log.w("value", new StringBuilder(String.valueOf(channelCode)).append("-")
				.append(type).append("--").append(keyWord).toString());
		// With a keyword, type is ignored: NAME must contain keyWord and TYPE must contain
		// channelCode, and no ORDER BY is added. Example: keyWord "park" and channelCode "JINGQU"
		// bind "%park%" and "%JINGQU%".
		if (keyWord != null) {
			s.add("%"+keyWord+"%");
			sb.append(" AND NAME LIKE ? AND TYPE LIKE ?");
			s.add("%"+channelCode+"%");
		}else {
			
		
			// Without a keyword, a non-null channelCode is matched as a substring of CHANNELCODE.
			if (channelCode != null && channelCode!="") {
				s.add("%"+channelCode+"%");
				sb.append(" AND CHANNELCODE LIKE ? ");
			}
				// type is an exact match, and the ORDER BY is appended only here, so with no type
				// the rows come back in SQLite's own order.
				if (type != null) {
					s.add(type);
					sb.append(" AND TYPE=? ");
					if(type.equals("JINGQU")){
						sb.append(" AND ISSPOT='1'");
						sb.append(" ORDER BY  ISMUST DESC,LEV DESC, STAR DESC,ID");
					}else{
						sb.append(" ORDER BY  ISMUST DESC,LEV DESC,STAR DESC,ID");
					}
				}
				
		}
		// Values are added to s in the same order as their placeholders, which openQuery binds by
		// position.
		Cursor cursor = getDBOperater().openQuery(sb.toString(), s.toArray(new String[s.size()])) ;
		// The column-count check does not test for rows, so a query with no matches gives an empty
		// list rather than null.
		if (cursor != null && cursor.getColumnCount()>0) {
			wList = new ArrayList<WuxiHotspot>();
			while(!cursor.isAfterLast()){
				WuxiHotspot w = new WuxiHotspot(cursor);
				wList.add(w);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return wList;
	}

	@Override
	public List<WuxiHotspot> getHotspotListBySort(String type,
			String sortConlumn, String Desc, String keyWord,String channelCode,String district,String price)
			throws DBException {
		StringBuffer sb = new StringBuffer();
		List<WuxiHotspot> wList = null;
		List<String> args = new ArrayList<String>();
		sb.append("SELECT * FROM SM_T_WUXI_HOTSPOT WHERE 1=1   AND VALID='1' AND PUB='1'");
		// The keyword is spread one character at a time into a pattern: "abc" becomes "%a%b%c%",
		// which matches any name holding a, b and c in that order with anything between them.
		if(keyWord !=null && !keyWord.equals("")){
			StringBuilder s = new StringBuilder();
			String[] strings = new String[keyWord.length()];
			for (int i = 0; i < keyWord.length(); i++) {
				strings[i] = keyWord.substring(i, i+1);
				s.append(strings[i]);
				s.append("%");
			}
			sb.append("AND NAME LIKE ?");
			args.add("%" + s);
		}
		
		// channelCode filters CHANNELCODE only when type is also given. When type is null,
		// channelCode is moved into type and matched exactly against TYPE instead. When only type
		// is given, this step adds nothing.
		if (channelCode != null&&type != null ) {
			sb.append("AND CHANNELCODE LIKE ?");
			args.add("%" + channelCode + "%");
		}else if (type == null) {
			type= channelCode;
		}
		if (type != null) {
			sb.append(" AND TYPE=?");
			args.add(type);
			if(type.equals("JINGQU")){
				sb.append(" AND ISSPOT='1'");
			}
		}
		// price is appended verbatim, not bound, so callers must pass a complete SQL condition.
		if (price!=null) {
			sb.append(" AND ").append(price);
		}
		// The district filter is applied only when AppMothod.isEmpty reports district as
		// non-empty.
		if(!AppMothod.isEmpty(district)){
			sb.append(" AND DISTRICTCODE = ?");
			args.add(district);
		}
		// sortConlumn is inserted verbatim and must be a valid ORDER BY expression; any non-null
		// Desc, whatever its text, adds DESC.
		sb.append(" ORDER BY ").append(sortConlumn);
		if(Desc!=null){
			sb.append(" DESC");
		}
		
		Cursor cursor = getDBOperater().openQuery(sb.toString(),
				args.isEmpty() ? null : args.toArray(new String[args.size()]));
		// No matching rows gives null, not an empty list.
		if (cursor != null&&cursor.getCount()>0) {
			wList = new ArrayList<WuxiHotspot>();
			while(!cursor.isAfterLast()){
				WuxiHotspot w = new WuxiHotspot(cursor);
				wList.add(w);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return wList;
	}

	
	@Override
	public List<WuxiHotspot> getModuleListBySort(String type,
			String sortConlumn, String Desc, String keyWord,
			String moduleCode, String district, String price)
			throws DBException {
		StringBuffer sb = new StringBuffer();
		List<WuxiHotspot> wList = null;
		List<String> args = new ArrayList<String>();
		// Built like getHotspotListBySort, except moduleCode is matched as a substring of
		// AREA_CODE and there is no channel-code handling.
		sb.append("SELECT * FROM SM_T_WUXI_HOTSPOT WHERE 1=1  AND VALID='1' AND PUB='1'");
		if(keyWord !=null && !keyWord.equals("")){

			StringBuilder s = new StringBuilder();
			String[] strings = new String[keyWord.length()];
			for (int i = 0; i < keyWord.length(); i++) {
				strings[i] = keyWord.substring(i, i+1);
				s.append(strings[i]);
				s.append("%");
			}
			sb.append("AND NAME LIKE ?");
			args.add("%" + s);
		}
		if (moduleCode != null) {
			sb.append(" AND AREA_CODE LIKE ?");
			args.add("%" + moduleCode + "%");
		}
		if (type != null) {
			sb.append(" AND TYPE=?");
			args.add(type);
			if(type.equals("JINGQU")){
				sb.append(" AND ISSPOT='1'");
			}
		}
		if (price!=null) {
			sb.append(" AND ").append(price);
		}
		if(!AppMothod.isEmpty(district)){
			sb.append(" AND DISTRICTCODE = ?");
			args.add(district);
		}
		sb.append(" ORDER BY ").append(sortConlumn);
		if(Desc!=null){
			sb.append(" DESC");
		}
		// Logs the SQL text with its placeholders, not the bound values.
		Log.v("getModuleListBySort>>sql语句",sb.toString());
		Cursor cursor = getDBOperater().openQuery(sb.toString(),
				args.isEmpty() ? null : args.toArray(new String[args.size()]));
		// As in getHotspotListBySort, zero rows gives null.
		if (cursor != null&&cursor.getCount()>0) {
			wList = new ArrayList<WuxiHotspot>();
			while(!cursor.isAfterLast()){
				WuxiHotspot w = new WuxiHotspot(cursor);
				wList.add(w);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return wList;
	}


	@Override
	public WuxiHotspot getHotspotById(String id) throws DBException {
		StringBuffer sb = new StringBuffer();
		WuxiHotspot w = null;
		// Only VALID is checked here, not PUB, so unpublished rows can still be fetched by ID.
		sb.append("SELECT * FROM SM_T_WUXI_HOTSPOT WHERE ID=?  AND VALID='1'") ;
		Cursor cursor = getDBOperater().openQuery(sb.toString(), new String[]{id}) ;
		// Only the current row of the cursor becomes the result, even if several rows share the
		// ID; no row gives null.
		if (cursor != null&&cursor.getCount()>0) {
				w = new WuxiHotspot(cursor);
		}
		cursor.close();	
		return w;
	}

	@Override
	public void batchInsertHotspots(List<WuxiHotspot> hotspots)
			throws DBException {
		// A null or empty list does nothing.
		if (hotspots!=null&&hotspots.size()>0) {
			// Deletes go into sqlList and inserts into batchList. All deletes run as one batch
			// before any insert, so if the list holds one ID twice, both rows are inserted and
			// both remain.
			List<String> sqlList = new ArrayList<String>();
			List<BatchSqlBean> batchList = new ArrayList<BatchSqlBean>();
			StringBuffer sb = new StringBuffer();
			sb.append("INSERT INTO SM_T_WUXI_HOTSPOT(ID,");
			sb.append("ADDRESS,"); //地址
			sb.append("AID,"); 
			sb.append("AUDIOPATH,");
			sb.append("BOOKING_WEBSITE,");//酒店预订网址
			sb.append("BREAKFASET_PRICE,");//早餐价格
			sb.append("BUSINESS_FACILITIES,");//商务设施 
			sb.append("CAR_PACK,");
			sb.append("CHANNELCODE,");
			sb.append("CLOSETIME,");//闭馆时间
			sb.append("CONTENT,");
			sb.append("COST_EXPLAIN,");//费用说明
			sb.append("CREDIT_CARD,");
			sb.append("CSQQ,");
			sb.append("CHILDHOTSPOTCOUNT,");//子分类的数量
			sb.append("DISTRICTCODE,");
			sb.append("DISTRICTNAME,");
			sb.append("EXCHANGE_ADDRESS,");//兑换地点（礼品卡）
			sb.append("FAX,");
			sb.append("FLAVOR,");//特色菜肴（餐饮信息） 
			sb.append("HOLD_TIME_END,");//接待时间结束（酒店信息）
			sb.append("HOLD_TIME_START,");//接待时间开始
			sb.append("HOSTER,");
			sb.append("INTRO,");
			sb.append("ISSPOT,");
			sb.append("LAG,");
			sb.append("LAGOFF,");
			sb.append("LEISURE_FACILITIES,");//休闲设施
			sb.append("LEV,");
			sb.append("LINKTEL,");
			sb.append("LNG,");
			sb.append("LNGOFF,");
			sb.append("MATERIAL,");
			sb.append("MEANLS_NUM,");
			sb.append("NAME,");
			sb.append("OFFICIAL_WEBSITE,");//官方网址
			sb.append("OPENTIME,");
			sb.append("OPENED,");
			sb.append("PARENTID,");//父级ID
			sb.append("PARKING_NUM,");//车位数
			sb.append("PLAYTIME,");
			sb.append("POSITIONING,");//定位
			sb.append("PRICE,");
			sb.append("PUB,");
			sb.append("RECOMMENDED_SEASON,");//建议旅游季节
			sb.append("ROOM_FACILITIES,");//房间设施（酒店信息）
			sb.append("ROOMS,");//房间数
			sb.append("SHOPPING_RANGE,");//经营范围
			sb.append("STAR,");
			sb.append("SYCDATE,");
			sb.append("TAGS,");
			sb.append("THEME,");
			sb.append("THUMBPIC,");
			sb.append("TIPS,");
			sb.append("TRAFFICGUIDE,");
			sb.append("TYPE,");
			sb.append("UPDATEDATE,");
			sb.append("ISMUST,");
			sb.append("VALID,");
			sb.append("AREA_CODE)");
			sb.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			// Each hotspot queues one delete by ID and one BatchSqlBean that pairs the shared
			// INSERT text with that hotspot's values.
			for (WuxiHotspot hotspot : hotspots) {
				//	delete old
				StringBuffer deleteSql = new StringBuffer();
				deleteSql.append("DELETE FROM SM_T_WUXI_HOTSPOT WHERE ID =").append(hotspot.getId());
				sqlList.add(deleteSql.toString());
				
				Log.v("line93",deleteSql.toString());
				
				//	insert
				Object[] params = new Object[]{
						hotspot.getId(),		//ID 
						hotspot.getAddress(),	//地址
						hotspot.getAid(),	
						hotspot.getAudio(),
						hotspot.getBooking_website(),//酒店预订网址
						hotspot.getBreakfaset_price(),//早餐价格
						hotspot.getBusiness_facilities(),//商务设施
						hotspot.getCar_pack(),
						hotspot.getChannelCode(),
						hotspot.getCloseTime(), //闭馆时间
						hotspot.getContent(), 
						hotspot.getCost_explain(), //费用说明
						hotspot.getCredit_card(),
						hotspot.getCsqq(),
						hotspot.getChildHotspotCount(),//子分类的数量
						hotspot.getDistrictCode(),//区域
						hotspot.getDistrictName(),
						hotspot.getExchange_address(),//兑换地点（礼品卡）
						hotspot.getFax(), 
						hotspot.getFlavor(), //特色菜肴（餐饮信息）
						hotspot.getHold_time_end(), //接待时间结束（酒店信息）
						hotspot.getHold_time_start(),//接待时间开始
						hotspot.getHoster(),	
						hotspot.getIntro(),
						hotspot.getIsSpot(),
						hotspot.getLag(),
						hotspot.getLagoff(),
						hotspot.getLeisure_facilities(),//休闲设施
						hotspot.getLev(),
						hotspot.getLinkTel(),
						hotspot.getLng(),
						hotspot.getLngoff(),
						hotspot.getMaterial(),
						hotspot.getMeanls_num(),
						hotspot.getName(),
						hotspot.getOfficial_website(),//官方网址
						hotspot.getOpenTime(), 
						hotspot.getOpened(), 
						hotspot.getParentId(),//父级ID
						hotspot.getParking_num(),//车位数
						hotspot.getPlaytime(), 
						hotspot.getPositioning(),//定位
						hotspot.getPrice(), 
						hotspot.getPub(),
						hotspot.getRecommended_season(),//建议旅游季节
						hotspot.getRoom_facilities(),//房间设施（酒店信息）
						hotspot.getRooms(), //房间数
						hotspot.getShopping_range(),//经营范围
						hotspot.getStar(),
						hotspot.getSycDate(),
						hotspot.getTags(),
						hotspot.getTheme(),
						hotspot.getThumbPic(), 
						hotspot.getTips(), 
						hotspot.getTrafficGuide(), 
						hotspot.getType(),
						hotspot.getUpdateDate(),
						hotspot.getIsMust(),
						hotspot.getValid(), //有效性
						hotspot.getArea(),//区Code
				};   
				// Every bean reuses the same INSERT string; only the parameter array differs per
				// hotspot.
				batchList.add(new BatchSqlBean(sb.toString(), params));
			}
			//	delete
			getDBOperater().batchExecQuery(sqlList);
			//	insert
			getDBOperater().batchExecQueryWithArgs(batchList);
		}
		
	}

	@Override
	public List<WuxiHotspot> getListByCodeAndDistrictId(String districtId,
			String channelCode) throws DBException {
		List<WuxiHotspot> list = null;
		
			return list;
		
	}

	@Override
	public List<WuxiHotspot> getHotspotListByIds(List<String> ids)
			throws DBException {
		// Null or empty ids gives null. Otherwise the result follows the order of ids, skips IDs
		// with no valid published row, and repeats an entry when an ID repeats.
		List<WuxiHotspot> list = null;
		StringBuffer sb = new StringBuffer();
		// One parameterised statement is run for each ID and its row, if any, is read.
		sb.append("SELECT * FROM SM_T_WUXI_HOTSPOT WHERE ID=?  AND VALID='1' AND PUB='1' ") ;
		if (ids!=null&&ids.size()>0) {
			list = new ArrayList<WuxiHotspot>();
			for (String id : ids) {
				Cursor cursor = getDBOperater().openQuery(sb.toString(), new String[]{id}) ;
				// Only the current row is read, so each ID adds at most one hotspot.
				if (cursor != null&&cursor.getCount()>0) {
					list.add(new WuxiHotspot(cursor));
				}
				// Each cursor is closed inside the loop, so no more than one is open at a time.
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return list;
	}

	@Override
	public List<WuxiHotspot> getHotspotListByParentId(Long parentId)
			throws DBException {
		StringBuffer sb = new StringBuffer();
		List<WuxiHotspot> wuList = null;
		
		sb.append("SELECT * FROM SM_T_WUXI_HOTSPOT WHERE PARENTID=?  AND VALID='1' AND PUB='1' ") ;
		// String.valueOf turns 12L into "12" and a null parentId into the text "null"; the value
		// is compared against the TEXT column PARENTID.
		Cursor cursor = getDBOperater().openQuery(sb.toString(), new String[]{String.valueOf(parentId)}) ;
		// No child rows gives null.
		if (cursor != null&&cursor.getCount()>0) {
			wuList = new ArrayList<WuxiHotspot>();
			while(!cursor.isAfterLast()){
				WuxiHotspot w = new WuxiHotspot(cursor);
				wuList.add(w);
				cursor.moveToNext();
			}
		}
		cursor.close();	
		return wuList;
	}

	@Override
	public List<WuxiHotspot> searchByName(String keyWord,String type) throws DBException {
		StringBuffer sb = new StringBuffer();
		List<WuxiHotspot> wList = null;
		sb.append("SELECT * FROM SM_T_WUXI_HOTSPOT WHERE  NAME LIKE ?  AND VALID='1'");
		if (type != null) {
			sb.append(" AND TYPE=?");
			if(type.equals("JINGQU")){
				sb.append(" AND ISSPOT='1'");
			}
		}else {
			// With no type given, rows whose TYPE is any of these five codes are left out.
			sb.append(" AND TYPE NOT IN (");
			sb.append("'").append("CESUO").append("'");
			sb.append(",'").append("YIYUAN").append("'");
			sb.append(",'").append("TINGCHECHANG").append("'");
			sb.append(",'").append("ZIXUNDIAN").append("'");
			sb.append(",'").append("JIAYOUZHAN").append("'");
			sb.append(")");
		}
		// PUB is appended after the type clause, but the placeholders still run NAME LIKE ? first
		// and TYPE=? second.
		sb.append(" AND PUB='1'");
		
		StringBuilder s = new StringBuilder();
		// keyWord must be non-null because its length is read. It becomes the same spread pattern
		// used above, for example "ab" becomes "%a%b%".
		String[] strings = new String[keyWord.length()];
		for (int i = 0; i < keyWord.length(); i++) {
			strings[i] = keyWord.substring(i, i+1);
			s.append(strings[i]);
			s.append("%");
		}
		
		// The pattern is bound first and the type second, matching the placeholder order; with no
		// type only the pattern is bound.
		String[] queryArgs = type != null ? new String[]{"%"+s, type} : new String[]{"%"+s};
		Cursor cursor = getDBOperater().openQuery(sb.toString(), queryArgs) ;		

		// A non-null cursor always yields a list, which is empty when nothing matches.
		if (cursor != null) {
			wList = new ArrayList<WuxiHotspot>();
			while(!cursor.isAfterLast()){
				WuxiHotspot w = new WuxiHotspot(cursor);
				wList.add(w);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return wList;
	}

	@Override
	public List<WuxiHotspot> searchHotspotByCondition(String price,
			String hotspotType, String channelType,String district) throws DBException {
		// This method always returns a non-null list, empty when nothing matches.
		ArrayList<WuxiHotspot> list = new ArrayList<WuxiHotspot>();
		StringBuffer sb = new StringBuffer();
		List<String> args = new ArrayList<String>();
		sb.append("SELECT * FROM SM_T_WUXI_HOTSPOT WHERE ");
		sb.append("TYPE=?");
		// String.valueOf turns a null hotspotType into the text "null", so the query then matches
		// only rows whose TYPE is that text.
		args.add(String.valueOf(hotspotType));
		sb.append(" AND VALID='1' AND PUB='1'");
		if ("JINGQU".equals(hotspotType)) {//景区的查询状态为isSpot为1的数据
			sb.append(" AND ISSPOT=1 ");
		}
		Log.d("~~~~~~~~~~~~~", new StringBuilder(String.valueOf(hotspotType)).toString());
		// price and channelType are both appended verbatim as full SQL conditions; channelType is
		// not bound as a value here.
		if(price !=null){
			sb.append(" AND ").append(price);
		}
		if(channelType != null){
			sb.append(" AND ").append(channelType);
		}
		if(!AppMothod.isEmpty(district)){
			sb.append(" AND DISTRICTCODE = ?");
			args.add(district);
		}
		Log.w("searchSql",sb.toString());
		// Values are bound in placeholder order: the type first, then the district if it was
		// added.
		Cursor cursor = getDBOperater().openQuery(sb.toString(), args.toArray(new String[args.size()]));
		while(!cursor.isAfterLast()){
		    WuxiHotspot hotspot = new WuxiHotspot(cursor);
			list.add(hotspot);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	@Override
	public List<WuxiHotspot> getHotspotListByTypeAndIsMust(String type, int isMust)
			throws DBException {
		StringBuffer sb = new StringBuffer();
		List<WuxiHotspot> wList = null;
		// All returned rows share ISMUST=1, so in effect they are ordered by LEV then STAR, with
		// no ID tie-breaker.
		sb.append("SELECT * FROM SM_T_WUXI_HOTSPOT WHERE TYPE=? AND PUB='1' AND ISMUST=1  AND VALID='1'");
		// type must be non-null because equals is called on it; JINGQU adds the ISSPOT='1' filter.
		if(type.equals("JINGQU")){
			sb.append(" AND ISSPOT='1'");
		}
		sb.append(" ORDER BY  ISMUST DESC,LEV DESC,STAR DESC");
		Cursor cursor = getDBOperater().openQuery(sb.toString(), new String[]{type}) ;
		if (cursor != null) {
			wList = new ArrayList<WuxiHotspot>();
			while(!cursor.isAfterLast()){
				WuxiHotspot w = new WuxiHotspot(cursor);
				wList.add(w);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return wList;
		
	}
}

/*
 * Stores the stops of a route in the SQLite table ZT_T_LINESPOT and reads them back, either as
 * LineSpot rows or joined with ZT_T_HOTSPOTDAYDETAIL and SM_T_WUXI_HOTSPOT to produce MyHotspot
 * rows and price totals. Every statement goes through getDBOperater() inherited from BaseDaoImpl:
 * single statements use execQuery, batches are BatchSqlBean lists passed to
 * batchExecQueryWithArgs, and reads use openQuery. createTable must run before any other method,
 * and deleteTable followed by createTable rebuilds the table empty. REAL_ID is the only key, so ID
 * and LINEID can repeat, and deletes and updates by ID act on every matching row.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.LineSpotDao;
import cn.jaldanor.android.wuxi.domain.BatchSqlBean;
import cn.jaldanor.android.wuxi.domain.LineSpot;
import cn.jaldanor.android.wuxi.domain.MyHotspot;

import java.util.ArrayList;
import java.util.List;

public class LineSpotDaoImpl extends BaseDaoImpl implements LineSpotDao {
	
	/**
	 * Binds one insert per spot to the same SQL text and hands all of them to a single
	 * batchExecQueryWithArgs call; null or empty input returns before any SQL is built.
	 */
	@Override
	public void batchInsertLineSpots(List<LineSpot> lineSpots) throws DBException {
		if(lineSpots==null||lineSpots.isEmpty()){
			return;
		}
		List<String> sqlList=new ArrayList<String>();
		List<BatchSqlBean> batchList=new ArrayList<BatchSqlBean>();
		StringBuffer sb=new StringBuffer();
		sb.append("INSERT INTO ZT_T_LINESPOT(ID,");
		sb.append("DAYORDER,");
		sb.append("HOTORDER,");
		sb.append("INTRO,");
		sb.append("LINEID,");
		sb.append("SYCDATE,");
		sb.append("TITLE)");
		sb.append("VALUES(?,?,?,?,?,?,?)");
		
		StringBuffer deleteSql=new StringBuffer();
		deleteSql.append("DELETE FROM ZT_T_LINESPOT");
		sqlList.add(deleteSql.toString());
		for (LineSpot lineSpot : lineSpots) {
			// Values must stay in the column order of the INSERT text above; TITLE is filled from
			// getTilte.
			Object[] params={lineSpot.getId(),
					lineSpot.getDayOrder(),
					lineSpot.getHotOrder(),
					lineSpot.getIntro(),
					lineSpot.getLineId(),
					lineSpot.getSycDate(),
					lineSpot.getTilte()
					};
			BatchSqlBean sqlBean=new BatchSqlBean(sb.toString(),params);
			batchList.add(sqlBean);
		}
		getDBOperater().batchExecQueryWithArgs(batchList);
	}
	
	@Override
	public void createTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		// REAL_ID is the autoincrement key, and ID is plain TEXT with no unique constraint, so
		// inserting the same spot twice yields two rows. Plain CREATE TABLE is an SQLite error if
		// the table already exists.
		sb.append("CREATE TABLE ZT_T_LINESPOT(REAL_ID INTEGER PRIMARY KEY AUTOINCREMENT,");  
		sb.append("ID TEXT,");  
		sb.append("DAYORDER INTEGER,");  
		sb.append("HOTORDER INTEGER,");  
		sb.append("INTRO TEXT,");  
		sb.append("LINEID TEXT,");  
		sb.append("SYCDATE TEXT,");  
		sb.append("TITLE TEXT)");  
		getDBOperater().execQuery(sb.toString());  
	}

	@Override
	public void delete(String id) throws DBException {
		StringBuffer sb = new StringBuffer();  
		// Removes every row carrying this ID, since ID is not unique.
		sb.append("DELETE FROM ZT_T_LINESPOT").append(" WHERE ID=?");  
		getDBOperater().execQuery(sb.toString(), new Object[]{id});
	}

	@Override
	public void deleteTable() throws DBException {
		StringBuffer sb = new StringBuffer();  
		// Removes both rows and schema; createTable has to run again before the other methods can
		// use the table.
		sb.append("DROP TABLE ZT_T_LINESPOT");
		getDBOperater().execQuery(sb.toString());
		
	}

	@Override
	public LineSpot getLineSpotById(String id) throws DBException {
		 LineSpot lineSpot = null;  
		 StringBuffer sb = new StringBuffer();  
		 sb.append("SELECT * FROM ZT_T_LINESPOT WHERE ID=?");  
		 // Only the row at the cursor's current position is read, so when several rows share the
		 // ID just one comes back; no match returns null.
		 Cursor cursor = getDBOperater().openQuery(sb.toString(),new String[]{id});  
		 if(cursor != null && cursor.getCount()>0){  
			 lineSpot=new LineSpot(cursor);
		 }  
		 return lineSpot; 
	}

	@Override
	public List<LineSpot> getList() throws DBException {
		ArrayList<LineSpot> list = new ArrayList<LineSpot>(); 
		 StringBuffer sb = new StringBuffer();  
		 sb.append("SELECT * FROM ZT_T_LINESPOT");  
		 Cursor cursor = getDBOperater().openQuery(sb.toString(),null);  
		 // Reading starts at whatever position openQuery leaves the cursor in, with no move before
		 // the first LineSpot is built; each pass then advances one row until the cursor is past
		 // the end.
		 while(!cursor.isAfterLast()){ 
			 LineSpot lineSpot=new LineSpot(cursor);
			 list.add(lineSpot);
			 cursor.moveToNext(); 
		 }  
		 cursor.close();
		 return list; 
	}

	@Override
	public void insert(LineSpot lineSpot) throws DBException {
		StringBuffer sb=new StringBuffer();
		sb.append("INSERT INTO ZT_T_LINESPOT(ID,");
		sb.append("DAYORDER,");
		sb.append("HOTORDER,");
		sb.append("INTRO,");
		sb.append("LINEID,");
		sb.append("SYCDATE,");
		sb.append("TITLE)");
		sb.append("VALUES(?,?,?,?,?,?,?)");
		// Same column order as the INSERT text. Nothing checks for an existing ID, so this adds a
		// row even when one with the same ID is present; update changes rows in place instead.
		Object[] params={lineSpot.getId(),
				lineSpot.getDayOrder(),
				lineSpot.getHotOrder(),
				lineSpot.getIntro(),
				lineSpot.getLineId(),
				lineSpot.getSycDate(),
				lineSpot.getTilte()
				};
		getDBOperater().execQuery(sb.toString(), params);
	}

	/**
	 * Changes the existing rows with this ID in place rather than adding a new row.
	 */
	@Override
	public void update(LineSpot lineSpot) throws DBException {
		StringBuffer sb=new StringBuffer();
		sb.append("UPDATE ZT_T_LINESPOT SET ");
		sb.append("DAYORDER=?,");
		sb.append("HOTORDER=?,");
		sb.append("INTRO=?,");
		sb.append("LINEID=?,");
		sb.append("SYCDATE=?,");
		sb.append("TITLE=? ");
		sb.append("WHERE ID=?");
		// Order follows the placeholders: the six SET values first, then the ID last for the WHERE
		// clause.
		Object[] params={lineSpot.getDayOrder(),
				lineSpot.getHotOrder(),
				lineSpot.getIntro(),
				lineSpot.getLineId(),
				lineSpot.getSycDate(),
				lineSpot.getTilte(),
				lineSpot.getId()
				};
		getDBOperater().execQuery(sb.toString(), params);
	}

	@Override
	public List<LineSpot> getListByLineId(String lineId) throws DBException { 
		ArrayList<LineSpot> list = new ArrayList<LineSpot>(); 
		 StringBuffer sb = new StringBuffer();  
		 // Sorts by day first, then by position within the day, so for a line with days 1 and 2,
		 // all day-1 stops come in HOTORDER before any day-2 stop.
		 sb.append("SELECT * FROM ZT_T_LINESPOT WHERE LINEID=? ORDER BY DAYORDER ,HOTORDER");  
		 Cursor cursor = getDBOperater().openQuery(sb.toString(),new String[]{lineId});  
		 while(!cursor.isAfterLast()){ 
			 LineSpot lineSpot=new LineSpot(cursor);
			 list.add(lineSpot);
			 cursor.moveToNext(); 
		 }  
		 cursor.close();
		 return list; 
	}
	
	/***
	 * 计算一条线的总价格
	 */
	public float getTotalPriceByLineId(String lineId) throws Exception {
		 // Joins each stop of the line to its day-detail rows and, through HOTSPOTID, to the
		 // hotspot price. The prices are then summed in Java because each one is read as a string
		 // and filtered first.
		 float price=0f;
		 StringBuffer sb = new StringBuffer();  
		 sb.append("SELECT T2.price price ");  
		 sb.append("FROM ");
		 sb.append("ZT_T_LINESPOT T1 INNER JOIN ");
		 sb.append("( SELECT T4.PRICE price,T3.LINESPOTID linespotId ");
		 sb.append("FROM ZT_T_HOTSPOTDAYDETAIL T3 INNER JOIN SM_T_WUXI_HOTSPOT T4 ON T3.HOTSPOTID=T4.ID) T2 ");
		 sb.append("ON T1.ID=T2.linespotId WHERE T1.LINEID=?");
		Cursor cursor = getDBOperater().openQuery(sb.toString(),
				new String[] { lineId });
		if (cursor != null && cursor.getCount() > 0) { 
			while (!cursor.isAfterLast()) {
				String itemPrice = cursor.getString(cursor
						.getColumnIndex("price"));
				// Null, blank and 免费 entries are skipped so that Float.valueOf only sees other
				// values; for example, prices "30", "", "免费" and "12.5" sum to 42.5. Any other
				// non-numeric text makes Float.valueOf throw NumberFormatException, which leaves
				// through the throws clause.
				if (itemPrice != null && !itemPrice.trim().equals("")&&!itemPrice.equals("免费")) {
					float fitem = Float.valueOf(itemPrice);
					price +=fitem;
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		return price;
	}

	/***
	 * 计算一个景点的总价格
	 */
	public float getTotalPriceByLinespotId(String linespotId) throws Exception {
		 // Same sum as getTotalPriceByLineId but limited to one stop; every detail row of that
		 // stop counts, so a hotspot listed twice for it is added twice.
		 float price=0f;
		 StringBuffer sb = new StringBuffer();  
		 sb.append("SELECT T2.price price ");  
		 sb.append("FROM ");
		 sb.append("ZT_T_LINESPOT T1 INNER JOIN ");
		 sb.append("( SELECT T4.PRICE price,T3.LINESPOTID linespotId ");
		 sb.append("FROM ZT_T_HOTSPOTDAYDETAIL T3 INNER JOIN SM_T_WUXI_HOTSPOT T4 ON T3.HOTSPOTID=T4.ID) T2 ");
		 // The stop filter sits in the ON clause; with an INNER JOIN it filters the same way a
		 // WHERE clause would.
		 sb.append("ON T1.ID=T2.linespotId AND T2.linespotId=?");
		Cursor cursor = getDBOperater().openQuery(sb.toString(),
				new String[] { linespotId });
		if (cursor != null && cursor.getCount() > 0) {
			while (!cursor.isAfterLast()) {
				String itemPrice = cursor.getString(cursor
						.getColumnIndex("price"));
				if (itemPrice != null && !itemPrice.trim().equals("")&&!itemPrice.equals("免费")) {
					float fitem = Float.valueOf(itemPrice);
					price +=fitem;
				}
				cursor.moveToNext();
			}
		}
		cursor.close();
		return price;
	}

	@Override
	public List<LineSpot> getListByLineAndDay(String lineId, String dayOrder)
			throws DBException {
		ArrayList<LineSpot> list = new ArrayList<LineSpot>(); 
		 StringBuffer sb = new StringBuffer();  
		 // dayOrder is bound as text; SQLite applies DAYORDER's INTEGER affinity when comparing,
		 // so "2" matches a stored 2.
		 sb.append("SELECT * FROM ZT_T_LINESPOT WHERE LINEID=? AND DAYORDER=?");  
		 Cursor cursor = getDBOperater().openQuery(sb.toString(),new String[]{lineId,dayOrder});  
		 while(!cursor.isAfterLast()){ 
			 LineSpot lineSpot=new LineSpot(cursor);
			 list.add(lineSpot);
			 cursor.moveToNext(); 
		 }  
		 cursor.close();
		 return list; 
	}

	@Override
	public void batchDeleteLineSpots(List<LineSpot> lineSpots)
			throws DBException {
		// Null or empty input does nothing. Otherwise one DELETE per spot runs in one batch, and
		// each DELETE removes all rows sharing that spot's ID.
		if(lineSpots!=null&&lineSpots.size()>0){
			List<BatchSqlBean> sqls=new ArrayList<BatchSqlBean>();
			StringBuffer sb = new StringBuffer();  
			sb.append("DELETE FROM ZT_T_LINESPOT WHERE ID=?");
			for (LineSpot lineSpot : lineSpots) {
				String[] params={lineSpot.getId()};
				BatchSqlBean bsb=new BatchSqlBean(sb.toString(),params);
				sqls.add(bsb);
			}
			getDBOperater().batchExecQueryWithArgs(sqls);
		}
	}

	@Override
	public void deleteLineSpotsByLineId(String lineServerId) throws DBException {
		List<BatchSqlBean> sqls=new ArrayList<BatchSqlBean>();
		StringBuffer sb = new StringBuffer();  
		sb.append("DELETE FROM ZT_T_LINESPOT WHERE LINEID=?");
		// A null lineServerId becomes the text "null" through this concatenation, so it matches
		// only rows storing that text, not rows whose LINEID is null.
		String[] params={lineServerId+""};
		BatchSqlBean bsb=new BatchSqlBean(sb.toString(),params);
		sqls.add(bsb);
		getDBOperater().batchExecQueryWithArgs(sqls);
	}

	@Override
	public List<MyHotspot> getMyhotspotsByLineId(String lineId) throws DBException { 
		 // Stays null when the query finds nothing, so callers get null rather than an empty list.
		 List<MyHotspot> list = null; 
		 StringBuffer sb = new StringBuffer();  
		 sb.append("SELECT T1.DAYORDER dayOrder,");  
		 sb.append("T1.HOTORDER hotOrder,");
		 sb.append("T1.LINEID lineID,");
		 sb.append("T1.TITLE title,");
		 sb.append("T1.ID linespotId,");
		 sb.append("T2.name name,");
		 sb.append("T2.detailId detailId,");
		 sb.append("T2.intro intro,");
		 sb.append("T2.orderId orderId,");
		 sb.append("T2.endTime endTime,");
		 sb.append("T2.startTime startTime,");
		 sb.append("T2.lon lon,");
		 sb.append("T2.lonOff lonOff,");
		 sb.append("T2.latOff latOff,");
		 sb.append("T2.type type,");
		 sb.append("T2.price price,");
		 sb.append("T2.lat lat,");
		 sb.append("T2.audio audio,");
		 sb.append("T2.hotspotLev hotspotLev,");
		 sb.append("T2.hotspotId hotspotId,");
		 sb.append("T2.img img ");   
		 // The LEFT JOIN keeps stops that have no detail row, with all their T2 columns null; the
		 // inner subquery keeps only detail rows whose HOTSPOTID matches a hotspot.
		 sb.append("FROM ZT_T_LINESPOT T1 LEFT JOIN ");
		 sb.append("(SELECT T3.LINESPOTID linespotId,");
		 sb.append("T3.HOTSPOTNAME name,");
		 sb.append("T3.ID detailId,");
		 sb.append("T3.HOTSPOTINTRO intro,");
		 sb.append("T3.ENDTIME endTime,");
		 sb.append("T3.STARTTIME startTime,");
		 sb.append("T3.ORDERID orderId,");
		 sb.append("T4.LNG lon,");
		 sb.append("T4.PRICE price,");
		 sb.append("T4.LNGOFF lonOff,");
		 sb.append("T4.LAGOFF latOff,");
		 sb.append("T4.LAG lat,");
		 sb.append("T4.TYPE type,");
		 sb.append("T4.LEV hotspotLev,");
		 sb.append("T4.AUDIOPATH audio,");
		 sb.append("T3.HOTSPOTID hotspotId,");
		 sb.append("T3.HOTSPOTTHUMBIMG img ");   
		 sb.append("FROM ZT_T_HOTSPOTDAYDETAIL T3 INNER JOIN SM_T_WUXI_HOTSPOT T4 ON T3.HOTSPOTID=T4.ID) T2 ");
		 sb.append("ON T1.ID=T2.linespotId ");
		 // GROUP BY collapses rows with the same day, title and hotspot into one, and SQLite takes
		 // the remaining columns from one row of each group. Results are ordered by day, then stop
		 // position, then the detail's ORDERID.
		 sb.append("WHERE T1.LINEID=? GROUP by T1.DAYORDER,T1.TITLE,T2.hotspotId ORDER BY T1.DAYORDER , T1.HOTORDER ,T2.orderId");
		 Cursor cursor = getDBOperater().openQuery(sb.toString(),new String[]{lineId});
		 if(cursor!=null&&cursor.getCount()>0){
			 list = new ArrayList<MyHotspot>(); 
			 while(!cursor.isAfterLast()){ 
				 MyHotspot myHotspot=new MyHotspot(cursor);
				 list.add(myHotspot);
				 cursor.moveToNext(); 
			 }  
		 }
		 cursor.close();
		 return list; 
	}

	@Override
	public List<MyHotspot> getMyhotspotsByLineIdAndDay(String lineId, String day)
			throws DBException {
		// Same query as getMyhotspotsByLineId, narrowed to one day; it also returns null, not an
		// empty list, when nothing matches.
		List<MyHotspot> list = null; 
		 StringBuffer sb = new StringBuffer();  
		 sb.append("SELECT T1.DAYORDER dayOrder,");  
		 sb.append("T1.HOTORDER hotOrder,");
		 sb.append("T1.LINEID lineID,");
		 sb.append("T1.TITLE title,");
		 sb.append("T1.ID linespotId,");
		 sb.append("T2.name name,");
		 sb.append("T2.detailId detailId,");
		 sb.append("T2.intro intro,");
		 sb.append("T2.orderId orderId,");
		 sb.append("T2.lon lon,");
		 sb.append("T2.lonOff lonOff,");
		 sb.append("T2.latOff latOff,");
		 sb.append("T2.type type,");
		 sb.append("T2.price price,");
		 sb.append("T2.lat lat,");
		 sb.append("T2.hotspotLev hotspotLev,");
		 sb.append("T2.endTime endTime,");
		 sb.append("T2.startTime startTime,");
		 sb.append("T2.audio audio,");
		 sb.append("T2.hotspotId hotspotId,");
		 sb.append("T2.img img ");   
		 sb.append("FROM ZT_T_LINESPOT T1 LEFT JOIN ");
		 sb.append("(SELECT T3.LINESPOTID linespotId,");
		 sb.append("T3.HOTSPOTNAME name,");
		 sb.append("T3.ID detailId,");
		 sb.append("T3.HOTSPOTINTRO intro,");
		 sb.append("T3.ORDERID orderId,");
		 sb.append("T3.ENDTIME endTime,");
		 sb.append("T3.STARTTIME startTime,");
		 sb.append("T4.LNG lon,");
		 sb.append("T4.PRICE price,");
		 sb.append("T4.LNGOFF lonOff,");
		 sb.append("T4.LAGOFF latOff,");
		 sb.append("T4.LAG lat,");
		 sb.append("T4.LEV hotspotLev,");
		 sb.append("T4.TYPE type,");
		 sb.append("T4.AUDIOPATH audio,");
		 sb.append("T3.HOTSPOTID hotspotId,");
		 sb.append("T3.HOTSPOTTHUMBIMG img ");   
		 sb.append("FROM ZT_T_HOTSPOTDAYDETAIL T3 INNER JOIN SM_T_WUXI_HOTSPOT T4 ON T3.HOTSPOTID=T4.ID) T2 ");
		 sb.append("ON T1.ID=T2.linespotId ");
		 sb.append("WHERE T1.LINEID=? AND T1.DAYORDER=? GROUP by T1.DAYORDER,T1.TITLE,T2.hotspotId ORDER BY T1.DAYORDER , T1.HOTORDER ,T2.orderId");
		 Cursor cursor = getDBOperater().openQuery(sb.toString(),new String[]{lineId,day});  
		 if(cursor!=null&&cursor.getCount()>0){
			 list = new ArrayList<MyHotspot>(); 
			 while(!cursor.isAfterLast()){ 
				 MyHotspot myHotspot=new MyHotspot(cursor);
				 list.add(myHotspot);
				 cursor.moveToNext(); 
			 }  
		 }
		 cursor.close();
		 return list; 
	}

	@Override
	public List<LineSpot> getStrListByLineId(String lineId) throws DBException {
		List<LineSpot> list=new ArrayList<LineSpot>();
		StringBuffer sb=new StringBuffer();
		sb.append("SELECT ");
		// Grouping by DAYORDER and TITLE leaves one row per title per day, so two stops titled
		// alike on day 1 come back once, with the other columns taken from one of them.
		sb.append(" * FROM ZT_T_LINESPOT WHERE LINEID=? group by DAYORDER ,TITLE ORDER BY DAYORDER ,HOTORDER");
		Cursor cursor = getDBOperater().openQuery(sb.toString(),new String[]{lineId});
		while(!cursor.isAfterLast()){ 
			 LineSpot lineSpot=new LineSpot(cursor);
			 list.add(lineSpot);
			 cursor.moveToNext(); 
		 }  
		cursor.close();
		return list;
	}

}

/*
 * Persists HotspotDayDetail rows in ZT_T_HOTSPOTDAYDETAIL, whose ten TEXT columns have no primary
 * key or unique constraint. Each row links to a line spot through LINESPOTID and to a hotspot
 * through HOTSPOTID, and most deletes select rows by one or both of them. Single statements go
 * through execQuery and lists through batchExecQueryWithArgs, with one BatchSqlBean per row
 * sharing the same SQL text. Reads map cursor rows to HotspotDayDetail objects and close the
 * cursor.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.HotspotDayDetailDao;
import cn.jaldanor.android.wuxi.domain.BatchSqlBean;
import cn.jaldanor.android.wuxi.domain.HotspotDayDetail;
import cn.jaldanor.android.wuxi.domain.LineSpot;

import java.util.ArrayList;
import java.util.List;

public class HotspotDayDetailDaoImpl extends BaseDaoImpl implements HotspotDayDetailDao{

	/**
	 * <p>批量插入</p>
	 * @param hotspotDayDetails
	 * @throws DBException 
	 */
	@Override
	public void batchInsertHotspotDayDetails(List<HotspotDayDetail> hotspotDayDetails) throws DBException {
		if(hotspotDayDetails == null || hotspotDayDetails.isEmpty())
			return;
		
		List<String> sqlList = new ArrayList<String>();
		List<BatchSqlBean> batchList = new ArrayList<BatchSqlBean>();
		
		StringBuffer sb = new StringBuffer();
		// This column list puts ORDERID, ENDTIME, STARTTIME in a different order from CREATE
		// TABLE. Values bind by this list, so params must keep this order.
		sb.append("INSERT INTO ZT_T_HOTSPOTDAYDETAIL(ID,");
		sb.append("HOTSPOTDAYLINEID,");
		sb.append("HOTSPOTID,");
		sb.append("HOTSPOTNAME,");
		sb.append("HOTSPOTINTRO,");
		sb.append("HOTSPOTTHUMBIMG,");
		sb.append("ORDERID,");
		sb.append("ENDTIME,");
		sb.append("STARTTIME,");
		sb.append("LINESPOTID)");
		sb.append("VALUES(?,?,?,?,?,?,?,?,?,?)");
		
		StringBuffer deleteSql = new StringBuffer();
		deleteSql.append("DELETE FROM ZT_T_HOTSPOTDAYDETAIL");
		sqlList.add(deleteSql.toString());
		
		// One bean per detail; every bean shares the same INSERT text and differs only in its
		// params.
		for(HotspotDayDetail hotspotDayDetail : hotspotDayDetails){
			
			Object[] params = new Object[]{
				hotspotDayDetail.getId(),	
				hotspotDayDetail.getHotspotDaylineId(),
				hotspotDayDetail.getHotspotId(),
				hotspotDayDetail.getHotspotName(),
				hotspotDayDetail.getHotspotIntro(),
				hotspotDayDetail.getHotspotThumbImg(),
				hotspotDayDetail.getOrderId(),
				hotspotDayDetail.getEndTime(),
				hotspotDayDetail.getStartTime(),
				hotspotDayDetail.getLineSpotId()
			};
			batchList.add(new BatchSqlBean(sb.toString(), params));		
		}
		
		this.getDBOperater().batchExecQueryWithArgs(batchList);
	}

	@Override
	public void createTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		// ID is plain TEXT without PRIMARY KEY, so duplicate IDs are accepted and an ID lookup can
		// match several rows.
		sb.append("CREATE TABLE ZT_T_HOTSPOTDAYDETAIL(ID TEXT,");
		sb.append("HOTSPOTDAYLINEID TEXT,");
		sb.append("HOTSPOTID TEXT,");
		sb.append("HOTSPOTNAME TEXT,");
		sb.append("HOTSPOTINTRO TEXT,");
		sb.append("HOTSPOTTHUMBIMG TEXT,");
		sb.append("STARTTIME TEXT,");
		sb.append("ENDTIME TEXT,");
		sb.append("ORDERID TEXT,");
		sb.append("LINESPOTID TEXT)");
		
		this.getDBOperater().execQuery(sb.toString());
	}

	@Override
	public void delete(String linespotId, String hotspotId) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ZT_T_HOTSPOTDAYDETAIL WHERE LINESPOTID=? AND HOTSPOTID=?");
		// Removes every row for this line spot and hotspot pair, and the arguments bind in that
		// order.
		this.getDBOperater().execQuery(sb.toString(), new String []{linespotId,hotspotId});
	}

	@Override
	public void deleteTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DROP TABLE ZT_T_HOTSPOTDAYDETAIL");
		this.getDBOperater().execQuery(sb.toString());
	}

	@Override
	public HotspotDayDetail getHotspotDayDetailById(String id) throws DBException {
		HotspotDayDetail dayDetail = null;;
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM ZT_T_HOTSPOTDAYDETAIL WHERE ID=?");
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(), new String [] {id});
		// Only the row at the cursor's current position is read, so other rows with the same ID
		// are ignored, and no match returns null.
		if(cursor != null && cursor.getCount() > 0){
			
			dayDetail = new HotspotDayDetail(cursor);
		}
		if(cursor != null){
			cursor.close();
		}
		return dayDetail;
	}
	
	/**
	 * Joins to ZT_T_LINESPOT to find details through a line spot's LINEID. For example, lineId
	 * "L1" matches details whose LINESPOTID equals the ID of any line spot with LINEID "L1".
	 */
	public HotspotDayDetail getHotspotDayDetailByLineId(String lineId) throws DBException {
		HotspotDayDetail dayDetail = null;;
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT T1.* FROM ZT_T_HOTSPOTDAYDETAIL T1,ZT_T_LINESPOT T2 WHERE T1.LINESPOTID=T2.ID AND T2.LINEID=?");
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(), new String [] {lineId});
		if(cursor != null && cursor.getCount() > 0){
			
			// Moves to the first joined row explicitly, so only that row becomes the result and
			// any others are dropped.
			cursor.moveToFirst();
			dayDetail = new HotspotDayDetail(cursor);
		}
		if(cursor != null){
			cursor.close();
		}
		return dayDetail;
	}

	@Override
	public List<HotspotDayDetail> getListByLineSpotId(String lineSpotId) throws DBException {
		// Created before the query, so no match returns an empty list rather than null, since an
		// empty cursor reports isAfterLast and skips the loop.
		List<HotspotDayDetail> list = new ArrayList<HotspotDayDetail>();;
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM ZT_T_HOTSPOTDAYDETAIL WHERE LINESPOTID=?");
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(), new String [] {lineSpotId});
		while(!cursor.isAfterLast()){
			
			HotspotDayDetail dayDetail = new HotspotDayDetail(cursor);
			list.add(dayDetail);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	@Override
	public void insert(HotspotDayDetail hotspotDayDetail) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ZT_T_HOTSPOTDAYDETAIL(ID,");
		sb.append("HOTSPOTDAYLINEID,");
		sb.append("HOTSPOTID,");
		sb.append("HOTSPOTNAME,");
		sb.append("HOTSPOTINTRO,");
		sb.append("HOTSPOTTHUMBIMG,");
		sb.append("ORDERID,");
		sb.append("ENDTIME,");
		sb.append("STARTTIME,");
		sb.append("LINESPOTID)");
		sb.append("VALUES(?,?,?,?,?,?,?,?,?,?)");
		// Same column order as the batch insert, with ORDERID before ENDTIME and STARTTIME.
		Object[] params = new Object[]{
			hotspotDayDetail.getId(),	
			hotspotDayDetail.getHotspotDaylineId(),
			hotspotDayDetail.getHotspotId(),
			hotspotDayDetail.getHotspotName(),
			hotspotDayDetail.getHotspotIntro(),
			hotspotDayDetail.getHotspotThumbImg(),
			hotspotDayDetail.getOrderId(),
			hotspotDayDetail.getEndTime(),
			hotspotDayDetail.getStartTime(),
			hotspotDayDetail.getLineSpotId()
		};
		this.getDBOperater().execQuery(sb.toString(), params);
	}

	@Override
	public void update(HotspotDayDetail hotspotDayDetail) throws DBException {
		StringBuffer sb = new StringBuffer();
		// Update rewrites every column of the rows matching ID, including ENDTIME and
		// STARTTIME.
		sb.append("UPDATE ZT_T_HOTSPOTDAYDETAIL SET ");
		sb.append("HOTSPOTDAYLINEID=?,");
		sb.append("HOTSPOTID=?,");
		sb.append("HOTSPOTNAME=?,");
		sb.append("HOTSPOTINTRO=?,");
		sb.append("HOTSPOTTHUMBIMG=?,");
		sb.append("ORDERID=?,");
		sb.append("ENDTIME=?,");
		sb.append("STARTTIME=?,");
		sb.append("LINESPOTID=? ");
		sb.append("WHERE ID=?");
		// ID comes last because it binds to the WHERE placeholder after the nine SET values.
		Object[] params = new Object[]{
			hotspotDayDetail.getHotspotDaylineId(),
			hotspotDayDetail.getHotspotId(),
			hotspotDayDetail.getHotspotName(),
			hotspotDayDetail.getHotspotIntro(),
			hotspotDayDetail.getHotspotThumbImg(),
			hotspotDayDetail.getOrderId(),
			hotspotDayDetail.getEndTime(),
			hotspotDayDetail.getStartTime(),
			hotspotDayDetail.getLineSpotId(),
			hotspotDayDetail.getId()
		};
		this.getDBOperater().execQuery(sb.toString(), params);
	}

	/**
	 * <p>获取所有节点</p>
	 * @return
	 * @throws DBException 
	 */
	@Override
	public List<HotspotDayDetail> getList() throws DBException {
		List<HotspotDayDetail> list = new ArrayList<HotspotDayDetail>();;
		StringBuffer sb = new StringBuffer();
		// Reads the whole table with no ORDER BY, so row order is whatever SQLite returns.
		sb.append("SELECT * FROM ZT_T_HOTSPOTDAYDETAIL");
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(), null);
		while(!cursor.isAfterLast()){
			
			HotspotDayDetail dayDetail = new HotspotDayDetail(cursor);
			list.add(dayDetail);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	@Override
	public void batchDeleteHotspotDayDetails(List<HotspotDayDetail> hotspotDayDetails) throws DBException {
		// Null or empty input returns without touching the database.
		if(hotspotDayDetails==null || hotspotDayDetails.size()<=0)
			return;
		
		List<BatchSqlBean> beans = new ArrayList<BatchSqlBean>();
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ZT_T_HOTSPOTDAYDETAIL WHERE LINESPOTID=? AND HOTSPOTID=?");
		for(HotspotDayDetail hotspotDayDetail : hotspotDayDetails){
			
			Object[] params = new Object[]{
				hotspotDayDetail.getLineSpotId(),	
				hotspotDayDetail.getHotspotId()
			};
			// Each bean reuses this SQL with the detail's own LINESPOTID and HOTSPOTID, removing
			// all rows for each pair.
			beans.add(new BatchSqlBean(sb.toString(), params));
		}
		
		this.getDBOperater().batchExecQueryWithArgs(beans);
	}

	@Override
	public void batchDeleteDayDetailsByLinespots(List<LineSpot> lineSpots) throws DBException {
		if(lineSpots==null || lineSpots.size()<=0)
			return;
		
		List<BatchSqlBean> beans = new ArrayList<BatchSqlBean>();
		StringBuffer sb = new StringBuffer();
		// Removes all details under each given line spot, one statement per LineSpot.
		sb.append("DELETE FROM ZT_T_HOTSPOTDAYDETAIL WHERE LINESPOTID=?");
		for(LineSpot lineSpot : lineSpots){
			
			Object[] params = new Object[]{
				lineSpot.getId(),	
			};
			beans.add(new BatchSqlBean(sb.toString(), params));
		}
		
		this.getDBOperater().batchExecQueryWithArgs(beans);
	}

	@Override
	public void delete(String linespotId) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ZT_T_HOTSPOTDAYDETAIL WHERE LINESPOTID=?");
		// Single-id form of batchDeleteDayDetailsByLinespots: every detail under this line spot is
		// removed.
		this.getDBOperater().execQuery(sb.toString(), new String []{linespotId});	
	}

	@Override
	public void deleteByHotspotId(String id, String hotspotId) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ZT_T_HOTSPOTDAYDETAIL WHERE LINESPOTID=? AND HOTSPOTID=?");
		// Same statement as delete(linespotId, hotspotId), so the first argument binds to
		// LINESPOTID.
		this.getDBOperater().execQuery(sb.toString(), new String[]{id, hotspotId});
	}

	@Override
	public void deleteHotspot(String hotspotId) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ZT_T_HOTSPOTDAYDETAIL WHERE HOTSPOTID=?");
		// Matches HOTSPOTID alone, so this hotspot's details are removed under every line spot.
		this.getDBOperater().execQuery(sb.toString(), new String[]{hotspotId});
	}

}

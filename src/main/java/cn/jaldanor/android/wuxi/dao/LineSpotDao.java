/*
 * Declares the persistence contract for LineSpot records. It covers single and batch writes,
 * lookups by String identifiers, queries scoped by a line id and optionally a day index, and table
 * creation and removal. Every method may throw the checked DBException, so callers must handle or
 * propagate it.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.LineSpot;
import cn.jaldanor.android.wuxi.domain.MyHotspot;

import java.util.List;

public interface LineSpotDao {
	public List<LineSpot> getList() throws DBException;

	public LineSpot getLineSpotById(String lineSpotId) throws DBException;

	public void insert(LineSpot lineSpot) throws DBException;

	public void batchInsertLineSpots(List<LineSpot> lineSpots)
			throws DBException;

	public void batchDeleteLineSpots(List<LineSpot> lineSpots)
			throws DBException;

	public void update(LineSpot lineSpot) throws DBException;

	/**
	 * 删除lineSpot
	 * 
	 * @param lineSpotId
	 * @throws DBException
	 */
	public void delete(String lineSpotId) throws DBException;

	public List<LineSpot> getListByLineId(String lineId) throws DBException;
	
	/**
	 * Unlike the other line queries, the two MyHotspot methods return MyHotspot elements rather
	 * than LineSpot, so their results cannot be mixed with those of getListByLineId or
	 * getListByLineAndDay.
	 */
	public List<MyHotspot> getMyhotspotsByLineId(String lineId) throws DBException;
	
	public List<MyHotspot> getMyhotspotsByLineIdAndDay(String lineId,String dayIndex) throws DBException;

	public List<LineSpot> getListByLineAndDay(String lineId, String dayIndex) throws DBException;

	public List<LineSpot> getStrListByLineId(String lineId) throws DBException;
	
	public void createTable() throws DBException;
	
	public void deleteTable() throws DBException;

	public void deleteLineSpotsByLineId(String lineId)
			throws DBException;
}

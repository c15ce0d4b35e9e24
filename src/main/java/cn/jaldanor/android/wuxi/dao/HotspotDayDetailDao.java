/*
 * Defines create, read, update and delete operations on HotspotDayDetail rows, keyed by String
 * ids. It also covers batch insert, batch delete and bulk removal driven by a list of LineSpot
 * objects. Every method declares DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.HotspotDayDetail;
import cn.jaldanor.android.wuxi.domain.LineSpot;

import java.util.List;

/**
 *@description 操作ZT_T_HOTSPOTDAYDETAIL表接口
 *
 */
public interface HotspotDayDetailDao {

	/**
	 *@update
	 * @param lineSpot
	 */
	public void update(HotspotDayDetail lineSpot) throws DBException;

	/**
	 * @delete
	 * @param id
	 */
	public void delete(String id) throws DBException;

	/**
	 * @delete
	 * @param serverId
	 */
	public void deleteHotspot(String serverId) throws DBException;

	/**
	 * @insert
	 * @param lineSpot
	 */
	public void insert(HotspotDayDetail lineSpot) throws DBException;

	public void batchInsertHotspotDayDetails(List<HotspotDayDetail> hotspotDayDetails) throws DBException;

	/**
	 * @createTable
	 */
	public void createTable() throws DBException;

	/**
	 * @deleteTable
	 */
	public void deleteTable() throws DBException;

	public List<HotspotDayDetail> getListByLineSpotId(String lineSpotId) throws DBException;

	/**
	 * This overloads delete(String id), and Java chooses between them by argument count; this form
	 * names a line spot and a hotspot together.
	 */
	public void delete(String lineSpotId, String hotspotId) throws DBException;

	public void batchDeleteHotspotDayDetails(List<HotspotDayDetail> hotspotDayDetails) throws DBException;

	public List<HotspotDayDetail> getList() throws DBException;

	public void batchDeleteDayDetailsByLinespots(final List<LineSpot> lineSpots) throws DBException;

	public HotspotDayDetail getHotspotDayDetailById(String serverId) throws DBException;

	/**
	 * The hotspot id comes first here, whereas delete(lineSpotId, hotspotId) above takes it
	 * second. All the arguments are Strings, so swapped values still compile.
	 */
	public void deleteByHotspotId(String hotspotId, String lineId) throws DBException;
}

/*
 * Declares storage for Line records keyed by String ids: table upkeep, lookups by id, server id
 * and district, a separate set of own lines with their own insert, list and delete, and two
 * methods that fetch lines from an API. Every method declares DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.Line;

import java.util.List;

/**
 * @description 操作ZT_T_LINE表接口
 * 
 */
public interface LineDao {

	/**
	 * @update
	 * @param line
	 */
	public void update(Line line) throws DBException;

	/**
	 * @delete
	 * @param id
	 */
	public void delete(String id) throws DBException;

	/**
	 * @insert
	 * @param line
	 */
	public void insert(Line line) throws DBException;

	/**
	 * @createTable
	 */
	public void createTable() throws DBException;

	/**
	 * @deleteTable
	 */
	public void deleteTable() throws DBException;

	/**
	 * @param districtId
	 * @return
	 */
	public List<Line> getListByDistrictId(String districtId) throws DBException;

	public Line getLineByServerId(String serverId) throws DBException;

	public List<Line> getListAll() throws DBException;

	public void batchInsertLines(List<Line> lineList) throws DBException;

	public List<Line> getOwnLines() throws DBException;

	public void deleteOwnLines() throws DBException;

	public void batchDeleteLines(List<Line> lines) throws DBException;

	public void insertOwnLine(Line line) throws DBException;

	public Line getLineById(String id) throws DBException;

	/**
	 * Parameters run pageSize then page, both Integer, so swapped values compile. The no-argument
	 * method below is spelled getLInesFromApi, a separate name, not an overload of this one.
	 */
	public List<Line> getLinesFromApi(Integer pageSize, Integer page, String districtCode) throws DBException;

	public List<Line> getLInesFromApi() throws DBException;
}

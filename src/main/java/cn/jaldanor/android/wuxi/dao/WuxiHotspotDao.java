/*
 * Declares the storage contract for WuxiHotspot records. It covers lookups by String id, by a list
 * of ids and by a Long parent id; filtered queries over channel code, type, district id and name;
 * two sorted queries that take coordinates; and insert, batch insert, update, delete and table
 * management. Every method may throw DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;

import java.util.List;

public interface WuxiHotspotDao {

	public List<WuxiHotspot> getFiveHotspotListByType(String type) throws DBException;
	
	public List<WuxiHotspot> getHotspotListByIds(List<String> ids) throws DBException;
	
	public List<WuxiHotspot> getHotspotListByChannelCode(String channelCode, String type, String districtId) throws DBException;

	public List<WuxiHotspot> searchHotspotByCondition(String name,String type,String code, String districtId) throws DBException;

	public WuxiHotspot getHotspotById(String hotspotId) throws DBException;
	
	public void updateHotspotDes(WuxiHotspot hotspot) throws DBException;

	/**
	 * isMust is an int flag while the other filters are Strings, and the contract sets no allowed
	 * values for it.
	 */
	public List<WuxiHotspot> getHotspotListByTypeAndIsMust(String type, int isMust) throws DBException;

	public List<WuxiHotspot> searchByName(String findStr, String type) throws DBException;
	
	/**
	 * Both sorted queries share one parameter list, and lat and lng arrive as Strings, so the
	 * implementation must parse them if it uses them as numbers.
	 */
	public List<WuxiHotspot> getModuleListBySort(String channelCode, String districtId, String type, String name, String sort, String lat, String lng) throws DBException;
	
	public List<WuxiHotspot> getHotspotListBySort(String channelCode, String districtId, String type, String name, String sort, String lat, String lng) throws DBException;
	
	public List<WuxiHotspot> getHotspotListByType(String districtId) throws DBException;
	
	public void insert(WuxiHotspot hotspot) throws DBException;
	
	public void batchInsertHotspots(List<WuxiHotspot> hotspotList) throws DBException;

	public void delete(String id) throws DBException;

	public void update(WuxiHotspot hotspot) throws DBException;

	/** 
	 * 根据父类id返回子列表
	 * @param parentId
	 * @return List<WuxiHotspot>
	 * @throws DBException
	 */
	public List<WuxiHotspot> getHotspotListByParentId(Long parentId) throws DBException;
	/**
	 * 根据code和districtId
	 * @param code
	 * @param districtId
	 * @return List<WuxiHotspot>
	 * @throws DBException
	 */
	public List<WuxiHotspot> getListByCodeAndDistrictId(String code, String districtId)throws DBException;

	public void createTable() throws DBException;
	
	public void deleteTable() throws DBException;
}

/*
 * Declares storage operations for HotspotModule records, keyed by a Long id for single lookup and
 * deletion, while the list query filters by a String district id. It offers plain insert and
 * update alongside saveOrUpdate and a batch insert, and every method may throw DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.HotspotModule;

import java.util.List;

/**
 * 无锡热点-板块相关信息操作DAO
 * @ClassName: ModuleDao 
 *
 */
public interface ModuleDao {

	public List<HotspotModule> getHotspotModuleList(String districtId) throws DBException;
	
	public HotspotModule getHotspotModuleByCondition(Long hotspotModuleId) throws DBException;
	
	public void insertHotspotModule(HotspotModule hotspotModule) throws DBException;
	
	public void updateHotspotModule(HotspotModule hotspotModule) throws DBException;
	
	public void deleteById(Long hotspotModuleId) throws DBException;
	
	public void batchInsertHotspotModules(List<HotspotModule> hotspotModules) throws DBException;

	public void saveOrUpdate(HotspotModule hotspotModule) throws DBException;
	
	public void createTable() throws DBException;
}

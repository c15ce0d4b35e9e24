/*
 * Declares storage operations for Pack records keyed by Long ids, covering single and batch
 * inserts, updates, full and download-state listings, and table creation and removal; every method
 * may throw DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.Pack;

import java.util.List;

public interface PackDao {

	public void insert(Pack pack) throws DBException;

	public void batchInsertPacks(List<Pack> packs) throws DBException;

	public void delete(Long id) throws DBException;

	public void update(Pack pack) throws DBException;

	public List<Pack> getListAll() throws DBException;

	public Pack getObject(Long id) throws DBException;
	
	/**
	 * getUnDownloadList and getDownloadList both return Pack elements, and the contract leaves to
	 * the implementation how download state is decided.
	 */
	public List<Pack> getUnDownloadList() throws DBException;
	
	public List<Pack> getDownloadList() throws DBException;

	void deleteTable() throws DBException;
	
	/**
	 * 判断表是否创建，没有就创建
	 * 
	 * @throws DBException
	 */
	public void createTable() throws DBException;

	public void saveOrUpdata(Pack pack)throws DBException;

	public void deteteById(Long id)throws DBException ;

}

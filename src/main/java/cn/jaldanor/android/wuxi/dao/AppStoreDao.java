package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.AppStore;

import java.util.List;

/**
 *@description app store dao 接口
 *
 */
public interface AppStoreDao {
	/**
	 *@update
	 * @param appstore
	 */
	public void update(AppStore appstore) throws DBException;
	/**
	 * @delete
	 * @param id
	 */
	public void delete(Long id) throws DBException;
	/**
	 * @insert
	 * @param appstore
	 */
	public void insert(AppStore appstore) throws DBException;
	/**
	 * @createTable
	 */
	public void createTable() throws DBException;
	/**
	 * @deleteTable
	 */
	public void deleteTable() throws DBException;
	
	/**
	 * Returns every stored app-store record.
	 */
	public List<AppStore> getList() throws DBException;
	
	/**
	 * Deletes the records matching a keyword; it is the keyword-based counterpart of
	 * getObject(String).
	 */
	public  void deteteByKeyWord(String key) throws DBException;
	/**
	 * 通过keyword 获取appstore
	 * @param key
	 * @return
	 * @throws DBException
	 */
	public AppStore getObject(String key) throws DBException ;
}

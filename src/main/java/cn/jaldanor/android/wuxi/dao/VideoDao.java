/*
 * Declares storage operations for Video records keyed by Long ids, mirroring most of PackDao. It
 * covers single and batch insert, update, delete, full listing, single lookup, saveOrUpdata,
 * deteteById and table management, and every method may throw DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.Video;

import java.util.List;

public interface VideoDao {

	public void insert(Video Video) throws DBException;

	public void batchInsertPacks(List<Video> Videos) throws DBException;

	public void delete(Long id) throws DBException;

	public void update(Video Video) throws DBException;

	public List<Video> getListAll() throws DBException;

	public Video getObject(Long id) throws DBException;

	void deleteTable() throws DBException;
	
	/**
	 * 判断表是否创建，没有就创建
	 * 
	 * @throws DBException
	 */
	public void createTable() throws DBException;

	public void saveOrUpdata(Video video)throws DBException;

	public void deteteById(Long id)throws DBException ;
}

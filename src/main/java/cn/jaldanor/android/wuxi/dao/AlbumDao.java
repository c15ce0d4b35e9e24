/*
 * Declares the storage operations for Album records: creating the table, single and batch inserts,
 * update, deletion and lookup by id, and listing by a mid value. Every method can throw
 * DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.Album;

import java.util.List;

public interface AlbumDao {
	
	public void createTable()throws DBException;
	
	public void insertAlbum(Album album)throws DBException;
	
	public void batchInsertAlbum(List<Album> albumList)throws DBException;
	
	public void update(Album album)throws DBException;
	
	public  void deleteAlbumById(Long id)throws DBException;
	
	public Album getAlbumById(Long id)throws DBException;
	
	public List<Album> geListByMid(Long mid)throws DBException;

}

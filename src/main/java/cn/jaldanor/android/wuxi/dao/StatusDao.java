/*
 * Declares storage operations for Status records, with deletion by String id, paged reads and
 * batch insertion; every method may throw DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.Status;

import java.util.List;

public interface StatusDao {
	public void insert(Status status) throws DBException;

	public void update(Status status) throws DBException;

	/**
	 * 删除status
	 * 
	 * @param id
	 * @throws DBException
	 */
	public void delete(String id) throws DBException;

	/**
	 * curPage is a plain int page number, and the contract sets neither its base nor the page
	 * size.
	 */
	public List<Status> getListByCurPage(int curPage) throws DBException;

	public void batchInsertTrends(List<Status> statuss) throws DBException;

	public void CreateTable() throws DBException;

	public void deleteTable() throws DBException;
}

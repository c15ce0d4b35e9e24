/*
 * Declares table operations for UpdateConnect records, in which lookup, deletion and each write
 * take a whole UpdateConnect object rather than an id; every method may throw DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;

/**
 * 更新联系方式时间表
 * 
 *@ClassName: UpdateConnectDao 
 * 
 */
public interface UpdateConnectDao {

	public void insertTable(UpdateConnect updateConnect) throws DBException;

	public void saveOrUpdate(UpdateConnect updateConnect) throws DBException;

	public void updateTable(UpdateConnect updateConnect) throws DBException;

	public void deleteByObj(UpdateConnect updateConnect) throws DBException;

	public UpdateConnect selectTable(UpdateConnect updateConnect) throws DBException;

	public void createTable() throws DBException;

}

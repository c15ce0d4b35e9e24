/*
 * Declares storage operations for Trends records, with deletion by String id, a list filtered by
 * district id, batch insertion, and table creation and removal; every method may throw
 * DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.Trends;

import java.util.List;

public interface TrendsDao {
	public void insert(Trends trends) throws DBException;

	public void update(Trends trends) throws DBException;

	/**
	 * 删除trend
	 * 
	 * @param id
	 * @throws DBException
	 */
	public void delete(String id) throws DBException;

	public List<Trends> getListByDistrictId(String districtId) throws DBException;

	public void batchInsertTrends(List<Trends> trends) throws DBException;

	public void CreateTable() throws DBException;

	public void deleteTable() throws DBException;
}

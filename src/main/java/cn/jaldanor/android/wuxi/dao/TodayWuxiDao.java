/*
 * Declares storage operations for TodayWuxi records: a list filtered by a String code, single
 * lookup and deletion by a Long id, insert, update, saveOrUpdate and batch insert, plus table
 * creation; every method may throw DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.TodayWuxi;

import java.util.List;

/**
 * TodayWuxi 数据操作DAO
 * @ClassName: TodayWuxiDao 
 *
 */
public interface TodayWuxiDao {

	public List<TodayWuxi> getListDataByModule(String code) throws DBException;

	public TodayWuxi getTodayWuxiDataByCondition(Long todayModuleId) throws DBException;

	public void insertTodayWuxi(TodayWuxi todayWuxi) throws DBException;

	public void saveOrUpdate(TodayWuxi todayWuxi) throws DBException;

	public void updateTodayWuxi(TodayWuxi todayWuxi) throws DBException;

	public void deleteById(Long todayWuxiId) throws DBException;

	public void batchInsertTodaywuxis(List<TodayWuxi> todayWuxis) throws DBException;

	public void createTable() throws DBException;
}

/*
 * Declares storage operations for RoundWuxi records. Two list queries take String arguments, one
 * by id and one by module, while single lookup and deletion take a Long id. Writes come as insert,
 * update, saveOrUpdate and batch insert, and every method may throw DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.RoundWuxi;

import java.util.List;

/**
 * RoundWuxi 数据操作DAO
 * @ClassName: RoundWuxiDao 
 *
 */
public interface RoundWuxiDao {

	public List<RoundWuxi> getListDataByID(String RoundWuxiId) throws DBException;

	public List<RoundWuxi> getListDataByModule(String RoundWuxiModule) throws DBException;

	public RoundWuxi getRoundWuxiDataByCondition(Long roundWuxiId) throws DBException;

	public void insertRoundWuxi(RoundWuxi roundWuxi) throws DBException;

	public void saveOrUpdate(RoundWuxi roundWuxi) throws DBException;

	public void updateRoundWuxi(RoundWuxi roundWuxi) throws DBException;

	public void deleteById(Long roundWuxiId) throws DBException;

	public void batchInsertRoundWuxi(List<RoundWuxi> roundWuxis) throws DBException;
	
	public void createTable() throws DBException;
}

/*
 * Declares storage operations for Ticket records keyed by Long ids, plus a module-filtered list
 * and a sorted list; every method may throw DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.Ticket;

import java.util.List;

/**
 * 无锡阿护票务-票务信息操作DAO
 * @ClassName: TicketDao 
 *
 */
public interface TicketDao {

	public List<Ticket> getListDataByModule(String ticket) throws DBException;

	public Ticket getTicket(Long hotspotId) throws DBException;

	public void insert(Ticket ticket) throws DBException;

	public void saveOrUpdate(Ticket ticket) throws DBException;

	public void update(Ticket ticket) throws DBException;

	public void delete(Long id) throws DBException;
	
	public void batchInsertTickets(List<Ticket> tickets) throws DBException;
	
	/**
	 * 
	 * @param districtId 区域id
	 * @param field 需要排序的字段
	 * @param order 排序规则
	 */
	public List<Ticket> sortListByCountOrPrice(String districtId,String field,String order) throws DBException;

	void createTable() throws DBException;
	
	void deleteTable() throws DBException;
}

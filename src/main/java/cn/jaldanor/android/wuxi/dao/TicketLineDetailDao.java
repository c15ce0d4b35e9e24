/*
 * Declares storage operations for TicketLineDetail records, keyed by Long ids for single access,
 * with two district-filtered list queries and table management; every method may throw
 * DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.TicketLineDetail;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;

import java.util.List;

/**
 * 无锡阿护票务-线路详情DAO
 * @ClassName: TicketLineDetailDao 
 *
 */
public interface TicketLineDetailDao {

	public List<TicketLineDetail> getStatInfoLists(String districtId) throws DBException;

	public TicketLineDetail getTicketLineDet(Long id) throws DBException;

	public void insert(TicketLineDetail ticketlineDetail) throws DBException;

	public void saveOrUpdate(TicketLineDetail ticketLineDetail) throws DBException;

	public void update(TicketLineDetail ticketLineDetail) throws DBException;

	public void delete(Long id) throws DBException;
	
	public void batchInsertTicketLineDetails(List<TicketLineDetail> ticketLineDetails) throws DBException;

	public List<TicketLineDetail> getStatInfoLists2(String districtId) throws DBException;

	/**
	 * getLinesDetails takes a String id and returns WuxiHotspot elements rather than
	 * TicketLineDetail, so its results are of the type handled by WuxiHotspotDao.
	 */
	public List<WuxiHotspot> getLinesDetails(String id) throws DBException;

	public void createTable() throws DBException;
	
	public void deleteTable() throws DBException;
	
}

/*
 * Declares storage operations for TicketLine records: a list filtered by a String district id,
 * single lookup and deletion by Long id, insert, update, saveOrUpdate, batch insert, and table
 * creation and removal; every method may throw DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.TicketLine;

import java.util.List;

/**
 * 无锡阿护票务-票务线路操作DAO
 * @ClassName: TicketLineDao 
 *
 */
public interface TicketLineDao {

	public List<TicketLine> getListData(String districtId) throws DBException;

	public TicketLine getTicketLine(Long hotspotId) throws DBException;

	public void insert(TicketLine ticketLine) throws DBException;

	public void saveOrUpdate(TicketLine ticketLine) throws DBException;

	public void update(TicketLine ticketLine) throws DBException;

	public void delete(Long id) throws DBException;
	
	public void batchInsertTicketLines(List<TicketLine> ticketLines) throws DBException;

	void createTable() throws DBException;
	
	void deleteTable() throws DBException;
}

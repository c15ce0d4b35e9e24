/*
 * Stores the stops of a ticket's day lines in SM_TICKET_DAYLINE_DETAIL, each row tying a hotspot
 * (HOTSPOT_ID) to a day line (DAYLINE_ID) at an ORDER_ID position, and reads them back by joining
 * to SM_TICKET_DAYLINE and, for hotspots, to SM_T_WUXI_HOTSPOT and SM_TICKET. Writes replace whole
 * rows: saveOrUpdate and the batch path both delete by ID before inserting, so old values are
 * never merged. Every read filters on IS_DEL='0', maps each cursor row through the domain class's
 * Cursor constructor, and returns null rather than an empty list when nothing matches.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.TicketLineDetailDao;
import cn.jaldanor.android.wuxi.domain.BatchSqlBean;
import cn.jaldanor.android.wuxi.domain.TicketLineDetail;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;

import java.util.ArrayList;
import java.util.List;

public class TicketLineDetailDaoImpl extends BaseDaoImpl implements TicketLineDetailDao {
	@Override
	public void createTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE SM_TICKET_DAYLINE_DETAIL(ID INTEGER PRIMARY KEY,");
		sb.append("IS_DEL TEXT,");
		sb.append("CREATE_USER_ID INTEGER,");
		sb.append("CREATEDATE TEXT,");
		sb.append("UPDATE_USER_ID INTEGER,");
		sb.append("UPDATEDATE TEXT,");
		sb.append("HOTSPOT_ID TEXT,");
		sb.append("PIC TEXT,");
		sb.append("ORDER_ID INTEGER,");
		sb.append("DAYLINE_ID TEXT)");
		getDBOperater().execQuery(sb.toString());
	}

	@Override
	public void insert(TicketLineDetail ticket) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO SM_TICKET_DAYLINE_DETAIL(ID,IS_DEL,CREATE_USER_ID,CREATEDATE,UPDATE_USER_ID ,UPDATEDATE , " +
				"HOTSPOT_ID ,PIC,ORDER_ID,DAYLINE_ID) VALUES(?,?,?,?,?,?,?,?,?,?)");
		// Numeric fields become strings by concatenating with "", so all ten values are bound as
		// text in the same order as the column list; a new column must go at the same position in
		// both.
		String[] strings=new String[]{ticket.getId()+"",ticket.getIsDel(),ticket.getCreateUserID()+"",ticket.getCreateDate(),
				ticket.getUpdateUserID()+"",ticket.getUpdateDate(),ticket.getHotspot_Id()+"",ticket.getPic(),
				ticket.getOrderId()+"",ticket.getDayline_Id()+""
		};
		getDBOperater().execQuery(sb.toString(),strings);
	}

	@Override
	public void update(TicketLineDetail ticket) throws DBException {
		
	}

	@Override
	public void delete(Long id) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM SM_TICKET_DAYLINE_DETAIL WHERE ID=?");
		getDBOperater().execQuery(sb.toString(),new String[]{id+""});		
	}

	@Override
	public List<WuxiHotspot> getLinesDetails(String ticket_id)
			throws DBException {
		// Stays null unless at least one row matches, so callers must check for null rather than
		// for an empty list.
		List<WuxiHotspot> cList = null;
		String[] objects=null;
		if(ticket_id!=null){
			objects = new String[]{ticket_id};
		}
		StringBuffer sb = new StringBuffer();
		// Joins hotspot to detail to day line to ticket, so a hotspot comes back once for each
		// live detail row that points to it under any day line of the ticket; a hotspot on two
		// days appears twice. With no ORDER BY, the order is whatever the database yields.
		sb.append("SELECT h.* FROM SM_T_WUXI_HOTSPOT h, SM_TICKET t,SM_TICKET_DAYLINE_DETAIL tdd,SM_TICKET_DAYLINE td");
		sb.append(" WHERE tdd.DAYLINE_ID=td.ID AND h.ID=tdd.HOTSPOT_ID AND td.TICKET_ID=t.ID");
		sb.append(" AND tdd.IS_DEL='0'");
		sb.append(" AND t.ID=?");
		Cursor cursor =  getDBOperater().openQuery(sb.toString(), objects);
		if (null != cursor && cursor.getCount() > 0) {
			cList = new ArrayList<WuxiHotspot>();
			// The loop reads from the current position without moving to the first row, so it
			// relies on openQuery returning a cursor already on its first row.
			while (!cursor.isAfterLast()) {
				WuxiHotspot hm = new WuxiHotspot(cursor);
				cList.add(hm);
				cursor.moveToNext();
			}
		}
			cursor.close();
		return cList;
	}

	@Override
	public void deleteTable() throws DBException {
		
	}
	
	@Override
	public TicketLineDetail getTicketLineDet(Long id) throws DBException {
	    StringBuffer sb = new StringBuffer();
	    sb.append("SELECT * FROM SM_TICKET_DAYLINE_DETAIL WHERE ID=?");
	    Cursor cursor = getDBOperater().openQuery(sb.toString(), new String[]{String.valueOf(id)});
	    TicketLineDetail t = null;
	    if(cursor!=null && cursor.getCount()>0){
		t = new TicketLineDetail(cursor);
	    }
	    cursor.close();
	    return t;
	}

	@Override
	public void saveOrUpdate(TicketLineDetail ticket) throws DBException {
		// Delete-then-insert rather than UPDATE: the new row replaces every column, and a detail
		// with no stored row is simply inserted.
		delete(ticket.getId());
		insert(ticket);
	}

	@Override
	public void batchInsertTicketLineDetails(List<TicketLineDetail> list) throws DBException {
		if (null==list||list.size()<=0) {
			return;
		}
		
		List<String> sqlList=new ArrayList<String>();
		List<BatchSqlBean> bList=new ArrayList<BatchSqlBean>();
		String sql="INSERT INTO SM_TICKET_DAYLINE_DETAIL(ID,IS_DEL,CREATE_USER_ID,CREATEDATE,UPDATE_USER_ID ,UPDATEDATE , " +
				"HOTSPOT_ID ,PIC,ORDER_ID,DAYLINE_ID) VALUES(?,?,?,?,?,?,?,?,?,?)";
		
		// For each detail, a delete with the ID spliced into the SQL and a parameterized insert
		// are queued; for example, ID 42 yields "DELETE FROM SM_TICKET_DAYLINE_DETAIL WHERE ID
		// =42".
		for (TicketLineDetail ticket : list) {
			StringBuffer sbDetele = new StringBuffer();
			sbDetele.append("DELETE FROM SM_TICKET_DAYLINE_DETAIL WHERE ID =").append(ticket.getId());
			sqlList.add(sbDetele.toString());

			Object[] params = new Object[] { ticket.getId() + "", ticket.getIsDel(), ticket.getCreateUserID() + "",
					ticket.getCreateDate(), ticket.getUpdateUserID() + "", ticket.getUpdateDate(),
					ticket.getHotspot_Id() + "", ticket.getPic(), ticket.getOrderId() + "", ticket.getDayline_Id() + "" };
			BatchSqlBean bean = new BatchSqlBean(sql, params);
			bList.add(bean);

		}
		// All deletes run before any insert, so no queued delete can remove a row inserted in this
		// call.
		getDBOperater().batchExecQuery(sqlList);
		getDBOperater().batchExecQueryWithArgs(bList);
	}

	@Override
	public List<TicketLineDetail> getStatInfoLists(String ticket_id)
			throws DBException {
		List<TicketLineDetail> cList = null;
		String[] objects=null;
		if(ticket_id!=null){
			objects = new String[]{ticket_id};
		}
		StringBuffer sb = new StringBuffer();
		// Returns the live details of every day line of the ticket, sorted by ORDER_ID across
		// days, while getStatInfoLists2 narrows to one day line.
		sb.append("SELECT tdd.* FROM SM_TICKET_DAYLINE_DETAIL tdd,SM_TICKET_DAYLINE td");
		sb.append(" WHERE tdd.DAYLINE_ID=td.ID");
		sb.append(" AND tdd.IS_DEL='0'");
		sb.append(" AND td.TICKET_ID=?");
		
		// 根据热点排序
		sb.append(" ORDER BY ORDER_ID");
		Cursor cursor =  getDBOperater().openQuery(sb.toString(), objects);
		if (null != cursor && cursor.getCount() > 0) {
			cList = new ArrayList<TicketLineDetail>();
			while (!cursor.isAfterLast()) {
				TicketLineDetail hm = new TicketLineDetail(cursor);
				cList.add(hm);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return cList;
	}

	@Override
	public List<TicketLineDetail> getStatInfoLists2(String daylineId)
			throws DBException {
		List<TicketLineDetail> cList = null;
		String[] objects = null;
		if (daylineId != null) {
			objects = new String[] { daylineId };
		}
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT tdd.* FROM SM_TICKET_DAYLINE_DETAIL tdd,SM_TICKET_DAYLINE td");
		sb.append(" WHERE tdd.DAYLINE_ID=td.ID");
		sb.append(" AND tdd.IS_DEL='0'");
		// Filters on the day line's own ID rather than its TICKET_ID, so only the stops of that
		// single day come back, in ORDER_ID order.
		sb.append(" AND td.ID=?");
		// 根据热点排序
		sb.append(" ORDER BY ORDER_ID");
		Cursor cursor = getDBOperater().openQuery(sb.toString(), objects);
		if (null != cursor && cursor.getCount() > 0) {
			cList = new ArrayList<TicketLineDetail>();
			while (!cursor.isAfterLast()) {
				TicketLineDetail hm = new TicketLineDetail(cursor);
				cList.add(hm);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return cList;
	}
}

/*
 * Stores ticket records in the SQLite table SM_TICKET, keyed by an INTEGER PRIMARY KEY ID, and
 * reads them back as Ticket objects built from cursor rows. Writes replace rather than modify:
 * saveOrUpdate and batchInsertTickets delete each ID before inserting it, which the primary key
 * requires because a second insert of the same ID is rejected. The list queries return only rows
 * with DEL '0' and PUB '1' for one MODULE_ID, sorted either by ORDER_ID or by a caller-chosen
 * column in descending order with an optional name search. They return null rather than an empty
 * list when nothing matches.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;
import android.util.Log;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.TicketDao;
import cn.jaldanor.android.wuxi.domain.BatchSqlBean;
import cn.jaldanor.android.wuxi.domain.Ticket;

import java.util.ArrayList;
import java.util.List;

/**
 * 门票信息数据操作接口实现类
 * 
 * @title TicketDaoImpl.java
 *
 */
public class TicketDaoImpl extends BaseDaoImpl implements TicketDao {

	@Override
	public void createTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		// DEL and PUB are TEXT, which is why the queries below compare them with the strings '0'
		// and '1'.
		sb.append("CREATE TABLE SM_TICKET(ID INTEGER PRIMARY KEY,");
		sb.append("DEL TEXT,");
		sb.append("PUB TEXT,");
		sb.append("CREATE_USER_ID INTEGER,");
		sb.append("CREATEDATE TEXT,");
		sb.append("UPDATE_USER_ID INTEGER,");
		sb.append("UPDATEDATE TEXT,");
		sb.append("TICKET_NAME TEXT,");
		sb.append("DAYS TEXT,");
		sb.append("PRICE TEXT,");
		sb.append("PRICE1 TEXT,");
		sb.append("PIC TEXT,");
		sb.append("PIC1 TEXT,");
		sb.append("DETAIL TEXT,");
		sb.append("FEE_INTRO TEXT,");
		sb.append("ORDERING_INTRO TEXT,");
		sb.append("ORDER_ID INTEGER,");
		sb.append("HOTSPOT_ID TEXT,");
		sb.append("MODULE_ID TEXT,");
		sb.append("ISBUY INTEGER,");
		sb.append("SALE_COUNT INTEGER)");

		getDBOperater().execQuery(sb.toString());
	}
	
	@Override
	public void delete(Long id) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM SM_TICKET WHERE ID=?");
		// The Long id is bound as text, so 42 becomes "42".
		getDBOperater().execQuery(sb.toString(), new String[]{id+""});
		
	}

	@Override
	public void deleteTable() throws DBException {
		
	}

	@Override
	public void insert(Ticket ticket) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO SM_TICKET(ID,");
		sb.append("DEL ,");
		sb.append("PUB,");
		sb.append("CREATE_USER_ID,");
		sb.append("CREATEDATE,");
		sb.append("UPDATE_USER_ID ,");
		sb.append("UPDATEDATE ,");
		sb.append("TICKET_NAME ,");
		sb.append("DAYS,");
		sb.append("PRICE ,");
		sb.append("PRICE1,");
		sb.append("PIC,");
		sb.append("PIC1,");
		sb.append("DETAIL ,");
		sb.append("FEE_INTRO,");
		sb.append("ORDERING_INTRO,");
		sb.append("ORDER_ID ,");
		sb.append("HOTSPOT_ID ,");
		sb.append("MODULE_ID,");
		sb.append("ISBUY,");
		sb.append("SALE_COUNT) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		// All 21 values are passed as strings in column order. Numeric fields are turned into text
		// with + "", so an id of 7 is bound as "7".
		String[] strings = new String[] { ticket.getId() + "",
				ticket.getDel(), ticket.getPub(),
				ticket.getCreateUserID() + "", ticket.getCreateDate(),
				ticket.getUpdateUserID() + "", ticket.getUpdateDate(),
				ticket.getTicket_name(), ticket.getDays(), ticket.getPrice(),
				ticket.getPrice1(), ticket.getPic(), ticket.getPic1(),
				ticket.getDetail(), ticket.getFee_intro(),
				ticket.getOrdering_intro(), ticket.getOrder_id() + "",
				ticket.getHotspotId(), ticket.getModuleId(),
				ticket.getIsbuy() + "", ticket.getSaleCount() + "" };

		getDBOperater().execQuery(sb.toString(), strings);
	}
	
	@Override
	public void saveOrUpdate(Ticket ticket) throws DBException {
		// Deleting and then inserting makes this an upsert keyed on ID. The delete is needed
		// because inserting an ID that is already present breaks the primary key. These are two
		// separate statements, so if the insert fails, the old row is already gone.
		delete(ticket.getId());
		insert(ticket);
		
	}

	@Override
	public void update(Ticket ticket) throws DBException {

	}

	@Override
	public void batchInsertTickets(List<Ticket> list) throws DBException {
		// A null or empty list does nothing.
		if (list != null && list.size() > 0) {
			List<String> sqlList = new ArrayList<String>();
			List<BatchSqlBean> bList = new ArrayList<BatchSqlBean>();
			String sql = "INSERT INTO SM_TICKET(ID,DEL ,PUB,CREATE_USER_ID,CREATEDATE,UPDATE_USER_ID ,UPDATEDATE ,TICKET_NAME ,DAYS,PRICE ,PRICE1,PIC,PIC1,DETAIL ,FEE_INTRO,ORDERING_INTRO,ORDER_ID ,HOTSPOT_ID ,MODULE_ID,ISBUY,SALE_COUNT) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			for (Ticket ticket : list) {
				StringBuffer sbDetele = new StringBuffer();
				// The delete puts the ID directly into the SQL text instead of binding it, so ID
				// 42 gives "DELETE FROM SM_TICKET WHERE ID =42".
				sbDetele.append("DELETE FROM SM_TICKET WHERE ID =").append(
						ticket.getId());
				sqlList.add(sbDetele.toString());

				Object[] objects = new Object[] { ticket.getId() + "",
						ticket.getDel(), ticket.getPub(),
						ticket.getCreateUserID() + "", ticket.getCreateDate(),
						ticket.getUpdateUserID() + "", ticket.getUpdateDate(),
						ticket.getTicket_name(), ticket.getDays(),
						ticket.getPrice(), ticket.getPrice1(),
						ticket.getPic(), ticket.getPic1(), ticket.getDetail(),
						ticket.getFee_intro(), ticket.getOrdering_intro(),
						ticket.getOrder_id() + "",
						ticket.getHotspotId(), ticket.getModuleId(),
						ticket.getIsbuy() + "", ticket.getSaleCount() + "" };
				bList.add(new BatchSqlBean(sql, objects));

			}

			// All deletes run as one batch before any insert. A list holding one ID twice still
			// fails on the second insert of that ID, because of the primary key.
			getDBOperater().batchExecQuery(sqlList);
			getDBOperater().batchExecQueryWithArgs(bList);
		}
	}

	@Override
	public List<Ticket> getListDataByModule(String moduleId)
			throws DBException {
		List<Ticket> cList = null;
		String[] objects = null;
		if (moduleId != null) {
			objects = new String[] { moduleId };
		}
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM SM_TICKET WHERE MODULE_ID=?");
		sb.append(" AND DEL='0'");
		sb.append(" AND PUB='1'");
		sb.append(" ORDER BY ORDER_ID ASC");
		Cursor cursor = getDBOperater().openQuery(sb.toString(), objects);
		// A null or empty cursor leaves cList null, so callers get null, not an empty list, when
		// no published, undeleted ticket matches. Rows come in ascending ORDER_ID order.
		if (cursor != null && cursor.getCount() > 0) {
			cList = new ArrayList<Ticket>();
			while (!cursor.isAfterLast()) {
				Ticket hm = new Ticket(cursor);
				cList.add(hm);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return cList;
	}

	@Override
	public Ticket getTicket(Long id) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM SM_TICKET WHERE ID=?");
		Cursor cursor = getDBOperater().openQuery(sb.toString(),
				new String[] { String.valueOf(id) });
		Ticket t = null;
		// ID is the primary key, so at most one row matches. When no row matches, the method
		// returns null.
		if (cursor != null && cursor.getCount() > 0) {
			t = new Ticket(cursor);
		}
		cursor.close();
		return t;
	}

	@Override
	public List<Ticket> sortListByCountOrPrice(String tag, String  moduleId,
			String searchName) throws DBException {
		StringBuffer sb = new StringBuffer();
		List<Ticket> wList = null;
		List<String> args = new ArrayList<String>();
		sb.append("SELECT * FROM SM_TICKET WHERE 1=1");
		sb.append(" AND DEL='0'");
		sb.append(" AND PUB='1'");
		// A search for "lake" binds "%lake%", which matches names containing it anywhere. A null
		// searchName drops the condition.
		if (searchName != null) {
			sb.append(" AND TICKET_NAME LIKE ?");
			args.add("%" + searchName + "%");
		}
		sb.append(" AND MODULE_ID=?");
		// String.valueOf turns a null moduleId into the text "null", so that case matches only
		// rows whose MODULE_ID is that string.
		args.add(String.valueOf(moduleId));
		// tag goes straight into the SQL as the sort column, so "PRICE" yields ORDER BY PRICE
		// DESC. PRICE is a TEXT column, so it sorts as text: "9" comes before "10".
		sb.append(" ORDER BY ").append(tag);
		sb.append(" DESC");
		// Logs the final SQL at verbose level; the bound arguments are not logged.
		Log.v("sql~sortListByCountOrPrice~~", sb.toString());
		Cursor cursor = getDBOperater().openQuery(sb.toString(),
				args.toArray(new String[args.size()]));
		if (cursor != null && cursor.getCount() > 0) {
			wList = new ArrayList<Ticket>();
			while (!cursor.isAfterLast()) {
				Ticket t = new Ticket(cursor);
				wList.add(t);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return wList;
	}

}

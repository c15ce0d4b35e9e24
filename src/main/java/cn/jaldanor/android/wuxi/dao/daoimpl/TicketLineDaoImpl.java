/*
 * Stores the per-day entries of tickets in the SQLite table SM_TICKET_DAYLINE, keyed by an INTEGER
 * PRIMARY KEY ID and linked to a ticket through TICKET_ID. Writes use delete-then-insert:
 * saveOrUpdate removes the ID before inserting it, and batchInsertTicketLines runs all deletes as
 * one batch before all inserts. getListData returns a ticket's lines with IS_VALID '1' sorted by
 * DAY_NUM, or null when there are none. getTicketLine fetches one line by ID.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.TicketLineDao;
import cn.jaldanor.android.wuxi.domain.BatchSqlBean;
import cn.jaldanor.android.wuxi.domain.TicketLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 门票每日行程信息数据操作接口实现类
 * 
 * @title TicketLineDaoImpl.java
 *
 */
public class TicketLineDaoImpl extends BaseDaoImpl implements TicketLineDao {

	@Override
	public void createTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		// IS_VALID is TEXT, so getListData compares it with the string '1'.
		sb.append("CREATE TABLE SM_TICKET_DAYLINE(ID INTEGER PRIMARY KEY,");
		sb.append("IS_VALID TEXT,");
		sb.append("CREATE_USER_ID INTEGER,");
		sb.append("CREATEDATE TEXT,");
		sb.append("UPDATE_USER_ID INTEGER,");
		sb.append("UPDATEDATE TEXT,");
		sb.append("DAY_NUM INTEGER,");
		sb.append("PIC TEXT,");
		sb.append("INTRO TEXT,");
		sb.append("TICKET_ID INTEGER)");

		getDBOperater().execQuery(sb.toString());
	}

	@Override
	public void delete(Long id) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM SM_TICKET_DAYLINE WHERE ID=?");
		// The Long id is bound as text, so 5 becomes "5".
		getDBOperater().execQuery(sb.toString(), new String[] { id + "" });
	}

	@Override
	public void deleteTable() throws DBException {
	}

	@Override
	public void insert(TicketLine ticket) throws DBException {

		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO SM_TICKET_DAYLINE(ID,");
		sb.append("IS_VALID,");
		sb.append("CREATE_USER_ID,");
		sb.append("CREATEDATE,");
		sb.append("UPDATE_USER_ID ,");
		sb.append("UPDATEDATE , ");
		sb.append("DAY_NUM ,");
		sb.append("PIC,");
		sb.append("INTRO,");
		sb.append("TICKET_ID) VALUES(?,?,?,?,?,?,?,?,?,?)");

		// The 10 values follow the column order of the INSERT. Numbers are turned into text with +
		// "", so a day number of 2 is bound as "2".
		String[] strings = new String[] { ticket.getId() + "",
				ticket.getIsValid(), ticket.getCreateUserID() + "",
				ticket.getCreateDate(), ticket.getUpdateUserID() + "",
				ticket.getUpdateDate(), ticket.getDayNum() + "",
				ticket.getPic(), ticket.getIntro(), ticket.getTicketId() + "" };

		getDBOperater().execQuery(sb.toString(), strings);

	}


	@Override
	public void saveOrUpdate(TicketLine ticket) throws DBException {
		// Delete then insert acts as an upsert on ID, and avoids the primary-key rejection a
		// second insert of the same ID would cause. If the insert fails, the old row is already
		// removed.
		delete(ticket.getId());
		insert(ticket);

	}

	@Override
	public void update(TicketLine ticket) throws DBException {

	}

	@Override
	public void batchInsertTicketLines(List<TicketLine> list) throws DBException {
		// A null or empty list does nothing.
		if (list != null && list.size() > 0) {
			List<String> sqlList = new ArrayList<String>();
			List<BatchSqlBean> bList = new ArrayList<BatchSqlBean>();
			String sql = "INSERT INTO SM_TICKET_DAYLINE(ID,IS_VALID,CREATE_USER_ID,CREATEDATE,UPDATE_USER_ID ,UPDATEDATE , DAY_NUM ,PIC,INTRO,TICKET_ID) VALUES(?,?,?,?,?,?,?,?,?,?)";
			for (TicketLine ticket : list) {
				StringBuffer sbDetele = new StringBuffer();
				// The ID goes directly into the SQL text, so ID 5 gives "DELETE FROM
				// SM_TICKET_DAYLINE WHERE ID =5".
				sbDetele.append("DELETE FROM SM_TICKET_DAYLINE WHERE ID =")
						.append(ticket.getId());
				sqlList.add(sbDetele.toString());

				Object[] objects = new Object[] { ticket.getId() + "",
						ticket.getIsValid(), ticket.getCreateUserID() + "",
						ticket.getCreateDate(), ticket.getUpdateUserID() + "",
						ticket.getUpdateDate(), ticket.getDayNum() + "",
						ticket.getPic(), ticket.getIntro(),
						ticket.getTicketId() + "" };
				bList.add(new BatchSqlBean(sql, objects));

			}

			// Every delete finishes before the first insert, so lines already stored with the same
			// IDs are replaced.
			getDBOperater().batchExecQuery(sqlList);
			getDBOperater().batchExecQueryWithArgs(bList);
		}
	}

	@Override
	public List<TicketLine> getListData(String ticketId) throws DBException {
		List<TicketLine> cList = null;
		String[] objects = null;
		// ticketId is bound as given, as text against the INTEGER TICKET_ID column.
		if (ticketId != null) {
			objects = new String[] { ticketId };
		}
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM SM_TICKET_DAYLINE WHERE TICKET_ID=?");
		sb.append(" AND IS_VALID='1'");
		// The sort is ascending, and DAY_NUM is INTEGER, so day 10 sorts after day 2.
		sb.append(" ORDER BY DAY_NUM");
		Cursor cursor = getDBOperater().openQuery(sb.toString(), objects);
		// A null or empty cursor leaves cList null, so callers get null rather than an empty list.
		if (cursor != null && cursor.getCount() > 0) {
			cList = new ArrayList<TicketLine>();
			while (!cursor.isAfterLast()) {
				TicketLine hm = new TicketLine(cursor);
				cList.add(hm);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return cList;
	}

	@Override
	public TicketLine getTicketLine(Long id) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM SM_TICKET_DAYLINE WHERE ID=?");
		Cursor cursor = getDBOperater().openQuery(sb.toString(),
				new String[] { String.valueOf(id) });
		TicketLine t = null;
		if (cursor != null && cursor.getCount() > 0) {
			// ID is the primary key, so at most one row matches. When no row matches, the method
			// returns null.
			t = new TicketLine(cursor);
		}
		cursor.close();
		return t;
	}

}

/*
 * Keeps pushed messages in the SQLite table SM_T_MSG and tracks whether each has been read. addMsg
 * inserts only new, valid, pushed messages, checking each id with getSpecMes(Long) first. getMsg
 * lists pushed messages one per id, getSpecMes() lists the unread ones, updateSpec marks messages
 * read and deleteById removes them. All SQL runs through getDBOperater() from BaseDaoImpl, and
 * createTable must have run first.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;
import android.util.Log;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.MessageDao;
import cn.jaldanor.android.wuxi.domain.BatchSqlBean;
import cn.jaldanor.android.wuxi.domain.SpecMes;

import java.util.ArrayList;
import java.util.List;

public class MessageDaoImpl extends BaseDaoImpl implements MessageDao {
	@Override
	public void addMsg(List<SpecMes> list)throws DBException {
		if (list == null || list.isEmpty()) {
			return;
		}
		
		List<BatchSqlBean> batchSqlList = new ArrayList<BatchSqlBean>();
		// With no column list, parameters bind by position and must follow createTable's column
		// order: ID, TITLE, UPDATEDATE, ISREAD, ISPUSH, ENDTIME, CONTENT.
		String sql = "INSERT INTO SM_T_MSG VALUES(?,?,?,?,?,?,?)";
		
		for (SpecMes specMes : list) {
			// The stored-id check queries the table before the batch runs, so two entries with the
			// same id in one list both pass and both get inserted; getMsg's GROUP BY ID then shows
			// only one of them.
			if ((!getSpecMes(specMes.getId())) && specMes.getIsValid() == 1 && specMes.getIsPush() == 1) {
				Object[] params = { specMes.getId(), specMes.getTitle(),
						specMes.getUpdate_date(), specMes.getIsRead(),
						specMes.getIsPush(), specMes.getEndTime(),
						specMes.getContent() };
				BatchSqlBean sqlBean = new BatchSqlBean(sql, params);
				batchSqlList.add(sqlBean);
			}
		}
		getDBOperater().batchExecQueryWithArgs(batchSqlList);
	}

	// Returns whether a message with this id is already stored.
	public boolean getSpecMes(Long id)throws DBException {
		// The cursor is closed on both branches.
		boolean judge=true;
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM SM_T_MSG WHERE ID=?");
		Cursor cursor = getDBOperater().openQuery(sb.toString(),
				new String[] { String.valueOf(id) });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
		} else {
			judge=false;
			if (cursor != null) {
				cursor.close();
			}
		}
		return judge;
	}
	
	@Override
	public void createTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		// ID has no key or unique constraint; the check in addMsg is all that keeps ids from
		// repeating.
		sb.append("CREATE TABLE SM_T_MSG (ID INTEGER,");  
		sb.append("TITLE TEXT,");  
		sb.append("UPDATEDATE TEXT,");  
		sb.append("ISREAD INTEGER,");  
		sb.append("ISPUSH INTEGER,");  
		sb.append("ENDTIME TEXT,");
		sb.append("CONTENT TEXT)");
		getDBOperater().execQuery(sb.toString());
	}
	@Override
	public List<SpecMes> getMsg()throws DBException {
		
		StringBuffer sb = new StringBuffer();
		List<SpecMes> sList = new ArrayList<SpecMes>();
		// UPDATEDATE is TEXT, so newest-first holds only as far as the stored date strings sort in
		// the same order as the dates.
		sb.append("SELECT * FROM SM_T_MSG WHERE ISPUSH=1 GROUP BY ID ORDER BY " +
				"UPDATEDATE DESC ");
		Cursor cursor = getDBOperater().openQuery(sb.toString(), null);
		Log.w("cu", cursor.getCount() + "----");
		if (cursor != null && cursor.getCount() > 0) {
			while (!cursor.isAfterLast()) {
				SpecMes specMes = new SpecMes();
				specMes.setId(cursor.getLong(cursor
						.getColumnIndex("ID")));
				specMes.setTitle(cursor.getString(cursor
						.getColumnIndex("TITLE")));
				specMes.setContent(cursor.getString(cursor
						.getColumnIndex("CONTENT")));
				specMes.setUpdate_date(cursor.getString(cursor
						.getColumnIndex("UPDATEDATE")));
				specMes.setIsPush(cursor.getInt(cursor
						.getColumnIndex("ISPUSH")));
				specMes.setEndTime(cursor.getString(cursor
						.getColumnIndex("ENDTIME")));
				specMes.setIsRead(cursor.getInt(cursor
						.getColumnIndex("ISREAD")));
				sList.add(specMes);
				cursor.moveToNext();
			}
			cursor.close();
			return sList;
		}
		return sList;
	}
	@Override
	public void deleteById(Long id)throws DBException {
		StringBuffer sb = new StringBuffer();  
		// id is a Long concatenated into the SQL, giving either a number or the literal null;
		// ID=null is never true in SQL, so a null id deletes nothing.
		sb.append("DELETE FROM SM_T_MSG").append(" WHERE ID="+id);  
		getDBOperater().execQuery(sb.toString());
	}
	
	@Override
	public List<SpecMes> getSpecMes() throws DBException {
		StringBuffer sb = new StringBuffer();
		List<SpecMes> sList = new ArrayList<SpecMes>();
		// Unlike getMsg, there is no GROUP BY here, so a repeated id appears once for each stored
		// row.
		sb.append("SELECT * FROM SM_T_MSG WHERE ISPUSH=1 AND ISREAD=0 ORDER BY " +
				"UPDATEDATE DESC ");
		Cursor cursor = getDBOperater().openQuery(sb.toString(), null);
		Log.w("cu", cursor.getCount() + "----");
		if (cursor != null && cursor.getCount() > 0) {
			while (!cursor.isAfterLast()) {
				SpecMes specMes = new SpecMes();
				specMes.setId(cursor.getLong(cursor
						.getColumnIndex("ID")));
				specMes.setTitle(cursor.getString(cursor
						.getColumnIndex("TITLE")));
				specMes.setContent(cursor.getString(cursor
						.getColumnIndex("CONTENT")));
				specMes.setUpdate_date(cursor.getString(cursor
						.getColumnIndex("UPDATEDATE")));
				specMes.setIsPush(cursor.getInt(cursor
						.getColumnIndex("ISPUSH")));
				specMes.setEndTime(cursor.getString(cursor
						.getColumnIndex("ENDTIME")));
				specMes.setIsRead(cursor.getInt(cursor
						.getColumnIndex("ISREAD")));
				sList.add(specMes);
				cursor.moveToNext();
			}
			cursor.close();
			return sList;
		}
		return sList;
		
	}
	@Override
	public void updateSpec(List<SpecMes> specMesList) throws DBException {
		StringBuffer sb = new StringBuffer();  
		// The SQL text is built before the null and empty check. Each message then gets its own
		// UPDATE within one batch, and every row with that id is marked read.
		sb.append("UPDATE SM_T_MSG").append(
				" SET ISREAD=1 WHERE ID=?");  
		if(specMesList!=null&&specMesList.size()>0){
			List<BatchSqlBean> batchSqlBeans=new ArrayList<BatchSqlBean>();
			for (int i = 0; i <specMesList.size(); i++) {
				SpecMes specMes=specMesList.get(i);
				batchSqlBeans.add(new BatchSqlBean(sb.toString(),new Object[]{specMes.getId()}));
			}
			getDBOperater().batchExecQueryWithArgs(batchSqlBeans);
		}
	}
}

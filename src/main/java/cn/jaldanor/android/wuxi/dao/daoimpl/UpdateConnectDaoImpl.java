/*
 * Records, for each object ID and connect URL pair, when its data was last refreshed, in
 * SM_T_UPDATECONNECT, whose ID the database assigns on insert. saveOrUpdate looks the pair up with
 * selectTable. On a hit it copies the stored ID onto the argument and rewrites that row with
 * updateTable. On a miss it deletes by the argument's ID, if it has one, and inserts a fresh row.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;
import android.util.Log;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.UpdateConnectDao;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;

public class UpdateConnectDaoImpl extends BaseDaoImpl implements UpdateConnectDao {

	@Override
	public void createTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE SM_T_UPDATECONNECT(ID INTEGER PRIMARY KEY  AUTOINCREMENT,");
		sb.append("OBJID INTEGER,");
		sb.append("CONNECTURL TEXT,");
		sb.append("UPDATEDATE TEXT,");
		sb.append("ANOTHERCONDITION TEXT");
		sb.append(")");
		getDBOperater().execQuery(sb.toString());

	}

	@Override
	public void deleteByObj(UpdateConnect updateConnect) throws DBException {
		// Without an ID nothing is deleted, so a new record that has no ID goes straight to
		// insert.
		if(updateConnect.getId()!=null){
			StringBuffer sb = new StringBuffer();
			sb.append("DELETE FROM SM_T_UPDATECONNECT WHERE 1=1");
			sb.append(" AND ID=").append(updateConnect.getId());
			getDBOperater().execQuery(sb.toString());
		}

	}

	@Override
	public void insertTable(UpdateConnect updateConnect) throws DBException {
		StringBuffer sb = new StringBuffer();
		// ID is left out so AUTOINCREMENT picks it; any ID set on the argument is ignored here.
		sb.append("INSERT INTO SM_T_UPDATECONNECT(OBJID,CONNECTURL,UPDATEDATE,ANOTHERCONDITION) VALUES (?,?,?,?)");
		Object[] params = new Object[]{ updateConnect.getObjId(), updateConnect.getConnectUrl(),
				updateConnect.getUpdateDate(), updateConnect.getAnotherCondition() };
		
		getDBOperater().execQuery(sb.toString(), params);

	}

	@Override
	public UpdateConnect selectTable(UpdateConnect updateConnect)
			throws DBException {

		UpdateConnect obj = null;

		// getObjId() is dereferenced, so objId must be non-null; saveOrUpdate checks this before
		// calling.
		String[] args = { updateConnect.getObjId().toString(),
				updateConnect.getConnectUrl() };
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ID,OBJID,CONNECTURL,UPDATEDATE,ANOTHERCONDITION FROM SM_T_UPDATECONNECT WHERE OBJID =? AND CONNECTURL=? ");
		Cursor cursor = getDBOperater().openQuery(sb.toString(), args);
		// Only one row is mapped, even if several rows share the same pair.
		if (cursor.getCount() > 0) {
			obj = new UpdateConnect();
			obj.setId(cursor.getLong(cursor.getColumnIndex("ID")));
			obj.setConnectUrl(cursor.getString(cursor
					.getColumnIndex("CONNECTURL")));
			obj.setUpdateDate(cursor.getString(cursor
					.getColumnIndex("UPDATEDATE")));
			obj.setAnotherCondition(cursor.getString(cursor
					.getColumnIndex("ANOTHERCONDITION")));
			obj.setObjId(cursor.getLong(cursor.getColumnIndex("OBJID")));
		}
		cursor.close();
		return obj;
	}

	@Override
	public void updateTable(UpdateConnect updateConnect) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE SM_T_UPDATECONNECT SET ");
		sb.append("OBJID=?,");
		sb.append("UPDATEDATE=?,");
		sb.append("CONNECTURL=?,");
		sb.append("ANOTHERCONDITION=? WHERE ");
		// Rows are matched by ID, so updateConnect must carry the stored ID. The params follow the
		// SET order OBJID, UPDATEDATE, CONNECTURL, ANOTHERCONDITION, which differs from the
		// insert's column order.
		sb.append("ID =").append(updateConnect.getId());
		Object[] params = new Object[]{ updateConnect.getObjId(), updateConnect.getUpdateDate(),
				updateConnect.getConnectUrl(), updateConnect.anotherCondition };
		
		Log.w("update",sb.toString());
		
		getDBOperater().execQuery(sb.toString(), params);
	}

	@Override
	public void saveOrUpdate(UpdateConnect updateConnect) throws DBException {
		// A stored row with the same OBJID and CONNECTURL is updated in place; otherwise the old
		// row is removed by ID and the new one gets a new ID.
		UpdateConnect existing = null;
		if (updateConnect.getObjId() != null && updateConnect.getConnectUrl() != null) {
			existing = selectTable(updateConnect);
		}
		if (existing != null) {
			// Copying the stored ID is what makes updateTable target the existing row instead of
			// an ID the caller may have left null.
			updateConnect.setId(existing.getId());
			updateTable(updateConnect);
		} else {
			deleteByObj(updateConnect);
			insertTable(updateConnect);
		}
	}

}

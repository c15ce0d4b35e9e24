/*
 * Stores parameter rows in the SM_T_PARAMETERS table and maps them to and from HotspotModule
 * objects, using the operator from getDBOperater inherited from BaseDaoImpl. Writes replace by ID:
 * saveOrUpdate deletes the row with the same ID and then inserts, and the batch method queues one
 * delete per item before one insert per item. Reads build each HotspotModule straight from the
 * cursor and return null, not an empty list, when nothing matches. The table must exist, for
 * instance through createTable, before the other methods run.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.ModuleDao;
import cn.jaldanor.android.wuxi.domain.BatchSqlBean;
import cn.jaldanor.android.wuxi.domain.HotspotModule;

import java.util.ArrayList;
import java.util.List;

public class ModuleDaoImpl extends BaseDaoImpl implements ModuleDao {

	@Override
	public void createTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		// ID is an INTEGER PRIMARY KEY, so inserting an ID that is already present violates the
		// key; this is why every write deletes by ID first.
		sb.append("CREATE TABLE SM_T_PARAMETERS(ID INTEGER PRIMARY KEY,");
		sb.append("VALID TEXT,");
		sb.append("UPDATEDATE TEXT,");
		sb.append("CREATEDATE TEXT,");
		sb.append("UPDATE_USER_ID INTEGER,");
		sb.append("CREATE_USER_ID INTEGER,");
		sb.append("NAME TEXT,");
		sb.append("CODE TEXT,");
		sb.append("MODULE TEXT)");
		this.getDBOperater().execQuery(sb.toString());
	}

	@Override
	public void deleteById(Long id) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM SM_T_PARAMETERS WHERE ID=?");
		// The id is bound through String.valueOf, so a null id is bound as the text "null".
		this.getDBOperater().execQuery(sb.toString(),
				new String[] { String.valueOf(id) });
	}

	@Override
	public HotspotModule getHotspotModuleByCondition(Long id)
			throws DBException {
		StringBuffer sb = new StringBuffer();
		HotspotModule modules = null;
		sb.append("SELECT * FROM SM_T_PARAMETERS WHERE ID=?");
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(),
				new String[] { String.valueOf(id) });
		// ID is the primary key, so at most one row can match and a single HotspotModule is built
		// from the cursor.
		if (cursor != null && cursor.getCount() > 0) {
			modules = new HotspotModule(cursor);
		}
		cursor.close();
		return modules;

	}

	@Override
	public List<HotspotModule> getHotspotModuleList(String module)
			throws DBException {
		List<HotspotModule> cList = null;
		String objects[] = (String[]) null;
		if (module != null) {
			objects = new String[] { module };
		}
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM SM_T_PARAMETERS WHERE MODULE=?");
		// VALID is a TEXT column, so it is compared with the string '1'; rows holding any other
		// value are skipped.
		sb.append(" AND VALID='1'");
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(), objects);
		if (cursor != null && cursor.getCount() > 0) {
			cList = new ArrayList<HotspotModule>();
			// Builds one HotspotModule per row until the cursor passes the last row; cList stays
			// null when the query returns no rows.
			while (!cursor.isAfterLast()) {
				HotspotModule hm = new HotspotModule(cursor);
				cList.add(hm);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return cList;
	}

	@Override
	public void saveOrUpdate(HotspotModule module) throws DBException {
		this.deleteById(module.getId());
		insertHotspotModule(module);
	}

	@Override
	public void insertHotspotModule(HotspotModule module) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO SM_T_PARAMETERS(ID,VALID,UPDATEDATE,CREATEDATE,UPDATE_USER_ID,CREATE_USER_ID,NAME,CODE,MODULE) VALUES(?,?,?,?,?,?,?,?,?)");
		// Numeric fields are joined with "" so that every value binds as a string; a null id or
		// user ID becomes the text "null".
		String[] strings = { "" + module.getId(), module.getValid(),module.getUpdateDate(),module.getCreateDate(),"" + module.getUpdateUserID(),"" + module.getCreateUserID(),module.getName(),module.getCode(),
				module.getModule() };
		this.getDBOperater().execQuery(sb.toString(), strings);
	}

	@Override
	public void updateHotspotModule(HotspotModule module) throws DBException {
		
	}

	
	@Override
	public void batchInsertHotspotModules(List<HotspotModule> list)
			throws DBException {
		if (list != null && list.size() > 0) {
			List<String> sqlList = new ArrayList<String>();
			List<BatchSqlBean> bList = new ArrayList<BatchSqlBean>();
			String sql = "INSERT INTO SM_T_PARAMETERS(ID,VALID,UPDATEDATE,CREATEDATE,UPDATE_USER_ID,CREATE_USER_ID,NAME,CODE,MODULE) VALUES(?,?,?,?,?,?,?,?,?)";
			for (HotspotModule module : list) {
				StringBuffer sbDetele = new StringBuffer();
				// The ID is appended directly into the SQL text, while the matching insert binds
				// its values through placeholders.
				sbDetele.append("DELETE FROM SM_T_PARAMETERS WHERE ID =").append(module.getId());
				sqlList.add(sbDetele.toString());
				Object[] params = { "" + module.getId(), module.getValid(),module.getUpdateDate(),module.getCreateDate(),"" + module.getUpdateUserID(),"" + module.getCreateUserID(),module.getName(),module.getCode(),
						module.getModule() };
				bList.add(new BatchSqlBean(sql, params));
			}
			// Every delete runs before any insert, so when one ID appears twice in the list, the
			// second insert collides with the first on the primary key.
			this.getDBOperater().batchExecQuery(sqlList);
			this.getDBOperater().batchExecQueryWithArgs(bList);
		}
	}

}

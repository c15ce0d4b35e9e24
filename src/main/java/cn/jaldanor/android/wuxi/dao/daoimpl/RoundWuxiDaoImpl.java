/*
 * Persists video entries in WX_R_VIDEO as RoundWuxi objects. Writes replace by ID: saveOrUpdate
 * deletes the row with the same ID and inserts the new one, and the batch method runs all deletes
 * and then all inserts. Reads return one entry by ID, or lists of entries whose VALID and PUB are
 * both '1', selected either by module ID or by parent ID. The list reads return null rather than
 * an empty list when nothing matches.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.RoundWuxiDao;
import cn.jaldanor.android.wuxi.domain.BatchSqlBean;
import cn.jaldanor.android.wuxi.domain.RoundWuxi;

import java.util.ArrayList;
import java.util.List;

public class RoundWuxiDaoImpl extends BaseDaoImpl implements RoundWuxiDao {

	@Override
	public void insertRoundWuxi(RoundWuxi roundWuxi) throws DBException {
		StringBuffer sb = new StringBuffer();
		// This column order differs from the order in createTable; the values array must follow
		// this list, not the table definition.
		sb.append("INSERT INTO WX_R_VIDEO(CONTENT,CREATEDATE,ID,IDS,INTRO,MODULEID,NAME,ORDERID,PARENTID,PIC ,PUB,SERIES,UPDATEDATE,VALID)");
		sb.append(" VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		// Name and order ID are joined with "", so a null name is stored as the text "null". The
		// order ID string is converted back to a number because ORDERID has INTEGER affinity.
		String[] strings = { roundWuxi.getContent(), roundWuxi.getCreateDate(), "" + roundWuxi.getId(),roundWuxi.getIds(),
								roundWuxi.getIntro(),roundWuxi.getModuleId(),roundWuxi.getName()+"",roundWuxi.getOrderid()+"",
								roundWuxi.getParentId(),roundWuxi.getPic(),roundWuxi.getPub(),roundWuxi.getSeries(),roundWuxi.getUpdateDate(),
								roundWuxi.getValid()};
		this.getDBOperater().execQuery(sb.toString(), strings);

	}

	@Override
	public void updateRoundWuxi(RoundWuxi roundWuxi) throws DBException {

	}

	@Override
	public void createTable() throws DBException {

		StringBuffer sb = new StringBuffer();
		// ID is an INTEGER PRIMARY KEY, so an insert with an existing ID violates the key unless
		// the old row is deleted first.
		sb.append("CREATE TABLE WX_R_VIDEO(ID INTEGER PRIMARY KEY,");
		sb.append("CONTENT TEXT,");
		sb.append("CREATEDATE TEXT,");
		sb.append("IDS TEXT,");
		sb.append("INTRO TEXT,");
		sb.append("MODULEID TEXT,");
		sb.append("NAME TEXT,");
		// Because ORDERID is INTEGER, ordering by it is numeric, so 9 sorts before 10.
		sb.append("ORDERID INTEGER,");
		sb.append("PARENTID TEXT,");
		sb.append("PIC TEXT,");
		sb.append("PUB TEXT,");
		// SERIES is TEXT, so it sorts as text: under SERIES desc, "9" comes before "10".
		sb.append("SERIES TEXT,");
		sb.append("UPDATEDATE TEXT,");
		sb.append("VALID TEXT)");
		this.getDBOperater().execQuery(sb.toString());
	}

	@Override
	public RoundWuxi getRoundWuxiDataByCondition(Long id) throws DBException {
		StringBuffer sb = new StringBuffer();
		RoundWuxi modules = null;
		sb.append("SELECT * FROM WX_R_VIDEO WHERE ID=?");
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(),
				new String[] { String.valueOf(id) });
		// The ID is the primary key, so the cursor holds at most one row.
		if (cursor != null && cursor.getCount() > 0) {
			modules = new RoundWuxi(cursor);
		}
		cursor.close();
		return modules;
	}

	@Override
	public List<RoundWuxi> getListDataByModule(String module)
			throws DBException {
		List<RoundWuxi> cList = null;
		String objects[] = (String[]) null;
		if (module != null) {
			objects = new String[] { module };
		}
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM WX_R_VIDEO WHERE MODULEID=?");
		sb.append(" AND VALID='1'");
		sb.append(" AND PUB='1'");
		// Within a module, entries are grouped by SERIES in descending text order, and each group
		// is ordered by ORDERID in ascending numeric order.
		sb.append(" ORDER BY SERIES desc,ORDERID asc");
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(), objects);
		if (cursor != null && cursor.getCount() > 0) {
			cList = new ArrayList<RoundWuxi>();
			while (!cursor.isAfterLast()) {
				RoundWuxi hm = new RoundWuxi(cursor);
				cList.add(hm);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return cList;
	}
	
	@Override
	public List<RoundWuxi> getListDataByID(String id) throws DBException {
		List<RoundWuxi> cList = null;
		String objects[] = (String[]) null;
		if (id != null) {
			objects = new String[] { id };
		}
		StringBuffer sb = new StringBuffer();
		// Returns the published children of a parent entry; PARENTID is TEXT, so the id is
		// compared as a string.
		sb.append("SELECT * FROM WX_R_VIDEO WHERE PARENTID=?");
		sb.append(" AND VALID='1'");
		sb.append(" AND PUB='1'");
		sb.append(" ORDER BY ORDERID");
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(), objects);
		if (cursor != null && cursor.getCount() > 0) {
			cList = new ArrayList<RoundWuxi>();
			while (!cursor.isAfterLast()) {
				RoundWuxi hm = new RoundWuxi(cursor);
				cList.add(hm);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return cList;
	}

	@Override
	public void deleteById(Long id) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM WX_R_VIDEO WHERE ID=?");
		this.getDBOperater().execQuery(sb.toString(),
				new String[] { String.valueOf(id) });
	}

	@Override
	public void saveOrUpdate(RoundWuxi roundWuxi) throws DBException {
		// The delete runs first so that the insert cannot collide with the old row on the primary
		// key.
		this.deleteById(roundWuxi.getId());
		insertRoundWuxi(roundWuxi);
	}

	@Override
	public void batchInsertRoundWuxi(List<RoundWuxi> mList) throws DBException {
		if (mList != null && mList.size() > 0) {
			List<String> sqlList = new ArrayList<String>();
			List<BatchSqlBean> bList = new ArrayList<BatchSqlBean>();
			String sql = "INSERT INTO WX_R_VIDEO(CONTENT,CREATEDATE,ID,IDS,INTRO,MODULEID,NAME,ORDERID,PARENTID,PIC ,PUB,SERIES,UPDATEDATE,VALID) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			for (RoundWuxi roundWuxi : mList) {
				StringBuffer sbDetele = new StringBuffer();
				// The ID is appended directly into the SQL text, while the insert binds its values
				// through placeholders.
				sbDetele.append("DELETE FROM WX_R_VIDEO WHERE ID =").append(
						roundWuxi.getId());
				sqlList.add(sbDetele.toString());
				Object[] params = { roundWuxi.getContent(),
						roundWuxi.getCreateDate(), "" + roundWuxi.getId(),roundWuxi.getIds(),roundWuxi.getIntro(),roundWuxi.getModuleId(),roundWuxi.getName()+"",roundWuxi.getOrderid()+"",roundWuxi.getParentId(),roundWuxi.getPic(),roundWuxi.getPub(),roundWuxi.getSeries(),roundWuxi.getUpdateDate(),roundWuxi.getValid()};
				bList.add(new BatchSqlBean(sql, params));
			}
			// Every delete runs before any insert, so when one ID appears twice in the list, the
			// second insert collides with the first on the primary key.
			this.getDBOperater().batchExecQuery(sqlList);
			this.getDBOperater().batchExecQueryWithArgs(bList);
		}
	}
}

/*
 * Stores string key/value pairs in SM_T_APP_STORE through the DBOperater that BaseDaoImpl
 * supplies. Most writes bind their values as arguments to execQuery. Delete and the table
 * statements build the full SQL text instead. Reads run openQuery, build one AppStore from each
 * cursor row and close the cursor before returning.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;
import android.util.Log;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.AppStoreDao;
import cn.jaldanor.android.wuxi.domain.AppStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用存储器实现类
 */
public class AppStoreDaoImpl extends BaseDaoImpl implements AppStoreDao{

	@Override
	public void createTable() throws DBException {
		
		// ID is INTEGER PRIMARY KEY, so SQLite assigns it when insert leaves it out, and STORE_KEY
		// has no unique constraint.
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE SM_T_APP_STORE(ID INTEGER PRIMARY KEY,");
		sb.append("STORE_KEY TEXT,");
		sb.append("STORE_VALUE TEXT");
		sb.append(")");
		this.getDBOperater().execQuery(sb.toString());
	}

	@Override
	public void insert(AppStore appStore) throws DBException {
		
		StringBuffer sb = new StringBuffer();
		// Inserting a key that already exists adds a second row rather than replacing the first,
		// so existing keys should go through update.
		sb.append("INSERT INTO SM_T_APP_STORE(STORE_KEY,STORE_VALUE) VALUES(?,?)");
		this.getDBOperater().execQuery(sb.toString(), new Object[]{appStore.getKey(), appStore.getValue()});
		
	}

	@Override
	public void update(AppStore appStore) throws DBException {
		
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE SM_T_APP_STORE SET ");
		sb.append("STORE_VALUE=?");
		sb.append(" WHERE STORE_KEY = ?");
		Log.d("sqlsqlsql", sb.toString());
		// Arguments bind value first and key second, matching the SET then WHERE placeholders.
		// Every row with that key changes, and if none has it nothing is written or added.
		this.getDBOperater().execQuery(sb.toString(), new Object[]{appStore.getValue(), appStore.getKey()});
		
	}

	@Override
	public void delete(Long id) throws DBException {
		
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM SM_T_APP_STORE WHERE ");
		// The id is appended as text, so a null id yields ID = null, which SQL never treats as
		// true, and no row is deleted.
		sb.append("ID = ").append(id);
		this.getDBOperater().execQuery(sb.toString());
		
	}

	@Override
	public List<AppStore> getList() throws DBException {
		
		ArrayList<AppStore> list = null;
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ID,STORE_KEY,STORE_VALUE FROM SM_T_APP_STORE ");
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(), null);
		// An empty table returns null rather than an empty list, so callers must check for null.
		if (cursor.getCount()>0) {
			
			list = new ArrayList<AppStore>();
			while(!cursor.isAfterLast()){
				
				AppStore obj = new AppStore(cursor);
				list.add(obj);
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		return list;
	}

	@Override
	public AppStore getObject(String key) throws DBException {
		
		AppStore obj = null;
		String[] args = new String[]{
			key
		};
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ID,STORE_KEY,STORE_VALUE FROM SM_T_APP_STORE WHERE STORE_KEY=? ");
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(),args);
		// Only the row at the cursor's current position is read even when several rows share the
		// key, and no match returns null.
		if (cursor.getCount()>0) {
			obj = new AppStore(cursor);
		}
		cursor.close();
		return obj;
	}

	@Override
	public void deleteTable() throws DBException {
		
		StringBuffer sb = new StringBuffer();
		sb.append("DROP TABLE SM_T_APP_STORE");
		this.getDBOperater().execQuery(sb.toString());
		
	}
	
	/**
	 * 根据key删除
	 * 
	 * @param keyword
	 * @throws DBException
	 */
	@Override
	public void deteteByKeyWord(String keyword) throws DBException {
		
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM SM_T_APP_STORE WHERE ");
		sb.append("STORE_KEY = ?");
		// Removes every row with this key, not only the first one.
		this.getDBOperater().execQuery(sb.toString(), new Object[]{keyword});
		
	}

	
	
}

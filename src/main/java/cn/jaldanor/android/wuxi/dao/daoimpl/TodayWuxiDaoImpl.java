/*
 * Caches items in WX_T_VIDEO, each tagged with a MODULE, and serves the published ones for each
 * module in display order. Single items are written by saveOrUpdate, which deletes by ID and then
 * inserts all eighteen columns. batchInsertTodaywuxis queues one delete and one insert per item
 * and runs every delete before any insert. Reads build TodayWuxi objects from cursor rows and give
 * null, not an empty list, when no row matches.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;
import android.util.Log;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.TodayWuxiDao;
import cn.jaldanor.android.wuxi.domain.BatchSqlBean;
import cn.jaldanor.android.wuxi.domain.TodayWuxi;

import java.util.ArrayList;
import java.util.List;

public class TodayWuxiDaoImpl extends BaseDaoImpl implements TodayWuxiDao {

	@Override
	public void createTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE WX_T_VIDEO(ID INTEGER PRIMARY KEY,");
		sb.append("VALID TEXT,");
		sb.append("PUB TEXT,");
		sb.append("UPDATEDATE TEXT,");
		sb.append("CREATEDATE TEXT,");
		sb.append("UPDATE_USER_ID INTEGER,");
		sb.append("CREATE_USER_ID INTEGER,");
		sb.append("TITLE TEXT,");
		sb.append("POSTBY TEXT,");
		sb.append("STAR TEXT,");
		sb.append("TIMESTR TEXT,");
		sb.append("IMAGEPATH TEXT,");
		sb.append("VIDEOPATH TEXT,");
		sb.append("SUMMARY TEXT,");
		sb.append("ORDERNUM INTEGER,");
		sb.append("RECOMMEND INTEGER,");
		sb.append("HOT INTEGER,");
		sb.append("MODULE TEXT)");
		getDBOperater().execQuery(sb.toString());		
	}

	@Override
	public TodayWuxi getTodayWuxiDataByCondition(Long id) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM WX_T_VIDEO WHERE ID=?");
		// The ID is bound as text through String.valueOf; the cursor's row, if any, becomes the
		// result, and otherwise null is returned.
		Cursor cursor = getDBOperater().openQuery(sb.toString(), new String[]{String.valueOf(id)});
		TodayWuxi modules = null;
		if(null!=cursor && cursor.getCount()>0){
		    	modules = new TodayWuxi(cursor);
		}
		cursor.close();
		return modules;
	}

	@Override
	public void deleteById(Long id) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM WX_T_VIDEO WHERE ID=?");
		getDBOperater().execQuery(sb.toString(), new String[]{String.valueOf(id)});
	}

	@Override
	public void saveOrUpdate(TodayWuxi modules) throws DBException {
		// Replaces the whole row: every stored column is overwritten by the new object's values,
		// including any the caller left null.
		deleteById(modules.getId());
		insertTodayWuxi(modules);
	}

	@Override
	public void insertTodayWuxi(TodayWuxi modules) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO WX_T_VIDEO(ID,VALID,PUB,UPDATEDATE,CREATEDATE,UPDATE_USER_ID,CREATE_USER_ID,TITLE,POSTBY,STAR ," +
				"TIMESTR,IMAGEPATH,VIDEOPATH,SUMMARY,ORDERNUM,RECOMMEND,HOT,MODULE) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

	    // Eighteen values are bound in the exact order of the column list; numeric getters are
	    // turned into text with +"".
	    String[] strings=new String[]{modules.getId()+"",modules.getValid(),modules.getPub(),modules.getUpdateDate(),modules.getCreateDate(),
				modules.getUpdateUserID()+"",modules.getCreateUserID()+"",modules.getTitle(),modules.getPostBy(),modules.getStar(),
				modules.getTimeStr(),modules.getImagePath(),modules.getVideoPath(),modules.getSummary(),modules.getOrdernum()+"",
				modules.getRecommmend()+"",modules.getHot()+"",modules.getModule()};
		
		getDBOperater().execQuery(sb.toString(),strings);		
	}

	@Override
	public void updateTodayWuxi(TodayWuxi modules) throws DBException {

	}

	@Override
	public void batchInsertTodaywuxis(List<TodayWuxi> list) throws DBException {

		if (null==list||list.size()<=0) {
			return;
		}
		
		List<String> sqlList=new ArrayList<String>();
		List<BatchSqlBean> bList=new ArrayList<BatchSqlBean>();
		String sql="INSERT INTO WX_T_VIDEO(ID,VALID,PUB,UPDATEDATE,CREATEDATE,UPDATE_USER_ID,CREATE_USER_ID,TITLE,POSTBY,STAR ," +
				"TIMESTR,IMAGEPATH,VIDEOPATH,SUMMARY,ORDERNUM,RECOMMEND,HOT,MODULE) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		
		for (TodayWuxi todayWuxi : list) {
			StringBuffer sbDetele = new StringBuffer();
			// The ID is spliced into the SQL text; for example, ID 7 gives "DELETE FROM WX_T_VIDEO
			// WHERE ID =7". Each statement is also written to the verbose log.
			sbDetele.append("DELETE FROM WX_T_VIDEO WHERE ID =").append(todayWuxi.getId());
			sqlList.add(sbDetele.toString());
			
			 Log.v("line105`~~~",sbDetele.toString());

			Object[] params = new Object[] { todayWuxi.getId()+"", todayWuxi.getValid(),todayWuxi.getPub(),todayWuxi.getUpdateDate(),
					todayWuxi.getCreateDate(), todayWuxi.getUpdateUserID()+"",todayWuxi.getCreateUserID()+"",todayWuxi.getTitle()
					,todayWuxi.getPostBy(),todayWuxi.getStar(), todayWuxi.getTimeStr(),todayWuxi.getImagePath(),todayWuxi.getVideoPath(),
					todayWuxi.getSummary(),todayWuxi.getOrdernum()+"", todayWuxi.getRecommmend()+"" ,todayWuxi.getHot()+"",
					todayWuxi.getModule()	};
			BatchSqlBean bean = new BatchSqlBean(sql, params);
			bList.add(bean);

		}
		// The deletes must finish before the inserts run, or a delete for an item's ID could
		// remove the row just inserted for it.
		getDBOperater().batchExecQuery(sqlList);
		getDBOperater().batchExecQueryWithArgs(bList);
		
	}

	@Override
	public List<TodayWuxi> getListDataByModule(String module) throws DBException {

		List<TodayWuxi> cList = null;
		String[] objects = null;
		if (module != null ) {
			objects = new String[] { module };
		}
		StringBuffer sb = new StringBuffer();
		// Only rows with VALID='1' and PUB='1' are listed.
		sb.append("SELECT * FROM WX_T_VIDEO WHERE MODULE=?");
		sb.append(" AND VALID='1'");
		sb.append(" AND PUB='1'");
		// ORDERNUM sorts ascending, and ties fall back to UPDATEDATE newest first. Because
		// UPDATEDATE is TEXT it is compared as a string, so of two items with ORDERNUM 1, the one
		// with the larger date string is listed first.
		sb.append(" ORDER BY ORDERNUM asc, UPDATEDATE desc");
		Cursor cursor = getDBOperater().openQuery(sb.toString(), objects);
		if (null != cursor && cursor.getCount() > 0) {
			cList = new ArrayList<TodayWuxi>();
			while (!cursor.isAfterLast()) {
				TodayWuxi hm = new TodayWuxi(cursor);
				cList.add(hm);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return cList;
	
	}


}

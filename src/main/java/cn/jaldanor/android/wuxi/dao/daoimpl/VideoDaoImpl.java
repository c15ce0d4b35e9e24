/*
 * Keeps video entries in ZT_T_VIDEO, whose ID is plain TEXT with no key constraint, so one row per
 * ID depends on saveOrUpdata deleting any row with that ID before inserting. getListAll maps every
 * row to a Video and returns null when the table is empty. deleteTable clears all rows while
 * keeping the table.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.VideoDao;
import cn.jaldanor.android.wuxi.domain.Video;

import java.util.ArrayList;
import java.util.List;

public class VideoDaoImpl extends BaseDaoImpl implements VideoDao {

	@Override
	public void batchInsertPacks(List<Video> videos) throws DBException {
		
	}

	@Override
	public void createTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE ZT_T_VIDEO(ID TEXT,");
		sb.append("PATH TEXT,");
		sb.append("TITLE TEXT,");
		sb.append("INTRO TEXT,");
		sb.append("TYPE INTEGER,");
		sb.append("VALID INTEGER,");
		sb.append("SIZE TEXT,");
		sb.append("OBJID LONG)");
		getDBOperater().execQuery(sb.toString());		
	}

	@Override
	public void delete(Long id) throws DBException {

	}

	@Override
	public void deleteTable() throws DBException {
		// Removes every row but not the table itself, so createTable need not run again.
		String sql = "DELETE  FROM ZT_T_VIDEO";
		getDBOperater().execQuery(sql);
	}

	@Override
	public void deteteById(Long id) throws DBException {
	}

	@Override
	public List<Video> getListAll() throws DBException {
		List<Video> list = null;
		String sql = "SELECT * FROM ZT_T_VIDEO";
		Cursor cursor = getDBOperater().openQuery(sql, null);
		if (null != cursor && cursor.getCount() > 0) {
			list = new ArrayList<Video>();
			while (!cursor.isAfterLast()) {
				Video video = new Video(cursor);
				list.add(video);
				cursor.moveToNext();
			}
		}
		// The null check keeps a null cursor, already treated as no rows above, from failing here.
		if(cursor != null){
		    cursor.close();
		}
		return list;
	}

	@Override
	public Video getObject(Long id) throws DBException {
		return null;
	}

	@Override
	public void insert(Video video) throws DBException {
	}

	@Override
	public void saveOrUpdata(Video video) throws DBException {
	    String delStr="DELETE FROM ZT_T_VIDEO WHERE ID=?";
	    	StringBuffer sb = new StringBuffer();
	    	sb.append("INSERT INTO ZT_T_VIDEO(ID,");
	    	sb.append("PATH,");
	    	sb.append("TITLE,");
	    	sb.append("INTRO,");
	    	sb.append("TYPE,");
	    	sb.append("VALID,");
	    	sb.append("SIZE,");
	    	sb.append("OBJID)");
	    	sb.append("VALUES(?,?,?,?,?,?,?,?)");
	    	Object[] params = new Object[]{
		video.getId(),video.getPath(),video.getTitle(),video.getIntro()
		,video.getType(),video.getValid(),video.getSize(),video.getObjId()
	    	};
	    	// The delete binds the ID as text through +"", matching the TEXT ID column the insert
	    	// writes into. The delete runs first so that a resave leaves one row per ID.
	    	String[] delParams = new String[]{video.getId()+""};
		getDBOperater().execQuery(delStr, delParams);
	    	getDBOperater().execQuery(sb.toString(), params);
	}

	@Override
	public void update(Video video) throws DBException {
	}

}

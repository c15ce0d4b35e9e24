/*
 * Stores image records for other objects in one SQLite table, SM_T_IMG, and reads them back into
 * Img objects. Reads bind values as ? arguments through openQuery and copy each cursor row into an
 * Img column by column. Writes build SQL text in which strings pass through quote and numbers are
 * appended as they are. The table has no key on ID, so the two bulk-add methods delete each ID
 * before inserting it, which keeps one row per ID.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.ImgDao;
import cn.jaldanor.android.wuxi.domain.BatchSqlBean;
import cn.jaldanor.android.wuxi.domain.Img;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片
 * 
 */
public class ImgDaoImpl extends BaseDaoImpl implements ImgDao {

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.jaldanor.android.wuxi.dao.ImgDao#createTable()
	 */
	@Override
	public void createTable() throws DBException {
		// ID is a plain INTEGER with no PRIMARY KEY or UNIQUE constraint, so nothing in the table
		// stops two rows sharing an ID. There is no IF NOT EXISTS, so in SQLite this statement
		// fails when the table is already there.
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE SM_T_IMG(ID INTEGER,");
		sb.append("BIG_IMG TEXT,");
		sb.append("MID_IMG TEXT,");
		sb.append("SMA_IMG TEXT,");
		sb.append("ICON TEXT,");
		sb.append("NAME TEXT,");
		sb.append("TITLE TEXT,");
		sb.append("DESCRIBE TEXT,");
		sb.append("OBJ_TYPE INTEGER,");
		sb.append("OBJ_ID INTEGER,");
		sb.append("IMG_HOTSPOT_ID INTEGER,");
		sb.append("IMG_ORDER_ID INTEGER");
		sb.append(")");
		getDBOperater().execQuery(sb.toString());
	}

	@Override
	public void delete(Long id) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM SM_T_IMG WHERE ");
		// The id goes straight into the text. A null id yields "ID = null", which matches no row
		// because a comparison with NULL is never true.
		sb.append("ID = ").append(id);
		getDBOperater().execQuery(sb.toString());
	}
	
	@Override
	public void deleteByObjIdAndObjType(Long objId, Integer objType)
			throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM SM_T_IMG WHERE ");
		// Both conditions must hold. If either argument is null the comparison is with NULL, so
		// nothing is deleted.
		sb.append("OBJ_ID = ").append(objId);
		sb.append(" AND OBJ_TYPE = ").append(objType);
		getDBOperater().execQuery(sb.toString());		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.jaldanor.android.wuxi.dao.ImgDao#deleteTable()
	 */
	@Override
	public void deleteTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		// There is no IF EXISTS, so in SQLite dropping a table that is not there fails.
		sb.append("DROP TABLE SM_T_IMG");
		getDBOperater().execQuery(sb.toString());
	}

	/**
	 * 按1条或多条件查询
	 * 
	 * @param img
	 * @return
	 */
	@Override
	public List<Img> getList(Img img) throws DBException {
		List<Img> list = null;
		String[] args = null;
		StringBuffer sb = new StringBuffer();
		// The constant 1=1 lets every optional filter start with " AND" whatever the number of
		// filters.
		sb.append("SELECT ID,BIG_IMG,MID_IMG,SMA_IMG,ICON, NAME,TITLE, DESCRIBE,OBJ_TYPE,OBJ_ID,IMG_HOTSPOT_ID,IMG_ORDER_ID FROM SM_T_IMG WHERE 1=1 ");
		// With a null img, args stays null and every row is returned. With img.objType=2 and
		// objId=5 the query ends "AND OBJ_TYPE=? AND OBJ_ID=? ORDER BY ID" with args ["2","5"].
		if (img != null) {
			List<String> argList = new ArrayList<String>();
			if (img.getObjType() != null) {
				sb.append(" AND OBJ_TYPE=?");
				argList.add(img.getObjType().toString());
			}
			if (img.getObjId() != null) {
				sb.append(" AND OBJ_ID=?");
				argList.add(img.getObjId().toString());
			}
			if (img.getId() != null) {
				sb.append(" AND ID=?");
				argList.add(img.getId().toString());
			}				
			// Arguments were added in the same order as their placeholders, which binding by
			// position requires.
			args = argList.toArray(new String[argList.size()]);
		}
		sb.append(" ORDER BY ID");
		Cursor cursor = getDBOperater().openQuery(sb.toString(), args);
		// When no row matches, the method returns null rather than an empty list, so callers must
		// check for null.
		if (cursor.getCount() > 0) {
			list = new ArrayList<Img>();
			// Rows are read from the cursor's current position until it passes the last row. Each
			// pass ends with moveToNext, without which the loop would never end.
			while (!cursor.isAfterLast()) {
				Img obj = new Img();
				obj.setId(cursor.getLong(cursor.getColumnIndex("ID")));
				obj.setBigImg(cursor.getString(cursor.getColumnIndex("BIG_IMG")));
				obj.setMidImg(cursor.getString(cursor.getColumnIndex("MID_IMG")));
				obj.setSmaImg(cursor.getString(cursor.getColumnIndex("SMA_IMG")));
				obj.setIcon(cursor.getString(cursor.getColumnIndex("ICON")));
				obj.setName(cursor.getString(cursor.getColumnIndex("NAME")));
				obj.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
				obj.setDescribe(cursor.getString(cursor.getColumnIndex("DESCRIBE")));
				obj.setObjType(cursor.getInt(cursor.getColumnIndex("OBJ_TYPE")));
				obj.setObjId(cursor.getLong(cursor.getColumnIndex("OBJ_ID")));
				// getLong on a NULL column gives 0 in Android's SQLite cursor, so a missing
				// hotspot id reads back as 0.
				obj.setImg_hotspotId(cursor.getLong(cursor.getColumnIndex("IMG_HOTSPOT_ID")));
				obj.setImgOrderId(cursor.getInt(cursor
						.getColumnIndex("IMG_ORDER_ID")));

				list.add(obj);
				cursor.moveToNext();
			}
		}
		// The cursor is closed on both the empty and non-empty paths before returning.
		cursor.close();
		return list;
	}
	
	/**
	 * @param img 可能为NULL,不为null则存在条件查询
	 * @return
	 * @throws DBException    
	 */   
	@Override
	public Img getObject(Img img) throws DBException {
		Img result = null;
		String[] args = null;
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ID,BIG_IMG,MID_IMG,"
				+ "SMA_IMG, ICON,NAME,TITLE, DESCRIBE,OBJ_TYPE,OBJ_ID,IMG_HOTSPOT_ID,IMG_ORDER_ID FROM SM_T_IMG WHERE 1=1 ");
		// Only objType and id act as filters here. objId on the argument is not read, unlike in
		// getList.
		if (img != null) {
			List<String> argList = new ArrayList<String>();
			if (img.getObjType() != null) {
				sb.append("AND OBJ_TYPE=?");
				argList.add(img.getObjType().toString());
			}
			if (img.getId() != null) {
				sb.append("AND ID=?");
				argList.add(img.getId().toString());
			}
			args = argList.toArray(new String[argList.size()]);
		}
		Cursor cursor = getDBOperater().openQuery(sb.toString(), args);
		// Only the row at the cursor's current position is copied, even when several rows match.
		if (cursor.getCount() > 0) {
			result = new Img();
			result.setId(cursor.getLong(cursor.getColumnIndex("ID")));
			result.setBigImg(cursor.getString(cursor.getColumnIndex("BIG_IMG")));
			result.setMidImg(cursor.getString(cursor.getColumnIndex("MID_IMG")));
			result.setSmaImg(cursor.getString(cursor.getColumnIndex("SMA_IMG")));
			result.setIcon(cursor.getString(cursor.getColumnIndex("ICON")));
			result.setName(cursor.getString(cursor.getColumnIndex("NAME")));
			result.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
			result.setDescribe(cursor.getString(cursor
					.getColumnIndex("DESCRIBE")));
			result.setImg_hotspotId(cursor.getLong(cursor.getColumnIndex("IMG_HOTSPOT_ID")));
			result.setObjType(cursor.getInt(cursor.getColumnIndex("OBJ_TYPE")));
			result.setObjId(cursor.getLong(cursor.getColumnIndex("OBJ_ID")));
			result.setImgOrderId(cursor.getInt(cursor
					.getColumnIndex("IMG_ORDER_ID")));
		}
		cursor.close();
		return result;
	}

	/**
	 * img主键唯一对象
	 * 
	 * @param id
	 * @return
	 */
	@Override
	public Img getObject(Long id) throws DBException {
		Img obj = null;
		// id.toString() throws NullPointerException for a null id before any query runs.
		String[] args = new String[] { id.toString() };
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ID,BIG_IMG,MID_IMG,"
				+ "SMA_IMG, ICON,NAME,TITLE, DESCRIBE,OBJ_TYPE,OBJ_ID,IMG_HOTSPOT_ID,IMG_ORDER_ID FROM SM_T_IMG WHERE ID=? ");
		Cursor cursor = getDBOperater().openQuery(sb.toString(), args);
		// Returns null when no row has this ID.
		if (cursor.getCount() > 0) {
			obj = new Img();
			obj.setId(cursor.getLong(cursor.getColumnIndex("ID")));
			obj.setBigImg(cursor.getString(cursor.getColumnIndex("BIG_IMG")));
			obj.setMidImg(cursor.getString(cursor.getColumnIndex("MID_IMG")));
			obj.setSmaImg(cursor.getString(cursor.getColumnIndex("SMA_IMG")));
			obj.setIcon(cursor.getString(cursor.getColumnIndex("ICON")));
			obj.setName(cursor.getString(cursor.getColumnIndex("NAME")));
			obj.setTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
			obj.setDescribe(cursor.getString(cursor.getColumnIndex("DESCRIBE")));
			obj.setObjType(cursor.getInt(cursor.getColumnIndex("OBJ_TYPE")));
			obj.setImg_hotspotId(cursor.getLong(cursor.getColumnIndex("IMG_HOTSPOT_ID")));
			obj.setObjId(cursor.getLong(cursor.getColumnIndex("OBJ_ID")));
			obj.setImgOrderId(cursor.getInt(cursor
					.getColumnIndex("IMG_ORDER_ID")));
		}
		cursor.close();
		return obj;
	}

	@Override
	public boolean isExistImg(Long id) throws DBException {
		// The method starts from true and turns false only on an empty result, so any number of
		// matching rows counts as existing.
		boolean isExistImgWhenReadImg =true;
		String[] args = new String[] { id.toString() };
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ID,BIG_IMG,MID_IMG,"
				+ "SMA_IMG, ICON,NAME,TITLE, DESCRIBE,OBJ_TYPE,OBJ_ID,IMG_HOTSPOT_ID,IMG_ORDER_ID FROM SM_T_IMG WHERE ID=? ");
		Cursor cursor = getDBOperater().openQuery(sb.toString(), args);
		if (cursor.getCount() <= 0) {
			isExistImgWhenReadImg = false;
		}
		cursor.close();
		return isExistImgWhenReadImg;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.jaldanor.android.wuxi.dao.ImgDao#insert(cn.jaldanor
	 * .android.wuxi.domain.Img)
	 */
	@Override
	public void insert(Img img) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO SM_T_IMG(ID,BIG_IMG,MID_IMG,SMA_IMG,ICON, NAME,TITLE, DESCRIBE,OBJ_TYPE,OBJ_ID,IMG_HOTSPOT_ID,IMG_ORDER_ID) VALUES(");
		// Numbers are written as they are. A null Integer or Long appends the text null, which SQL
		// reads as NULL.
		sb.append(img.getId()).append(",");
		// quote wraps the value in single quotes and doubles any quote inside it. A null string
		// becomes the bare keyword NULL.
		sb.append(quote(img.getBigImg())).append(",");
		sb.append(quote(img.getMidImg())).append(",");
		sb.append(quote(img.getSmaImg())).append(",");
		sb.append(quote(img.getIcon())).append(",");
		sb.append(quote(img.getName())).append(",");
		sb.append(quote(img.getTitle())).append(",");
		sb.append(quote(img.getDescribe())).append(",");
		sb.append(img.getObjType()).append(",");
		sb.append(img.getObjId()).append(",");
		sb.append(img.getImg_hotspotId()).append(",");
		sb.append(img.getImgOrderId()).append(")");
		
		getDBOperater().execQuery(sb.toString());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * cn.jaldanor.android.wuxi.dao.ImgDao#update(cn.jaldanor
	 * .android.wuxi.domain.Img)
	 */
	@Override
	public void update(Img img) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE SM_T_IMG SET ");
		// Only the image texts, NAME, TITLE, DESCRIBE, OBJ_ID and OBJ_TYPE are rewritten.
		// IMG_HOTSPOT_ID and IMG_ORDER_ID keep their stored values.
		sb.append("BIG_IMG=").append(quote(img.getBigImg())).append(",");
		sb.append("MID_IMG=").append(quote(img.getMidImg())).append(",");
		sb.append("SMA_IMG=").append(quote(img.getSmaImg())).append(",");
		sb.append("ICON=").append(quote(img.getIcon())).append(",");
		sb.append("NAME=").append(quote(img.getName())).append(",");
		sb.append("TITLE=").append(quote(img.getTitle())).append(",");
		sb.append("DESCRIBE=").append(quote(img.getDescribe())).append(",");
		sb.append("OBJ_ID=").append(img.getObjId()).append(",");
		sb.append("OBJ_TYPE=").append(img.getObjType()).append(" WHERE ");
		// Every row with this ID is updated, since the table allows repeated IDs.
		sb.append("ID = ").append(img.getId());
		getDBOperater().execQuery(sb.toString());
	}

	@Override
	public void addImgs(List<Img> imgs) throws DBException {
		// A null or empty list does nothing and no batch is sent.
		if (imgs != null && imgs.size() > 0) {
			List<String> sqlList = new ArrayList<String>();
			for (Img img : imgs) {
				StringBuffer sbDelete = new StringBuffer();
				sbDelete.append("DELETE FROM SM_T_IMG WHERE ");
				sbDelete.append("ID = ").append(img.getId());

				StringBuffer sbInsert = new StringBuffer();
				// This column list has no IMG_ORDER_ID, so rows added here take that column's
				// default, which the CREATE TABLE above leaves as NULL.
				sbInsert.append("INSERT INTO SM_T_IMG(ID,BIG_IMG,MID_IMG,SMA_IMG, ICON,NAME,TITLE, DESCRIBE,OBJ_TYPE,IMG_HOTSPOT_ID,OBJ_ID) VALUES(");
				sbInsert.append(img.getId()).append(",");
				sbInsert.append(quote(img.getBigImg())).append(",");
				sbInsert.append(quote(img.getMidImg())).append(",");
				sbInsert.append(quote(img.getSmaImg())).append(",");
				sbInsert.append(quote(img.getIcon())).append(",");
				sbInsert.append(quote(img.getName())).append(",");
				sbInsert.append(quote(img.getTitle())).append(",");
				sbInsert.append(quote(img.getDescribe())).append(",");
				sbInsert.append(img.getObjType()).append(",");
				sbInsert.append(img.getImg_hotspotId()).append(",");
				sbInsert.append(img.getObjId()).append(")");

				// The delete is added right before its insert, so when one ID appears twice in
				// imgs the later entry replaces the earlier one.
				sqlList.add(sbDelete.toString());
				sqlList.add(sbInsert.toString());
			}
			getDBOperater().batchExecQuery(sqlList);
		}
	}

	@Override
	public void addImgsWithArgs(List<Img> imgs) throws DBException {
		// Same result as addImgs, except that inserts bind their values as arguments instead of
		// building quoted SQL text.
		if (imgs != null && imgs.size() > 0) {
			// 先删除旧记录
			List<String> sqlList = new ArrayList<String>();
			// 再用预编译语句插入新记录
			List<BatchSqlBean> batchSqlList = new ArrayList<BatchSqlBean>();
			// The eleven placeholders match the column list in order. IMG_ORDER_ID is not written.
			String sql = "INSERT INTO SM_T_IMG"
					+ "(ID,BIG_IMG,MID_IMG,SMA_IMG,ICON,NAME,TITLE,DESCRIBE,OBJ_TYPE,OBJ_ID,IMG_HOTSPOT_ID)"
					+ " VALUES(?,?,?,?,?,?,?,?,?,?,?);";

			for (Img img : imgs) {
				StringBuffer sbDelete = new StringBuffer();
				sbDelete.append("DELETE FROM SM_T_IMG WHERE ");
				sbDelete.append("ID = ").append(img.getId());
				sqlList.add(sbDelete.toString());

				// The array order must stay in step with the column list above. For example,
				// objType is the ninth value and goes to OBJ_TYPE, the ninth column.
				Object[] params = new Object[] { img.getId(),
						img.getBigImg(), img.getMidImg(), img.getSmaImg(),
						img.getIcon(), img.getName(), img.getTitle(),
						img.getDescribe(), img.getObjType(), img.getObjId(),
						img.getImg_hotspotId() };
				batchSqlList.add(new BatchSqlBean(sql, params));
			}
			// All deletes are sent as one batch before all inserts. Running the inserts first
			// would have those deletes remove the new rows.
			getDBOperater().batchExecQuery(sqlList);
			getDBOperater().batchExecQueryWithArgs(batchSqlList);
		}
	}

	/**
	 * 转义SQL字符串中的单引号；null原样返回
	 */
	private static String escape(String value) {
		// Doubling each single quote is how SQL writes a quote inside a string literal. For
		// example, O'Neil becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 生成带引号的SQL字符串字面量；null生成NULL
	 */
	private static String quote(String value) {
		// Example: quote("a'b") gives 'a''b' and quote(null) gives NULL. The empty string gives ''
		// and is stored as an empty text, not as NULL.
		return value == null ? "NULL" : "'" + escape(value) + "'";
	}

}

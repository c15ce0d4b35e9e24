/*
 * Stores travel line records in the local ZT_T_LINE table and reads them back as Line objects,
 * with every statement run through the DB operator from the base class. Rows split by LINETYPE: -1
 * marks the app's own lines, which getOwnLines, deleteOwnLines and insertOwnLine handle, and the
 * other values are excluded from own-line reads. The server-sync writers (batchInsertLines and
 * insert) first delete any row with the same SERVERID and LINETYPE 0, so a repeated sync replaces
 * that row instead of duplicating it. The table must exist, via createTable, before any other
 * method runs.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.LineDao;
import cn.jaldanor.android.wuxi.domain.BatchSqlBean;
import cn.jaldanor.android.wuxi.domain.Line;

import java.util.ArrayList;
import java.util.List;

public class LineDaoImpl extends BaseDaoImpl implements LineDao {

	public LineDaoImpl() {
		super();


	}

	/**
	 * Builds one batch of statements and hands it to the DB operator in a single call, so all
	 * deletes and inserts for the list go through together; a null or empty list returns without
	 * touching the database.
	 */
	public void batchInsertLines(List<Line> lines) throws DBException {

		if(lines == null || lines.isEmpty())
			return;

		List<BatchSqlBean> batchList = new ArrayList<BatchSqlBean>();

		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ZT_T_LINE(SERVERID,ATTENTION,DAYS,");
		sb.append("DISTRICTID,");
		sb.append("DISTRICTNAME,");
		sb.append("ENDMONTH,");
		sb.append("IDS,");
		sb.append("IMGCOUNT,");
		sb.append("INTRO,");
		sb.append("ISPUBLISH,");
		sb.append("LINEDES,");
		sb.append("LINENAME,");
		sb.append("SIGNUPTEL,");
		sb.append("STAMONTH,");
		sb.append("STAR,");
		sb.append("SYCDATE,");
		sb.append("TRAVELSERVICE,");
		sb.append("TYPE,");
		sb.append("LINETYPE,");
		sb.append("VALID)");
		// Twenty placeholders match the twenty listed columns in order; ID is left out so the
		// table assigns it.
		sb.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		StringBuffer deleteSql = new StringBuffer();
		deleteSql.append("DELETE FROM ZT_T_LINE WHERE SERVERID=? AND LINETYPE=0");

		// Each line adds its delete before its insert, so a line with ISPUBLISH 1 and VALID 1 ends
		// up as a single fresh row, while any other line only loses its old LINETYPE 0 row.
		// Example: a line with SERVERID "7" and VALID 0 adds only the delete.
		for(Line line : lines) {
			// The array order must stay in step with the column list above; reordering either side
			// writes values into the wrong columns.
			Object [] params = {
					line.getServerId(),
					line.getAttention(),
					line.getDays(),
					line.getDistrictId(),
					line.getDistrictName(),
					line.getEndMonth(),
					line.getIds(),
					line.getImagCount(),
					line.getIntro(),
					line.getIsPublish(),
					line.getLineDes(),
					line.getLineName(),
					line.getSignupTel(),
					line.getStaMonth(),
					line.getStar(),
					line.getSycDate(),
					line.getTravelService(),
					line.getType(),
					line.getLineType(),
					line.getValid()
			};

			String[] delParams = {
					line.getServerId()
			};

			batchList.add(new BatchSqlBean(deleteSql.toString(), delParams));

			// only published and valid lines are inserted again
			if(line.getIsPublish() == 1 && line.getValid() == 1) {
				batchList.add(new BatchSqlBean(sb.toString(),params));
			}

		}

		getDBOperater().batchExecQueryWithArgs(batchList);

	}

	/**
	 * ID is the local autoincrement key used by delete, getLineById, update and batchDeleteLines;
	 * SERVERID is a separate text column, and nothing here makes it unique.
	 */
	public void createTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE ZT_T_LINE(");
		sb.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
		sb.append("SERVERID TEXT,");
		sb.append("ATTENTION TEXT,");
		sb.append("DAYS TEXT,");
		sb.append("DISTRICTID TEXT,");
		sb.append("DISTRICTNAME TEXT,");
		sb.append("ENDMONTH TEXT,");
		sb.append("IDS TEXT,");
		sb.append("IMGCOUNT INTEGER,");
		sb.append("INTRO TEXT,");
		sb.append("ISPUBLISH INTEGER,");
		sb.append("LINEDES TEXT,");
		sb.append("LINENAME TEXT,");
		sb.append("SIGNUPTEL TEXT,");
		sb.append("STAMONTH TEXT,");
		sb.append("STAR INTEGER,");
		sb.append("SYCDATE TEXT,");
		sb.append("TRAVELSERVICE TEXT,");
		sb.append("TYPE INTEGER,");
		sb.append("LINETYPE INTEGER,");
		sb.append("VALID INTEGER)");
		getDBOperater().execQuery(sb.toString());
	}

	/**
	 * Matches on the local ID column, not on SERVERID.
	 */
	public void delete(String id) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ZT_T_LINE WHERE ID=?");
		String[] params = { id };
		getDBOperater().execQuery(sb.toString(), params);
	}

	public void deleteTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DROP TABLE ZT_T_LINE");
		getDBOperater().execQuery(sb.toString());
	}

	/**
	 * Returns null when no row has this ID. The cursor is read where openQuery leaves it, with no
	 * move to the first row here.
	 */
	public Line getLineById(String id) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM ZT_T_LINE");
		sb.append(" WHERE ID=?");
		String[] params = { id };
		Cursor cursor = getDBOperater().openQuery(sb.toString(), params);
		Line line = null;
		if(cursor != null && cursor.getCount() > 0) {
			line = new Line(cursor);
		}
		cursor.close();
		return line;
	}

	/**
	 * SERVERID is not unique in the table, so with several matches only the row at the cursor's
	 * current position becomes the result; no match gives null.
	 */
	public Line getLineByServerId(String serverId) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM ZT_T_LINE WHERE SERVERID=?");
		String[] params = { serverId };
		Cursor cursor = getDBOperater().openQuery(sb.toString(), params);
		Line line = null;
		if(cursor != null && cursor.getCount() > 0) {
			line = new Line(cursor);
		}
		cursor.close();
		return line;
	}

	/**
	 * Unlike batchInsertLines, this always inserts, whatever ISPUBLISH and VALID hold. The delete
	 * and insert run as two separate calls rather than one batch.
	 */
	public void insert(Line line) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ZT_T_LINE(SERVERID,ATTENTION,DAYS,");
		sb.append("DISTRICTID,");
		sb.append("DISTRICTNAME,");
		sb.append("ENDMONTH,");
		sb.append("IDS,");
		sb.append("IMGCOUNT,");
		sb.append("INTRO,");
		sb.append("ISPUBLISH,");
		sb.append("LINEDES,");
		sb.append("LINENAME,");
		sb.append("SIGNUPTEL,");
		sb.append("STAMONTH,");
		sb.append("STAR,");
		sb.append("SYCDATE,");
		sb.append("TRAVELSERVICE,");
		sb.append("TYPE,");
		sb.append("LINETYPE,");
		sb.append("VALID)");
		sb.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		StringBuffer deleteSql = new StringBuffer();
		deleteSql.append("DELETE FROM ZT_T_LINE WHERE SERVERID=? AND LINETYPE=0");
		String[] delParams = {
				line.getServerId()
		};

		Object [] params = {
				line.getServerId(),
				line.getAttention(),
				line.getDays(),
				line.getDistrictId(),
				line.getDistrictName(),
				line.getEndMonth(),
				line.getIds(),
				line.getImagCount(),
				line.getIntro(),
				line.getIsPublish(),
				line.getLineDes(),
				line.getLineName(),
				line.getSignupTel(),
				line.getStaMonth(),
				line.getStar(),
				line.getSycDate(),
				line.getTravelService(),
				line.getType(),
				line.getLineType(),
				line.getValid()
		};

		// Running the delete first clears any LINETYPE 0 row with this SERVERID, so the insert
		// that follows replaces it; rows with other LINETYPE values stay.
		getDBOperater().execQuery(deleteSql.toString(), delParams);
		getDBOperater().execQuery(sb.toString(),params);
	}

	/**
	 * This modifies the existing row with the line's ID and does not insert a new one. LINETYPE
	 * is among the columns set, so the row keeps the line's LINETYPE.
	 */
	public void update(Line line) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE ZT_T_LINE SET SERVERID=?,ATTENTION=?,DAYS=?,");
		sb.append("DISTRICTID=?,");
		sb.append("DISTRICTNAME=?,");
		sb.append("ENDMONTH=?,");
		sb.append("IDS=?,");
		sb.append("IMGCOUNT=?,");
		sb.append("INTRO=?,");
		sb.append("ISPUBLISH=?,");
		sb.append("LINEDES=?,");
		sb.append("LINENAME=?,");
		sb.append("SIGNUPTEL=?,");
		sb.append("STAMONTH=?,");
		sb.append("STAR=?,");
		sb.append("SYCDATE=?,");
		sb.append("TRAVELSERVICE=?,");
		sb.append("TYPE=?,");
		sb.append("LINETYPE=?,");
		sb.append("VALID=?");
		sb.append(" WHERE ID=?");

		// The twenty column values come in SET order, and the line's ID is appended last to fill
		// the WHERE placeholder.
		Object [] params = {
				line.getServerId(),
				line.getAttention(),
				line.getDays(),
				line.getDistrictId(),
				line.getDistrictName(),
				line.getEndMonth(),
				line.getIds(),
				line.getImagCount(),
				line.getIntro(),
				line.getIsPublish(),
				line.getLineDes(),
				line.getLineName(),
				line.getSignupTel(),
				line.getStaMonth(),
				line.getStar(),
				line.getSycDate(),
				line.getTravelService(),
				line.getType(),
				line.getLineType(),
				line.getValid(),
				line.getId()
		};
		getDBOperater().execQuery(sb.toString(),params);
	}


	/**
	 * Collects every matching row by stepping the cursor until it passes the last row; no match
	 * gives an empty list, not null.
	 */
	public List<Line> getListByDistrictId(String districtId) throws DBException {
		List<Line> list = new ArrayList<Line>();
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM ZT_T_LINE WHERE DISTRICTID=?");
		String[] params = { districtId };
		Cursor cursor = getDBOperater().openQuery(sb.toString(), params);
		while(!cursor.isAfterLast()) {
			Line line = new Line(cursor);
			list.add(line);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
	public List<Line> getOwnLines() throws DBException{
		List<Line> lines = new ArrayList<Line>();
		StringBuffer sb = new StringBuffer();
		// LINETYPE -1 marks the app's own lines; the value is bound as the string "-1".
		sb.append("SELECT * FROM ZT_T_LINE WHERE LINETYPE=?");
		String[] params = { "-1" };
		Cursor cursor = getDBOperater().openQuery(sb.toString(), params);
		while(!cursor.isAfterLast()) {
			Line line = new Line(cursor);
			lines.add(line);
			cursor.moveToNext();
		}
		cursor.close();
		return lines;
	}
	/**
	 * Returns every row of every LINETYPE, in the order the query yields them.
	 */
	public List<Line> getListAll() throws DBException{
		List<Line> lines = new ArrayList<Line>();
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM ZT_T_LINE");
		Cursor cursor = getDBOperater().openQuery(sb.toString(), null);
		while(!cursor.isAfterLast()) {
			Line line = new Line(cursor);
			lines.add(line);
			cursor.moveToNext();
		}
		cursor.close();
		return lines;
	}

	/**
	 * Keeps only rows outside LINETYPE -1 that have ISPUBLISH 1 and VALID 1, sorted by SERVERID;
	 * this is getLinesFromApi with no filters given.
	 */
	public List<Line> getLInesFromApi() throws DBException{
		List<Line> lines = new ArrayList<Line>();
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM ZT_T_LINE WHERE LINETYPE<>-1 AND ISPUBLISH='1' AND VALID='1' ORDER BY SERVERID");
		Cursor cursor = getDBOperater().openQuery(sb.toString(), null);
		while(!cursor.isAfterLast()) {
			Line line = new Line(cursor);
			lines.add(line);
			cursor.moveToNext();
		}
		cursor.close();
		return lines;
	}



	/**
	 * Deletes by local ID, with one statement per line, all sent as a single batch; a null or
	 * empty list does nothing.
	 */
	public void batchDeleteLines(List<Line> Lines) throws DBException {

		if(Lines == null || Lines.isEmpty())
			return;

		List<BatchSqlBean> list = new ArrayList<BatchSqlBean>();
		for(Line line : Lines) {
			StringBuffer sb = new StringBuffer();
			sb.append("DELETE FROM ZT_T_LINE WHERE ID=?");

			String[] params = {
					line.getId() + ""
			};
			list.add(new BatchSqlBean(sb.toString(), params));
		}

		getDBOperater().batchExecQueryWithArgs(list);
	}

	/**
	 * Removes every own line at once, leaving the server-synced rows untouched.
	 */
	public void deleteOwnLines() throws DBException {

		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ZT_T_LINE WHERE LINETYPE=-1");
		getDBOperater().execQuery(sb.toString());
	}

	/**
	 * Inserts with no delete first, so calling this twice for the same line leaves two rows.
	 * LINETYPE is taken from the line as it is, so the row only counts as an own line if the
	 * caller set it to -1.
	 */
	public void insertOwnLine(Line line) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ZT_T_LINE(SERVERID,ATTENTION,DAYS,");
		sb.append("DISTRICTID,");
		sb.append("DISTRICTNAME,");
		sb.append("ENDMONTH,");
		sb.append("IDS,");
		sb.append("IMGCOUNT,");
		sb.append("INTRO,");
		sb.append("ISPUBLISH,");
		sb.append("LINEDES,");
		sb.append("LINENAME,");
		sb.append("SIGNUPTEL,");
		sb.append("STAMONTH,");
		sb.append("STAR,");
		sb.append("SYCDATE,");
		sb.append("TRAVELSERVICE,");
		sb.append("TYPE,");
		sb.append("LINETYPE,");
		sb.append("VALID)");
		sb.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		Object [] params = {
				line.getServerId(),
				line.getAttention(),
				line.getDays(),
				line.getDistrictId(),
				line.getDistrictName(),
				line.getEndMonth(),
				line.getIds(),
				line.getImagCount(),
				line.getIntro(),
				line.getIsPublish(),
				line.getLineDes(),
				line.getLineName(),
				line.getSignupTel(),
				line.getStaMonth(),
				line.getStar(),
				line.getSycDate(),
				line.getTravelService(),
				line.getType(),
				line.getLineType(),
				line.getValid()
		};
		getDBOperater().execQuery(sb.toString(),params);
	}

	/**
	 * Starts from the same base filter as getLInesFromApi and adds optional conditions. A null
	 * type skips the type filter, and a null day or a day of -1 skips the day filter. A null or
	 * blank name skips the name match. Example: type 2, day -1, name "lake" gives "... AND
	 * TYPE='2' AND LINENAME LIKE ? ORDER BY SERVERID" with the parameter "%lake%".
	 */
	public List<Line> getLinesFromApi(Integer type, Integer day, String name) throws DBException {
		List<Line> lines = new ArrayList<Line>();
		StringBuffer sb = new StringBuffer();
		String[] params = null;
		sb.append("SELECT * FROM ZT_T_LINE WHERE LINETYPE<>-1 AND ISPUBLISH='1' AND VALID='1'");
		if(type != null) {
			// The type and day values are written into the SQL as quoted text, not bound; only the
			// name goes through a placeholder.
			sb.append(" AND TYPE='").append(type).append("'");
		}
		if(day != null && day != -1) {
			sb.append(" AND DAYS='").append(day).append("'");
		}
		if(name != null && !name.trim().equals("")) {
			sb.append(" AND LINENAME LIKE ?");
			// The blank check trims the name, but the pattern uses it untrimmed, so spaces around
			// it become part of the substring to match.
			params = new String[] { "%" + name + "%" };
		}
		sb.append(" ORDER BY SERVERID");
		// params stays null when no name is given, and the query then has no placeholders to fill.
		Cursor cursor = getDBOperater().openQuery(sb.toString(), params);
		while(!cursor.isAfterLast()) {
			Line line = new Line(cursor);
			lines.add(line);
			cursor.moveToNext();
		}
		cursor.close();
		return lines;
	}
}

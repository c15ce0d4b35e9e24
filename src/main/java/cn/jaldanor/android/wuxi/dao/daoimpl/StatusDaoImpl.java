/*
 * Persists Status objects in the SQLite table ZT_T_STATUS, whose 21 columns appear in the same
 * order in the create, insert and update statements and in each argument array. Rows are written
 * one at a time by insert and update, or in bulk by batchInsertTrends, which first deletes any
 * rows sharing each incoming ID and then inserts. getListByCurPage reads rows back for one CURPAGE
 * value and builds one Status per cursor row. All SQL goes through the operator returned by
 * getDBOperater from BaseDaoImpl.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.StatusDao;
import cn.jaldanor.android.wuxi.domain.BatchSqlBean;
import cn.jaldanor.android.wuxi.domain.Status;

import java.util.ArrayList;
import java.util.List;

public class StatusDaoImpl extends BaseDaoImpl implements StatusDao {

	@Override
	public void CreateTable() throws DBException {

		// ID is a plain TEXT column with no key or unique constraint, so the table itself accepts
		// several rows with one ID. batchInsertTrends deletes before inserting to keep IDs
		// distinct; insert does not.
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE ZT_T_STATUS(ID TEXT,");
		sb.append("CREATEAT TEXT,");
		sb.append("CURPAGE INTEGER,");
		sb.append("SID TEXT,");
		sb.append("BMIDDLE_PIC TEXT,");
		sb.append("INREPLYTOSCREENNAME TEXT,");
		sb.append("INREPLYTOSTATUSID TEXT,");
		sb.append("INREPLYTOUSERID TEXT,");
		sb.append("ISFAVORITED INTEGER,");
		sb.append("ISTRUNCATED INTEGER,");
		sb.append("LATITUDE TEXT,");
		sb.append("LONGITUDE TEXT,");
		sb.append("MID TEXT,");
		sb.append("ORIGINAL_PIC TEXT,");
		sb.append("SCREENNAME TEXT,");
		sb.append("SOURCE TEXT,");
		sb.append("C_TEXT TEXT,");
		sb.append("THUMBNAIL_PIC TEXT,");
		sb.append("USEIMG TEXT,");
		sb.append("USENAME TEXT,");
		sb.append("UID TEXT)");

		// SQLite rejects CREATE TABLE when ZT_T_STATUS already exists, so this must run only
		// before the table is created or after deleteTable has dropped it.
		getDBOperater().execQuery(sb.toString());

	}

	@Override
	public void batchInsertTrends(List<Status> list) throws DBException {
		// A null or empty list does nothing: no delete and no insert is issued.
		if (list != null && list.size() > 0) {
			List<BatchSqlBean> sbList = new ArrayList<BatchSqlBean>();
			List<BatchSqlBean> sbDetele = new ArrayList<BatchSqlBean>();
			// The INSERT text is built once and shared by every bean. Its 21 placeholders are
			// filled in order by the 21 values in obj, so a column added here must be added at the
			// same position there.
			StringBuffer sb = new StringBuffer();
			sb.append("INSERT INTO ZT_T_STATUS(ID,");
			sb.append("CREATEAT,");
			sb.append("CURPAGE,");
			sb.append("SID,");
			sb.append("BMIDDLE_PIC,");
			sb.append("INREPLYTOSCREENNAME,");
			sb.append("INREPLYTOSTATUSID,");
			sb.append("INREPLYTOUSERID,");
			sb.append("ISFAVORITED,");
			sb.append("ISTRUNCATED,");
			sb.append("LATITUDE,");
			sb.append("LONGITUDE,");
			sb.append("MID,");
			sb.append("ORIGINAL_PIC,");
			sb.append("SCREENNAME,");
			sb.append("SOURCE,");
			sb.append("C_TEXT,");
			sb.append("THUMBNAIL_PIC,");
			sb.append("USEIMG,");
			sb.append("USENAME,");
			sb.append("UID)");
			sb.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			// The delete is parameterized, and each bean binds only the status ID.
			String delete = "DELETE FROM ZT_T_STATUS WHERE ID=?";
			for (Status status : list) {

				Object[] obj = { status.getId(), status.getCreatedAt(),
						status.getCurPage(), status.getSid(),
						status.getBmiddle_pic(),
						status.getInReplyToScreenName(),
						status.getInReplyToStatusId(),
						status.getInReplyToUserId(),
						status.isFavorited(),
						status.isTruncated(),
						status.getLatitude(),
						status.getLongitude(),
						status.getMid(),
						status.getOriginal_pic(),
						status.getScreenName(),
						status.getSource(),
						status.getText(),
						status.getThumbnail_pic(),
						status.getUseImg(),
						status.getUseName(),
						status.getUid()
						};
				Object[] obj_de = { status.getId() };
				sbList.add(new BatchSqlBean(sb.toString(), obj));
				sbDetele.add(new BatchSqlBean(delete, obj_de));
			}
			// All deletes run before any insert, so each incoming ID replaces its old rows.
			// Because the deletes finish first, a list holding ID "a" twice ends with two "a"
			// rows, since both inserts follow both deletes.
			getDBOperater().batchExecQueryWithArgs(sbDetele);
			getDBOperater().batchExecQueryWithArgs(sbList);
		}
	}

	@Override
	public void delete(String _id) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ZT_T_STATUS WHERE ID=?");
		getDBOperater().execQuery(sb.toString(), new String[] { _id });
	}

	@Override
	public void deleteTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DROP TABLE ZT_T_STATUS");
		getDBOperater().execQuery(sb.toString());
	}

	@Override
	public List<Status> getListByCurPage(int curpage) throws DBException {
		List<Status> list = new ArrayList<Status>();
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM ZT_T_STATUS");
		sb.append(" WHERE CURPAGE=?");

		// CURPAGE is INTEGER, but the argument is bound as text, so curpage 3 becomes "3". No
		// moveToFirst is called here, so the loop reads from wherever openQuery leaves the cursor
		// and stops once isAfterLast is true. An empty result gives an empty list, not null.
		Cursor cursor = getDBOperater().openQuery(sb.toString(),
				new String[] { curpage + "" });
		while (!cursor.isAfterLast()) {
			Status status = new Status(cursor);
			list.add(status);
			cursor.moveToNext();
		}
		// The cursor is closed only after every row has been copied into Status objects, because
		// each Status is built from the live cursor.
		cursor.close();
		return list;
	}

	@Override
	public void insert(Status status) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ZT_T_STATUS(ID,");
		sb.append("CREATEAT,");
		sb.append("CURPAGE,");
		sb.append("SID,");
		sb.append("BMIDDLE_PIC,");
		sb.append("INREPLYTOSCREENNAME,");
		sb.append("INREPLYTOSTATUSID,");
		sb.append("INREPLYTOUSERID,");
		sb.append("ISFAVORITED,");
		sb.append("ISTRUNCATED,");
		sb.append("LATITUDE,");
		sb.append("LONGITUDE,");
		sb.append("MID,");
		sb.append("ORIGINAL_PIC,");
		sb.append("SCREENNAME,");
		sb.append("SOURCE,");
		sb.append("C_TEXT,");
		sb.append("THUMBNAIL_PIC,");
		sb.append("USEIMG,");
		sb.append("USENAME,");
		sb.append("UID)");
		sb.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

		// The values follow the column order of the INSERT above. isFavorited and isTruncated
		// supply the values for the two INTEGER flag columns.
		Object[] obj = { status.getId(), status.getCreatedAt(),
				status.getCurPage(), status.getSid(), status.getBmiddle_pic(),
				status.getInReplyToScreenName(), status.getInReplyToStatusId(),
				status.getInReplyToUserId(), status.isFavorited(),
				status.isTruncated(), status.getLatitude(),
				status.getLongitude(), status.getMid(),
				status.getOriginal_pic(), status.getScreenName(),
				status.getSource(), status.getText(),
				status.getThumbnail_pic(), status.getUseImg(),
				status.getUseName(), status.getUid() };

		getDBOperater().execQuery(sb.toString(), obj);
	}

	@Override
	public void update(Status status) throws DBException {
		StringBuffer sb = new StringBuffer();
		// ID appears in the SET list as well as in the WHERE clause, and both take getId. The row
		// keeps its ID, and every row sharing that ID is overwritten.
		sb.append("UPDATE ZT_T_STATUS SET ID=?,");
		sb.append("CREATEAT=?,");
		sb.append("CURPAGE=?,");
		sb.append("SID=?,");
		sb.append("BMIDDLE_PIC=?,");
		sb.append("INREPLYTOSCREENNAME=?,");
		sb.append("INREPLYTOSTATUSID=?,");
		sb.append("INREPLYTOUSERID=?,");
		sb.append("ISFAVORITED=?,");
		sb.append("ISTRUNCATED=?,");
		sb.append("LATITUDE=?,");
		sb.append("LONGITUDE=?,");
		sb.append("MID=?,");
		sb.append("ORIGINAL_PIC=?,");
		sb.append("SCREENNAME=?,");
		sb.append("SOURCE=?,");
		sb.append("C_TEXT=?,");
		sb.append("THUMBNAIL_PIC=?,");
		sb.append("USEIMG=?,");
		sb.append("USENAME=?,");
		sb.append("UID=?");
		sb.append(" WHERE ID=?");

		// There are 22 values. The first 21 fill the SET placeholders in column order, and the
		// trailing getId fills WHERE ID=?.
		Object[] obj = { status.getId(), status.getCreatedAt(),
				status.getCurPage(), status.getSid(), status.getBmiddle_pic(),
				status.getInReplyToScreenName(), status.getInReplyToStatusId(),
				status.getInReplyToUserId(), status.isFavorited(),
				status.isTruncated(), status.getLatitude(),
				status.getLongitude(), status.getMid(),
				status.getOriginal_pic(), status.getScreenName(),
				status.getSource(), status.getText(),
				status.getThumbnail_pic(), status.getUseImg(),
				status.getUseName(), status.getUid(), status.getId()};

		getDBOperater().execQuery(sb.toString(), obj);
	}
}

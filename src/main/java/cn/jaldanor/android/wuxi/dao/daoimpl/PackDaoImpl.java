/*
 * Keeps pack records in ZT_T_PACK and maps them to and from Pack objects. Rows are replaced by
 * TYPE rather than by ID: saveOrUpdata deletes all rows of the pack's type and then inserts it,
 * and batchInsertPacks does the same for a whole list in two batches. update marks a row as
 * downloaded by ID. getDownloadList and getUnDownloadList split the valid rows on ISDOWNLOAD, and
 * all three list queries return null when nothing matches.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.PackDao;
import cn.jaldanor.android.wuxi.domain.BatchSqlBean;
import cn.jaldanor.android.wuxi.domain.Pack;

import java.util.ArrayList;
import java.util.List;

public class PackDaoImpl extends BaseDaoImpl implements PackDao {

	@Override
	public void delete(Long id) throws DBException {
		
	}

	@Override
	public void deteteById(Long id) throws DBException{
		
	}
	
	
	@Override
	public void saveOrUpdata(Pack pack) throws DBException {
		
		StringBuffer sb = new StringBuffer();
		// The column list leaves out PATH, which createTable defines, so PATH is null in every row
		// inserted here.
		sb.append("INSERT INTO ZT_T_PACK(ID,");
		sb.append("SIZE,");
		sb.append("TYPE,");
		sb.append("TYPENAME,");
		sb.append("SRC,");
		sb.append("VALID,");
		sb.append("INFO,");
		sb.append("CONTENTTYPE,");
		sb.append("TITLE,");
		sb.append("ISDOWNLOAD)");
		sb.append("VALUES(?,?,?,?,?,?,?,?,?,?)");
		
		// Deleting by TYPE means that saving a pack removes every existing row of the same type,
		// whatever its ID.
		String delStr ="DELETE FROM ZT_T_PACK WHERE TYPE=?";
		// The values follow the order of the column list above; they are bound as objects rather
		// than being converted to strings.
		Object[] params = { 
				pack.getId(),
				pack.getSize(),
				pack.getType(),
				pack.getTypeName(),
				pack.getSrc(),
				pack.getValid(),
				pack.getInfo(),
				pack.getContentType(),
				pack.getTitle(),
				pack.getIsDownload()
			   };
		String[] delParam = { pack.getType() + "" };
		// The delete has to run before the insert, or the new row would be removed along with the
		// old rows of its type.
		this.getDBOperater().execQuery(delStr, delParam);
		this.getDBOperater().execQuery(sb.toString(),params);
		
	}

	@Override
	public void update(Pack pack) throws DBException {
		StringBuffer sb = new StringBuffer();
		// Sets ISDOWNLOAD to 1 on the row whose ID matches; no other field of the pack is read.
		sb.append("UPDATE ZT_T_PACK SET ISDOWNLOAD=1 WHERE ID=?");
		this.getDBOperater().execQuery(sb.toString(), new Object[] { pack.getId() });
	}

	@Override
	public Pack getObject(Long id) throws DBException {
		return null;
	}

	@Override
	public List<Pack> getListAll() throws DBException {
		List<Pack> list = null;
		StringBuffer sb = new StringBuffer();
		// VALID is an INTEGER column here and is compared with the number 1.
		sb.append("SELECT * FROM ZT_T_PACK WHERE VALID=1");
		// The statement has no placeholders, so no argument array is passed.
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(), null);
		if(cursor!=null && cursor.getCount()>0){
			list = new ArrayList<Pack>();
			while(!cursor.isAfterLast()){
				Pack pack = new Pack(cursor);
				list.add(pack);
				cursor.moveToNext();
			}
			cursor.close();
			return list;
		}else{
			return list;
		}
	}

	@Override
	public void createTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		// ID is TEXT with no key constraint, so duplicate IDs are possible; the delete by TYPE is
		// the only thing that removes old rows.
		sb.append("CREATE TABLE ZT_T_PACK(ID TEXT,");
		sb.append("SIZE TEXT,");
		sb.append("PATH TEXT,");
		sb.append("TYPE INTEGER,");
		sb.append("TYPENAME TEXT,");
		sb.append("SRC TEXT,");
		sb.append("VALID INTEGER,");
		sb.append("INFO TEXT,");
		sb.append("CONTENTTYPE INTEGER,");
		sb.append("TITLE TEXT,");
		sb.append("ISDOWNLOAD INTEGER)");
		this.getDBOperater().execQuery(sb.toString());
		
	}

	@Override
	public void deleteTable() throws DBException {
		// Clears every row while keeping the table and its columns.
		getDBOperater().execQuery("DELETE FROM ZT_T_PACK");
	}

	@Override
	public void insert(Pack t) throws DBException {
		
	}

	@Override
	public void batchInsertPacks(List<Pack> packs) throws DBException {
		if(packs!=null && packs.size()>0){
			List<BatchSqlBean> batchSqlBeans = new ArrayList<BatchSqlBean>();
			List<String> delList = new ArrayList<String>();
			// The insert SQL is built once and shared by every BatchSqlBean; only the argument
			// array differs between items.
			StringBuffer sb = new StringBuffer();
			sb.append("INSERT INTO ZT_T_PACK(ID,");
			sb.append("SIZE,");
			sb.append("TYPE,");
			sb.append("TYPENAME,");
			sb.append("SRC,");
			sb.append("VALID,");
			sb.append("INFO,");
			sb.append("CONTENTTYPE,");
			sb.append("TITLE,");
			sb.append("ISDOWNLOAD)");
			sb.append("VALUES(?,?,?,?,?,?,?,?,?,?)");
			for (Pack pack : packs) {
				StringBuffer sbDelete= new StringBuffer();
				// The type is appended into the SQL text instead of being bound.
				sbDelete.append("DELETE FROM ZT_T_PACK WHERE TYPE= ").append(pack.getType());
				delList.add(sbDelete.toString());
				batchSqlBeans.add(new BatchSqlBean(sb.toString(), new Object[]{
					pack.getId(),
					pack.getSize(), 
					pack.getType(), 
					pack.getTypeName(), 
					pack.getSrc(), 
					pack.getValid(), 
					pack.getInfo(),
					pack.getContentType(), 
					pack.getTitle(),
					pack.getIsDownload()
				}));
			}
			// All deletes run before any insert. For example, two packs of type 3 in one list
			// produce two deletes of type 3 and then two inserts, so both rows remain.
			this.getDBOperater().batchExecQuery(delList);
			this.getDBOperater().batchExecQueryWithArgs(batchSqlBeans);
		}
		
	}

	@Override
	public List<Pack> getDownloadList() throws DBException {
		List<Pack> list = null;
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM ZT_T_PACK WHERE VALID=1");
		// A row whose ISDOWNLOAD is NULL matches neither this filter nor the <>1 filter, because
		// SQL comparisons with NULL are never true.
		sb.append(" AND ISDOWNLOAD =1");
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(), null);
		if(cursor!=null && cursor.getCount()>0){
			list = new ArrayList<Pack>();
			while(!cursor.isAfterLast()){
				Pack pack = new Pack(cursor);
				list.add(pack);
				cursor.moveToNext();
			}
			cursor.close();
			return list;
		}else{
			return list;
		}
	}
	
	@Override
	public List<Pack> getUnDownloadList() throws DBException {
		List<Pack> list = null;
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM ZT_T_PACK WHERE VALID=1");
		sb.append(" AND ISDOWNLOAD <>1");
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(), null);
		if(cursor!=null && cursor.getCount()>0){
			list = new ArrayList<Pack>();
			while(!cursor.isAfterLast()){
				Pack pack = new Pack(cursor);
				list.add(pack);
				cursor.moveToNext();
			}
			cursor.close();
			return list;
		}else{
			return list;
		}
	}


}

/*
 * Persists Channel records in SM_T_CHANNEL, a 24-column table keyed by an INTEGER PRIMARY KEY ID.
 * Single-row writes pass string arguments to execQuery. batchInsertChannels, which saveOrUpdate
 * also uses, replaces rows by deleting each ID and then inserting every column. Reads map cursor
 * rows to Channel objects and close the cursor, and getChannelList returns only rows whose VALID
 * and ISPUB are '1', ordered by ORDER_ID. insertChannel fills 16 columns and leaves VALID and
 * ISPUB null, so rows it writes are left out of getChannelList.
 */
package cn.jaldanor.android.wuxi.dao.daoimpl;

import android.database.Cursor;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.ChannelDao;
import cn.jaldanor.android.wuxi.domain.BatchSqlBean;
import cn.jaldanor.android.wuxi.domain.Channel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelDaoImpl extends BaseDaoImpl implements ChannelDao {

	@Override
	public void createTable() throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE SM_T_CHANNEL(ID INTEGER PRIMARY KEY,");
		sb.append("NAME TEXT,");
		sb.append("ENGNAME TEXT,");
		sb.append("CHANNELCODES TEXT,");
		sb.append("CLIENTICON TEXT,");
		sb.append("CLIENTSELICON TEXT,");
		sb.append("CHANNEL_TYPE INTEGER,");
		sb.append("CONTENT TEXT,");
		sb.append("ENG_CONTENT TEXT,");
		sb.append("IMG_COUNT INTEGER,");
		sb.append("PARENTID INTEGER,");
		sb.append("ORDER_ID INTEGER,");
		sb.append("SYSDATE TEXT,");
		sb.append("ISDOWNLOAD INTEGER,");
		sb.append("CHILDCOUNT INTEGER,");
		sb.append("CHECKCHANNEL TEXT,");
		sb.append("ENGCLIENTICON TEXT,");
		sb.append("ENGCLIENTSELICON TEXT,");
		sb.append("ENGPUBLISH TEXT,");
		sb.append("ISPUB TEXT,");
		sb.append("PARENTCHANNELCODE TEXT,");
		sb.append("UPDATEDATE TEXT,");
		sb.append("VALID TEXT,");
		sb.append("TYPE INTEGER)");
		
		this.getDBOperater().execQuery(sb.toString());
	}

	@Override
	public void deleteById(Long id) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM SM_T_CHANNEL WHERE ID=?");
		// The id is bound as its decimal string. Because the ID column has integer affinity,
		// SQLite converts the text operand and still matches the stored number.
		this.getDBOperater().execQuery(sb.toString(), new String[]{String.valueOf(id)});
	}

	@Override
	public Channel getChannelByCondition(Long id) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM SM_T_CHANNEL WHERE ID=?");
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(),new String []{String.valueOf(id)});
		Channel channel = null;
		// No matching row returns null, and otherwise the Channel is built from the cursor's
		// current row.
		if(cursor != null && cursor.getCount() > 0){
			
			channel = new Channel(cursor);
		}
		cursor.close();
		
		return channel;
	}

	/**
	 * <p>查询某个节点下的子栏目（父栏目）</p>
	 * @param parentId 父栏目ID
	 */
	@Override
	public List<Channel> getChannelList(Long parentId) throws DBException {
		
		// Stays null when nothing matches, so callers get null rather than an empty list.
		List<Channel> cList = null;
		String [] objects = null;
		// A parentId of -1 leaves the argument array null and the PARENTID condition out of the SQL.
		if(parentId != -1){
			objects = new String []{
					""+parentId	
			};
		}
		
		// parentId must not be null, because comparing it with -1 unboxes it. For parentId 5 the
		// SQL becomes "... WHERE PARENTID=? AND VALID='1' AND ISPUB='1' ORDER BY ORDER_ID" with
		// the argument "5".
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM SM_T_CHANNEL WHERE ");
		if(objects != null){
			sb.append("PARENTID=? AND ");
		}
		sb.append("VALID='1' AND ISPUB='1'");
		sb.append(" ORDER BY ORDER_ID");
		Cursor cursor = this.getDBOperater().openQuery(sb.toString(),objects);
		if(cursor != null && cursor.getCount() > 0){
			
			cList = new ArrayList<Channel>();
			while(!cursor.isAfterLast()){
				
				Channel channel = new Channel(cursor);
				cList.add(channel);
				
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		
		return cList;
	}

	@Override
	public void insertChannel(Channel channel) throws DBException {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO SM_T_CHANNEL(ID,NAME,ENGNAME,CHANNELCODES,CLIENTICON,CLIENTSELICON,");
		sb.append("CHANNEL_TYPE,CONTENT,ENG_CONTENT,IMG_COUNT,PARENTID,");
		sb.append("ORDER_ID,SYSDATE,ISDOWNLOAD,TYPE,CHILDCOUNT) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		// Array order must follow the column list above, and numeric fields are passed as their
		// string form.
		String [] strings = new String []{
			""+channel.getId(),	
			channel.getChannelName(),
			channel.getEngName(),
			channel.getChannelCode(),
			channel.getClientIcon(),
			channel.getClientSelIcon(),
			""+channel.getChannelType(),
			channel.getContent(),
			channel.getEngContent(),
			""+channel.getImgCount(),
			""+channel.getParentId(),
			""+channel.getOrderId(),
			channel.getSycDate(),
			channel.getIsDownload() + "",
			""+channel.getType(),
			channel.getChildCount()+""
		};
		this.getDBOperater().execQuery(sb.toString(), strings);
	}
	
	/**
	 * <p>如果存在更新，不存在插入</p>
	 * @param channel
	 */
	@Override
	public void saveOrUpdate(Channel channel) throws DBException {
		// Delete then insert replaces the whole row, writing every column including VALID and ISPUB.
		this.batchInsertChannels(Collections.singletonList(channel));
	}

	/**
	 * <p>更新栏目的介绍</p>
	 * @param channel
	 */
	@Override
	public void updateChannel(Channel channel) throws DBException {
		StringBuffer sb = new StringBuffer();
		// ISDOWNLOAD is set to 1 whatever the Channel holds, and only the two content fields and
		// the ID are taken from it.
		sb.append("UPDATE SM_T_CHANNEL SET CONTENT=?,ENG_CONTENT=?,ISDOWNLOAD=1 WHERE ID=? ");
		String [] strings = new String []{
			channel.getContent(),	
			channel.getEngContent(),	
			""+channel.getId()
		};
		this.getDBOperater().execQuery(sb.toString(), strings);
	}

	/**
	 * <p>批量插入栏目信息</p>
	 * @param list
	 * @throws DBException 
	 */
	@Override
	public void batchInsertChannels(List<Channel> list) throws DBException {
		// Null or empty input returns without touching the database.
		if(list==null || list.size()<= 0)
			return;
		
		List<String> sqlList = new ArrayList<String>();
		List<BatchSqlBean> bList = new ArrayList<BatchSqlBean>();
		
		// There are 24 placeholders for the 24 columns, so a new column needs a name here and a
		// value at the same position in params.
		String sql = "INSERT INTO SM_T_CHANNEL(ID,NAME,ENGNAME,CHANNELCODES," +
				"CLIENTICON,CLIENTSELICON,CHANNEL_TYPE,CONTENT,ENG_CONTENT," +
				"IMG_COUNT,PARENTID,ORDER_ID,SYSDATE,ISDOWNLOAD," +
				"TYPE,CHILDCOUNT,CHECKCHANNEL,ENGCLIENTICON,ENGCLIENTSELICON," +
				"ENGPUBLISH,ISPUB,PARENTCHANNELCODE,UPDATEDATE,VALID) VALUES(?,?,?,?," +
				"?,?,?,?,?," +
				"?,?,?,?,?," +
				"?,?,?,?,?," +
				"?,?,?,?,?)";
		
		for(Channel channel : list){
			
			StringBuffer sbDetele = new StringBuffer();
			// The ID is concatenated into the DELETE text, and these statements are gathered apart
			// from the parameterised inserts.
			sbDetele.append("DELETE FROM SM_T_CHANNEL WHERE ID =").append(channel.getId());
			sqlList.add(sbDetele.toString());
			
			Object[] params = new Object[]{
				channel.getId(),	
				channel.getChannelName(),
				channel.getEngName(),
				channel.getChannelCode(),
				channel.getClientIcon(),
				channel.getClientSelIcon(),
				channel.getChannelType(),
				channel.getContent(),
				channel.getEngContent(),
				channel.getImgCount(),
				channel.getParentId(),
				channel.getOrderId(),
				channel.getSycDate(),
				channel.getIsDownload(),
				channel.getType(),
				channel.getChildCount(),
				channel.getCheckChannel(),
				channel.getEngClientIcon(),
				channel.getEngClientSelIcon(),
				channel.getEngPublish(),
				channel.getIsPub(),
				channel.getParentChannelCode(),
				channel.getUpdateDate(),
				channel.getValid()
			};
			bList.add(new BatchSqlBean(sql, params));
		}
		
		// All deletes run before any insert, so an existing row with the same ID is removed
		// instead of colliding with the primary key. Two channels with the same ID in one list
		// still collide on the second insert.
		this.getDBOperater().batchExecQuery(sqlList);
		this.getDBOperater().batchExecQueryWithArgs(bList);
	}

}

/*
 * Declares the storage operations for Channel records: creating the table, single and batch
 * inserts, update, deletion by id, single and list lookups by parent id, and saveOrUpdate. Every
 * method can throw DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.Channel;

import java.util.List;

public interface ChannelDao {
	
	public void createTable()throws DBException;
	
	public void insertChannel(Channel channel)throws DBException;
	
	public void batchInsertChannels(List<Channel> channelList)throws DBException;
	
	public void updateChannel(Channel channel)throws DBException;
	
	public void deleteById(Long id)throws DBException;
	
	public Channel getChannelByCondition(Long parentid)throws DBException;
	
	public List<Channel>getChannelList(Long parentid)throws DBException;
	
	public void saveOrUpdate(Channel channel)throws DBException;

}

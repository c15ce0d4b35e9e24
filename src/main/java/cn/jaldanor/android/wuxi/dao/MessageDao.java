/*
 * Declares storage operations for SpecMes messages: table creation, two read methods, list-based
 * update and add, and deletion by a Long id; every method may throw DBException.
 */
package cn.jaldanor.android.wuxi.dao;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.domain.SpecMes;

import java.util.List;

public interface MessageDao {
	
	void createTable() throws DBException;
	
	public  List<SpecMes> getSpecMes() throws DBException;
	
	public void updateSpec(List<SpecMes> specmes) throws DBException;
	
	public List<SpecMes> getMsg() throws DBException;
	
	public void addMsg(List<SpecMes> specmes) throws DBException;
	
	public void deleteById(Long id) throws DBException;
}

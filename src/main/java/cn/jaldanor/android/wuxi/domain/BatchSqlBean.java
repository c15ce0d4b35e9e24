/*
 * Holds one SQL statement with its bind arguments, kept by reference for batch execution.
 */
package cn.jaldanor.android.wuxi.domain;

/**
 * 批量执行的一条SQL及其参数
 */
public class BatchSqlBean {
	private String sql;
	private Object[] params;

	public BatchSqlBean(String sql, Object[] params) {
		this.sql = sql;
		this.params = params;
	}
	public String getSql() {
		return sql;
	}
	public Object[] getParams() {
		return params;
	}
}

package cn.jaldanor.android.wuxi.domain;

/**
 * 更新日期索引类
 *
 */
public class UpdateConnect {

	/**主键*/
	public Long id;
	/**对象id*/
	public Long objId;		
	/** 更新地址*/
	public String connectUrl;	
	/** 时间字*/
	public String updateDate;						
	/** 其他相关列*/
	public String anotherCondition="";
	
	public UpdateConnect(){
		
	}
	/**
	 * @param connectUrl  更新地址
	 */
	public UpdateConnect(String connectUrl){
		this.connectUrl=connectUrl;
	}
	
	/**
	 * @param objId  对象id
	 * @param connectUrl  更新地址
	 */
	public UpdateConnect(Long objId,String connectUrl){
		this.objId=objId;
		this.connectUrl=connectUrl;
	}
	/**
	 * 构造函数
	 * @param objId			对象id
	 * @param connectUrl	更新地址
	 * @param anotherCondition		一些其他类型的更新索引参数
	 */
	public UpdateConnect(Long objId,String connectUrl,String anotherCondition){
		// Delegates to the two-argument constructor so objId and connectUrl are set before
		// anotherCondition.
		this(objId,connectUrl);
		this.anotherCondition=anotherCondition;
	}
	/**
	 * @return id
	 */
	public Long getId() {
		return id;
	}
	
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getObjId() {
		return objId;
	}
	/**
	 * @param objId the ObjId to set
	 */
	public void setObjId(Long objId) {
		this.objId = objId;
	}	

	/**
	 * @return connectUrl
	 */
	public String getConnectUrl() {
		return connectUrl;
	}
	
	/**
	 * @param connectUrl the connectUrl to set
	 */
	public void setConnectUrl(String connectUrl) {
		this.connectUrl = connectUrl;
	}
	
	/**
	 * @param updateDate the updateDate to set
	 */
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	

	/**
	 * @return anotherCondition
	 */
	public String getAnotherCondition() {
		return anotherCondition;
	}
	
	/**
	 * @param anotherCondition the anotherCondition to set
	 */
	public void setAnotherCondition(String anotherCondition) {
		this.anotherCondition = anotherCondition;
	}
	
	/**
	 * @return the updateDate
	 */
	public String getUpdateDate() {
		return updateDate;
	}
	
	@Override 
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Commas separate id, objId and updateDate, but updateDate and connectUrl are joined
		// directly. For example, id 1, objId 2, date "d" and url "u" give "1,2,du". Null parts
		// print as "null".
		sb.append(getId()).append(",").append(getObjId()).append(",").append(getUpdateDate()).append(getConnectUrl());
		
		return sb.toString();
	}

}

package cn.jaldanor.android.wuxi.domain;

/**
 * 版本升级信息
 */
public class Version {

	private Long id;
	/**
	 * The Integer flags (type, isForce, isPrompt) are boxed, so they may be null when unset.
	 * Callers must check before unboxing.
	 */
	private Integer type ;
	private Integer isForce;
	private Integer isPrompt ;
	private String softDes ;
	private String filePath ;
	private String ver;
	
	/**
	 * @return the id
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
	/**
	 * @return the type
	 */
	public Integer getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(Integer type) {
		this.type = type;
	}
	/**
	 * @return the isForce
	 */
	public Integer getIsForce() {
		return isForce;
	}
	/**
	 * @param isForce the isForce to set
	 */
	public void setIsForce(Integer isForce) {
		this.isForce = isForce;
	}
	/**
	 * @return the isPrompt
	 */
	public Integer getIsPrompt() {
		return isPrompt;
	}
	/**
	 * @param isPrompt the isPrompt to set
	 */
	public void setIsPrompt(Integer isPrompt) {
		this.isPrompt = isPrompt;
	}
	/**
	 * @return the softDes
	 */
	public String getSoftDes() {
		return softDes;
	}
	/**
	 * @param softDes the softDes to set
	 */
	public void setSoftDes(String softDes) {
		this.softDes = softDes;
	}
	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return filePath;
	}
	/**
	 * @param filePath the filePath to set
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	/**
	 * Assigns without "this." because the parameter name _ver differs from the field.
	 */
	public void setVer(String _ver) {
		ver = _ver;
	}
	/**
	 * @return the ver
	 */
	public String getVer() {
		return ver;
	}
	
	
}

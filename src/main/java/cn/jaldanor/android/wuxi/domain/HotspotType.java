package cn.jaldanor.android.wuxi.domain;

import com.alibaba.fastjson.JSONObject;

/**
 * 
 * @类名: HotspotType
 * @描述: 景区类型--类别
 */
public class HotspotType {
	/**
	 * The id is a boxed Long, so it stays null when the JSON has no "id" key; primitive fields
	 * below fall back to 0.
	 */
	private Long id;// 类型ID
	private String code;// 类型代码
	private String ids;
	private String mapIcon;// 地图图标
	private String name;// 类型名称
	private int orderId;//排序id
	private int pub;
	private String selIcon;//选择状态
	private String unselIcon;//未选择状态
	/**
	 * Kept as the raw string from the source; no date parsing is done here.
	 */
	private String sycDate;//同步日期
	private String updateDate;//更新日期
	private int valid;//是否有效
	
	public HotspotType(){}

	/**
	 * Reads each field by its JSON key. String and Long fields become null when a key is absent,
	 * while getIntValue turns an absent key into 0.
	 */
	public HotspotType(JSONObject jObject){
		setCode(jObject.getString("code"));
		setId(jObject.getLong("id"));
		setIds(jObject.getString("ids"));
		setMapIcon(jObject.getString("mapIcon"));
		setName(jObject.getString("name"));
		// The JSON key is lower-case "orderid", not "orderId", so the key has to match that
		// spelling or the order silently reads as 0.
		setOrderId(jObject.getIntValue("orderid"));
		// getIntValue returns 0 for a missing key, so "pub" and "valid" cannot tell an absent
		// value apart from an explicit 0.
		setPub(jObject.getIntValue("pub"));
		setSelIcon(jObject.getString("selIcon"));
		setSycDate(jObject.getString("sycDate"));
		setUnselIcon(jObject.getString("unselIcon"));
		setUpdateDate(jObject.getString("updateDate"));
		setValid(jObject.getIntValue("valid"));
	}
	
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
	 * @return 名称
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name 名称
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the ids
	 */
	public String getIds() {
		return ids;
	}
	/**
	 * @param ids the ids to set
	 */
	public void setIds(String ids) {
		this.ids = ids;
	}
	/**
	 * @return the mapIcon
	 */
	public String getMapIcon() {
		return mapIcon;
	}
	/**
	 * @param mapIcon the mapIcon to set
	 */
	public void setMapIcon(String mapIcon) {
		this.mapIcon = mapIcon;
	}
	/**
	 * @return the orderId
	 */
	public int getOrderId() {
		return orderId;
	}
	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	/**
	 * @return the pub
	 */
	public int getPub() {
		return pub;
	}
	/**
	 * @param pub the pub to set
	 */
	public void setPub(int pub) {
		this.pub = pub;
	}
	/**
	 * @return the selIcon
	 */
	public String getSelIcon() {
		return selIcon;
	}
	/**
	 * @param selIcon the selIcon to set
	 */
	public void setSelIcon(String selIcon) {
		this.selIcon = selIcon;
	}
	/**
	 * @return the unselIcon
	 */
	public String getUnselIcon() {
		return unselIcon;
	}
	/**
	 * @param unselIcon the unselIcon to set
	 */
	public void setUnselIcon(String unselIcon) {
		this.unselIcon = unselIcon;
	}
	/**
	 * @return the updateDate
	 */
	public String getUpdateDate() {
		return updateDate;
	}
	/**
	 * @param updateDate the updateDate to set
	 */
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	/**
	 * @return the sycDate
	 */
	public String getSycDate() {
		return sycDate;
	}
	/**
	 * @param sycDate the sycDate to set
	 */
	public void setSycDate(String sycDate) {
		this.sycDate = sycDate;
	}

	/**
	 * @return the valid
	 */
	public int getValid() {
		return valid;
	}

	/**
	 * @param valid the valid to set
	 */
	public void setValid(int valid) {
		this.valid = valid;
	}

	
}

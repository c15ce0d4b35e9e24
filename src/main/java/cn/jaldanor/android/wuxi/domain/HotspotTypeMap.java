/*
 * Pairs an int drawable id with a category name, and optionally with a channel code and a parent
 * id, as a plain mutable holder; the three constructors fill progressively more of these fields
 * and the setters can change any of them later.
 */
package cn.jaldanor.android.wuxi.domain;

/**
 * @描述: 类别与地图图标映射
 */
public class HotspotTypeMap {
	private int drawableId;
	private String channelCode;
	private Long parentId;
	private String name;

	public HotspotTypeMap(int drawableId,String name,String channelCode,Long parentId){
		this.drawableId = drawableId;
		this.name = name;
		this.channelCode = channelCode;
		this.parentId = parentId;
	}
	
	
	/**
	 * Only the drawable id and name are set, so channelCode and parentId stay null.
	 */
	public HotspotTypeMap(int drawableId,String name){
		this.drawableId = drawableId;
		this.name = name;
	}
	
	/**
	 * parentId stays null here; assign it afterwards through setParentId when a parent is needed.
	 */
	public HotspotTypeMap(int drawableId,String name,String channelCode){
		this.drawableId = drawableId;
		this.name = name;
		this.channelCode = channelCode;
	}
	
	public int getDrawableId() {
		return drawableId;
	}
	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
	public String getChannelCode() {
		return channelCode;
	}


	public void setParentId(Long parent) {
		this.parentId = parent;
	}


	public Long getParentId() {
		return parentId;
	}
}

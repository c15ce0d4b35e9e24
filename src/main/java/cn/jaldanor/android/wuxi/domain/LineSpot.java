package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import cn.jaldanor.android.wuxi.dao.DaoFactory;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @类名: LineSpot
 */
public class LineSpot {

	/**
	 * dayOrder is a string while hotOrder is an int; order by them accordingly.
	 */
	private String dayOrder;
	private int hotOrder;
	private String id;
	private Float price;// 常规价格
	private String intro;
	private String lineId;
	private String sycDate;
	private String tilte;
	/**
	 * @return the dayDetail
	 */
	public HotspotDayDetail getDayDetail() {
		return dayDetail;
	}

	/**
	 * @param dayDetail the dayDetail to set
	 */
	public void setDayDetail(HotspotDayDetail dayDetail) {
		this.dayDetail = dayDetail;
	}

	private HotspotDayDetail dayDetail;
	private List<HotspotDayDetail> hotspotDayDetails;
	
	public LineSpot(){
		
	}
	
	/**
	 * Builds a LineSpot from server JSON. The id is not taken from the JSON; it comes from the
	 * local store instead.
	 */
	public LineSpot(JSONObject object){
		setDayOrder(object.getString("dayOrder"));
		// getInteger returns null for a missing "hotOrder", and unboxing that null into
		// setHotOrder(int) throws a NullPointerException.
		setHotOrder(object.getInteger("hotOrder"));
		try {
			// 新的ID取本地最后一条记录的real_id加1
			List<LineSpot> daoList = DaoFactory.getLineSpotDao().getList();
			if(daoList != null && daoList.size() > 0){
				setId(daoList.get(daoList.size()-1).getReal_id() + 1+"");
			}else{
				setId("1");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setIntro(object.getString("intro"));
		setLineId(object.getString("travelLineId"));
		setSycDate(object.getString("sycDate"));
		setTilte(object.getString("title"));
		// Throws a NullPointerException if "hotspotDayDetails" is absent, since getJSONArray
		// returns null then.
		JSONArray jArray = object.getJSONArray("hotspotDayDetails");
		ArrayList<HotspotDayDetail> list = new ArrayList<HotspotDayDetail>();
		for(int i=0;i<jArray.size();i++){
			JSONObject jo = jArray.getJSONObject(i);
			HotspotDayDetail dayDetail = new HotspotDayDetail(jo);
			// This relies on id having been assigned above, so it must stay after the id step;
			// each detail is linked to this spot's id.
			dayDetail.setLineSpotId(this.id);
			list.add(dayDetail);
		}
		setDayDetails(list);
		
	}

	/**
	 * Copies fields from a MyHotspot. price, real_id and the day details are left unset.
	 */
	public LineSpot(MyHotspot myHotspot) {
		setDayOrder(myHotspot.getDayOrder());
		setHotOrder(myHotspot.getHotOrder());
		setId(myHotspot.getLinespotId());
		setIntro(myHotspot.getIntro());
		setLineId(myHotspot.getLineId());
		setSycDate(myHotspot.getSycDate());
		setTilte(myHotspot.getTitle());
	}

	/**
	 * @return the dayOrder
	 */
	public String getDayOrder() {
		return dayOrder;
	}

	/**
	 * @param dayOrder
	 *            the dayOrder to set
	 */
	public void setDayOrder(String dayOrder) {
		this.dayOrder = dayOrder;
	}

	/**
	 * @return the hotOrder
	 */
	public int getHotOrder() {
		return hotOrder;
	}

	/**
	 * @param hotOrder
	 *            the hotOrder to set
	 */
	public void setHotOrder(int hotOrder) {
		this.hotOrder = hotOrder;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the price
	 */
	public Float getPrice() {
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(Float price) {
		this.price = price;
	}

	/**
	 * @return the intro
	 */
	public String getIntro() {
		return intro;
	}

	/**
	 * @param intro
	 *            the intro to set
	 */
	public void setIntro(String intro) {
		this.intro = intro;
	}

	/**
	 * @return the lineId
	 */
	public String getLineId() {
		return lineId;
	}

	/**
	 * @param lineId
	 *            the lineId to set
	 */
	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	/**
	 * @return the sycDate
	 */
	public String getSycDate() {
		return sycDate;
	}

	/**
	 * @param sycDate
	 *            the sycDate to set
	 */
	public void setSycDate(String sycDate) {
		this.sycDate = sycDate;
	}

	/**
	 * @return the tilte
	 */
	public String getTilte() {
		return tilte;
	}

	/**
	 * @param tilte
	 *            the tilte to set
	 */
	public void setTilte(String tilte) {
		this.tilte = tilte;
	}

	/**
	 * @param dayDetails the hotspotDayDetails to set
	 */
	public void setDayDetails(List<HotspotDayDetail> dayDetails) {
		this.hotspotDayDetails = dayDetails;
	}

	/**
	 * @return the hotspotDayDetails
	 */
	public List<HotspotDayDetail> getDayDetails() {
		return hotspotDayDetails;
	}
	
	/**
	 * The local row key, read only from the cursor's REAL_ID column. The JSON constructor uses the
	 * stored real_id values to derive a new id.
	 */
	private int real_id;

	public LineSpot(Cursor cursor) {
		setReal_id(cursor.getInt(cursor.getColumnIndex("REAL_ID")));
		setDayOrder(cursor.getString(cursor.getColumnIndex("DAYORDER")));
		setHotOrder(cursor.getInt(cursor.getColumnIndex("HOTORDER")));
		setId(cursor.getString(cursor.getColumnIndex("ID")));
		setIntro(cursor.getString(cursor.getColumnIndex("INTRO")));
		setLineId(cursor.getString(cursor.getColumnIndex("LINEID")));
		setSycDate(cursor.getString(cursor.getColumnIndex("SYCDATE")));
		// The TITLE column is stored in the field spelled tilte; the getter and setter keep that
		// spelling.
		setTilte(cursor.getString(cursor.getColumnIndex("TITLE")));
	}

	/**
	 * @param real_id the real_id to set
	 */
	public void setReal_id(int real_id) {
		this.real_id = real_id;
	}

	/**
	 * @return the real_id
	 */
	public int getReal_id() {
		return real_id;
	}

	
}

/*
 * Fetches travel lines with their day-by-day hotspots from the web service and stores them through
 * DaoFactory. Each query takes the shared JsonDataApi, adds its parameters and posts to a
 * getWuxiUrl endpoint. The reply's travelLine object carries the line fields and a
 * hotspotDaylineList array, and each item of that array becomes a LineSpot. The query by line id
 * also keeps a per-line sync time in an UpdateConnect record. The two custom-line queries read and
 * clear a Line cached in AppCache under "line" and save the result as an own line. Any exception
 * is printed, and the spots gathered up to that point are returned.
 */
package cn.jaldanor.android.wuxi.webapi;

import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Line;
import cn.jaldanor.android.wuxi.domain.LineSpot;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LineSpotDataApi extends JsonDataApi {

	/**
	 * 根据线路id查询线路热点
	 */
	public List<LineSpot> queryLineSpotsByLineId(String travelLineId,String sycDate) {

		List<LineSpot> list = new ArrayList<LineSpot>();
		JsonDataApi jsonDataApi = JsonDataApi.getInstance();

		String url = getWuxiUrl("travel", "viewLine");
		jsonDataApi.addParam("id", travelLineId);
		
		// Long.valueOf runs outside the try, so a non-numeric id throws NumberFormatException to
		// the caller instead of giving an empty list.
		UpdateConnect connect =new UpdateConnect(Long.valueOf(travelLineId),url);//根据url区分获取更新时间
		UpdateConnect dao_connect=null;

		try {
			 dao_connect=DaoFactory.getUpdateConnectDao().selectTable(connect);//根据url区分获取更新时间
			 // A sycDate is sent only when a stored time exists; otherwise the new record is kept
			 // so its time can be saved later.
			 if(dao_connect!=null){
					
				 if(dao_connect.getUpdateDate()!=null){
					 
					 jsonDataApi.addParam("sycDate", dao_connect.getUpdateDate());
				 }else{
				   dao_connect=connect;	
				 }
			 }else{
				    dao_connect=connect;
			 }
			 
			JSONObject data = jsonDataApi.postForJsonResult(url);

			
			JSONObject travelLine=data.getJSONObject("travelLine");

			if(travelLine!=null){
				Line line = new Line(travelLine);
				DaoFactory.getLineDao().insert(line);
			}

		    JSONArray jList=travelLine.getJSONArray("hotspotDaylineList");

			if (jList!=null && jList.size()>0) {
				for (int i = 0; i < jList.size(); i++) {
					JSONObject item = jList.getJSONObject(i);
					LineSpot lineSpot = new LineSpot(item);					
					
					   DaoFactory.getLineSpotDao().insert(lineSpot);
					
					// Day details go in their own try, so a failed batch still leaves the spot in
					// the result and the loop goes on.
					try {
						DaoFactory.getHotspotDayDetailDao().batchInsertHotspotDayDetails(lineSpot.getDayDetails());
					} catch (Exception e) {
						e.printStackTrace();
					}
					list.add(lineSpot);
				}

			}
			// The sync time is stored only when at least one spot came back, and every T in
			// updateDate is replaced by a space before it is saved.
			if (list != null && list.size() > 0) {
				String sycdate =travelLine.getString("updateDate");
				sycdate=sycdate.replace("T", " ");
				if(dao_connect!=null){
					dao_connect.setUpdateDate(sycdate);
					DaoFactory.getUpdateConnectDao().saveOrUpdate(dao_connect);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * 自建线路json数据与服务器交互
	 */
	public List<LineSpot> queryOwmLineSpots(String days, String type, String districtCode, int startMonth, int endMonth, int shake) {

		List<LineSpot> list = new ArrayList<LineSpot>();
		JsonDataApi jsonDataApi = JsonDataApi.getInstance();

		String url = getWuxiUrl("travel", "rmLine");
		// Only days, type and shake are sent; districtCode and the month range are not.
		jsonDataApi.addParam("days", days);
		jsonDataApi.addParam("type", type);
		jsonDataApi.addParam("shake", "" + shake);
		
		try {
			JSONObject data = jsonDataApi.postForJsonResult(url);

			JSONObject travelLine=data.getJSONObject("travelLine");	
			JSONArray jList=travelLine.getJSONArray("hotspotDaylineList");
			
			if(travelLine!=null){				
				Line apiLine = new Line(travelLine);
				// The cached line is read once and removed, so a later call finds none unless
				// something puts it back.
				Line line =(Line) AppCache.get("line");
				AppCache.remove("line");
				if (apiLine != null) {
					// With a cached line, its type, days and name replace the server's values.
					// Without one, days becomes the largest dayOrder among the items (orders 1, 2,
					// 2, 3 give 3) and stays as parsed if the list is empty. Both branches set
					// line type -1.
					if (line != null) {
						apiLine.setLineType(-1);
						apiLine.setType(line.getType());
						apiLine.setDays(""+line.getDays());
						apiLine.setLineName(line.getLineName());	
					} else {	
						int  day=0;
						if (jList != null && jList.size() > 0) {
							for (int i = 0; i < jList.size(); i++) {
								JSONObject JO=(JSONObject)  jList.get(i);
								 day=Math.max(day,JO.getIntValue("dayOrder"));
							}	
							apiLine.setDays(""+day);
						}	
						apiLine.setLineType(-1);
					}
				}
			DaoFactory.getLineDao().insertOwnLine(apiLine);		
					
			}

			if (jList != null && jList.size() > 0) {				
					for (int i = 0; i < jList.size(); i++) {
					JSONObject item = jList.getJSONObject(i);
					 // The line list is read again for every item. Each spot's line id is the id
					 // of the last listed line plus 999 (last id 12 gives "1011"), or "999" when
					 // there are no lines.
					 List<Line>inserList = DaoFactory.getLineDao().getListAll();
					 LineSpot lineSpot = new LineSpot(item);
					 if(inserList!=null && inserList.size()>0){
				      lineSpot.setLineId(""+(inserList.get(inserList.size() - 1).getId()+999));
					 }else{
					  lineSpot.setLineId(""+999);	 
					 }
				
					//保存热点到数据库								
					DaoFactory.getLineSpotDao().insert(lineSpot);
					list.add(lineSpot);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	
	/**
	 * 个人自建线路日景点json数据与服务器交互
	 */
	public List<LineSpot> queryCustomLineSpots(List<String> hotspotIds, String mid) {
		
		List<LineSpot> list = new ArrayList<LineSpot>();
		JsonDataApi jsonDataApi = JsonDataApi.getInstance();
		
		String url = getWuxiUrl("travel", "customLine2");
		// Joins the ids with commas, so a, b and c give "a,b,c"; a null or empty list sends an
		// empty string.
		String params="";
		if (hotspotIds != null && hotspotIds.size() > 0) {
			for (int i = 0; i < hotspotIds.size(); i++) {
				String id = hotspotIds.get(i);
				if(i==0){
				   params+=id;
				}else{
				   params+=(","+id);
				}
			}
		}
		jsonDataApi.addParam("hotspotIds", ""+params);
		jsonDataApi.addParam("memberId", mid);		
		try {
			// The rest follows the same steps as queryOwmLineSpots: the cached line override, the
			// own-line insert and spot line ids taken from the last line id plus 999.
			JSONObject data = jsonDataApi.postForJsonResult(url);
			
			JSONObject travelLine=data.getJSONObject("travelLine");	
			JSONArray jList=travelLine.getJSONArray("hotspotDaylineList");
			
			if(travelLine!=null){				
				Line apiLine = new Line(travelLine);
				Line line =(Line) AppCache.get("line");
				AppCache.remove("line");
				if (apiLine != null) {
					if (line != null) {
						apiLine.setLineType(-1);
						apiLine.setType(line.getType());
						apiLine.setDays(""+line.getDays());
						apiLine.setLineName(line.getLineName());	
					} else {	
						int  day=0;
						if (jList != null && jList.size() > 0) {
							for (int i = 0; i < jList.size(); i++) {
								JSONObject JO=(JSONObject)  jList.get(i);
								day=Math.max(day,JO.getIntValue("dayOrder"));
							}	
							apiLine.setDays(""+day);
						}	
						apiLine.setLineType(-1);
					}
				}
				DaoFactory.getLineDao().insertOwnLine(apiLine);		
				
			}
			
			if (jList != null && jList.size() > 0) {				
				for (int i = 0; i < jList.size(); i++) {
					JSONObject item = jList.getJSONObject(i);
					List<Line>inserList = DaoFactory.getLineDao().getListAll();
					LineSpot lineSpot = new LineSpot(item);
					if(inserList!=null && inserList.size()>0){
						lineSpot.setLineId(""+(inserList.get(inserList.size() - 1).getId()+999));
					}else{
						lineSpot.setLineId(""+999);	 
					}
					
					//保存热点到数据库								
					DaoFactory.getLineSpotDao().insert(lineSpot);
					list.add(lineSpot);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
	
	/**
	 * Sends days, type and the month range; districtCode is not sent. Spots are saved with their
	 * day details, but no line and no sync time are stored.
	 */
	public List<LineSpot> queryRmLineSpots(String days, String type, String districtCode, int startMonth, int endMonth) {

		List<LineSpot> list = new ArrayList<LineSpot>();
		JsonDataApi jsonDataApi = JsonDataApi.getInstance();

		String url = getWuxiUrl("travel", "rmLine");
		jsonDataApi.addParam("days", days);
		jsonDataApi.addParam("type", type);
		jsonDataApi.addParam("startMonth", "" + startMonth);
		jsonDataApi.addParam("endMonth", "" + endMonth);

		try {
			JSONObject data = jsonDataApi.postForJsonResult(url);

			JSONObject travelLine=data.getJSONObject("travelLine");			
			JSONArray jList=travelLine.getJSONArray("hotspotDaylineList");			

			if (jList != null && jList.size() > 0) {				
					for (int i = 0; i < jList.size(); i++) {
					JSONObject item = jList.getJSONObject(i);

					LineSpot lineSpot = new LineSpot(item);
					
					//保存到数据库
					DaoFactory.getLineSpotDao().insert(lineSpot);
					
					try {
						// Kept in its own try so that one failed detail batch does not drop the
						// spot or stop the loop.
						DaoFactory.getHotspotDayDetailDao().batchInsertHotspotDayDetails(lineSpot.getDayDetails());
					} catch (Exception e) {
						e.printStackTrace();
					}
					list.add(lineSpot);
					 
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
	
}

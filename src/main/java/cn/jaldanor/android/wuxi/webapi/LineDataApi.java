/*
 * Talks to the travel web service about lines: it fetches a district's line list, asks the server
 * to delete a custom line and posts custom-line JSON to be synced. Each call takes the shared
 * JsonDataApi instance, adds its parameters and posts to a URL built by getWuxiUrl. The list fetch
 * keeps an UpdateConnect record keyed by the endpoint URL, so it can send the last sync time and
 * then store the server's new sync time after the returned lines are saved. Failures are printed,
 * and the caller gets an empty list, false or null instead.
 */
package cn.jaldanor.android.wuxi.webapi;

import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Line;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步线路
 */
public class LineDataApi extends JsonDataApi {
	

	
	/**
	 * Returns the lines parsed from the reply, or an empty list if the reply has none or any step
	 * throws. The sync time sent to the server comes from the stored record, not from the sycDate
	 * argument.
	 */
	public List<Line> getLineByDistrictCode(String districtCode,String sycDate) {
		
		 List<Line> list =new ArrayList<Line>();
		 UpdateConnect dao_connect=null;   
		 
		 JsonDataApi da =JsonDataApi.getInstance();	  
		 String api = getWuxiUrl("travel", "lineList");
		 da.addParam("districtCode", districtCode);
		 
		 // The id -1 ties this record to no single line, so the district list's stored time is
		 // told apart by the URL alone.
		 UpdateConnect connect =new UpdateConnect(-1l,api);//根据url区分获取更新时间
			
				try {		 
					//检查更新时间
					dao_connect = DaoFactory.getUpdateConnectDao().selectTable(connect);
					// If there is no stored record, or it holds no time, no sycDate is sent and
					// the fresh record is kept so its time can be saved below.
					if(dao_connect!=null){
						if(dao_connect.getUpdateDate()!=null){
							da.addParam("sycDate", dao_connect.getUpdateDate());
						}else{
							dao_connect=connect;
						}
					}else{
						dao_connect=connect;
					}
					
					
					JSONObject jo =da.postForJsonResult(api);
					JSONArray jaArray =jo.getJSONArray("list");
						if (jaArray!=null && jaArray.size()>0) {
							for (int i = 0; i < jaArray.size(); i++) {
								JSONObject item =jaArray.getJSONObject(i);
								Line line = new Line(item);
							    line.setLineType(0);//0为系统线路
								list.add(line);
							}
						}
						//保存数据库
						if (list != null && !list.isEmpty()) {
							DaoFactory.getLineDao().batchInsertLines(list);	
							String updateStr =jo.getString("sycDate");
						if(dao_connect!=null){						
							dao_connect.setUpdateDate(updateStr);
							DaoFactory.getUpdateConnectDao().saveOrUpdate(dao_connect);
						}
					}
				} catch (Exception e) {	
					e.printStackTrace();
				}	
		return list;
	}
		
/**
 * Posts the line id and the member id, and returns the server's result flag, or false if the post
 * or the parse throws.
 */
public boolean delCustomLine(String lineId,String memberId) {
	boolean delSuc=false;	
			
			String url = getWuxiUrl("travel", "delCustomLine");
			JsonDataApi dataApi = JsonDataApi.getInstance();
			dataApi.addParam("id", lineId);
			dataApi.addParam("memberId", memberId);
		    
		    try {
		    	JSONObject jo =dataApi.postForJsonResult(url);		    	
		    	delSuc=jo.getBoolean("result");
		    	
			} catch (Exception e) {
				e.printStackTrace();
			}
				
			return delSuc;
					
	 }   

//同步个人线路	
public String sycCustomLine(String jsonData) {
	String result =null;
			
			String url = getWuxiUrl("travel", "sycCustomLine");
			JsonDataApi dataApi = JsonDataApi.getInstance();
			// The string concatenation sends a null argument as the text "null".
			dataApi.addParam("jsonData", ""+ jsonData);

		    try {
		    	// Returns the reply's list field as raw JSON text, or null when there is no reply
		    	// or the call throws.
		    	JSONObject jo =dataApi.postForJsonResult(url);
		    	
		    	if (jo!=null) {		    		
		    		result=jo.getString("list");
				}	    	
		    	
			} catch (Exception e) {
				e.printStackTrace();
			}
				
			return result;
					
	 }   

}

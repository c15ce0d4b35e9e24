/*
 * Retrieves ticket data from three list endpoints: tickets, day lines and day line details. The
 * static methods each run the same incremental sync: look up an UpdateConnect record for a fixed
 * id and URL, post its stored date as sycDate, convert the returned list into domain objects, then
 * save the server's new sycDate. getModuleList instead posts a module filter and keeps no sync
 * state. Errors are printed and the partial or null list is returned.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.util.Log;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Ticket;
import cn.jaldanor.android.wuxi.domain.TicketLine;
import cn.jaldanor.android.wuxi.domain.TicketLineDetail;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TicketDataApi extends JsonDataApi{
	
	private static final String ACTION_NAME = "ticket";
	private static final String ACTION_NAME_2 = "ticket_dayline";
	private static final String ACTION_NAME_3 = "ticket_dayline_detail";
	
	
	/*
	 * 根据模块查询门票列表
	 */
	public List<Ticket> getModuleList(String module) {
		// Null unless the response holds a non-empty list; because exceptions are caught, callers
		// cannot tell a network failure from no tickets.
		ArrayList<Ticket>  list = null;
		String url = getWuxiUrl(ACTION_NAME, "List");
		JsonDataApi dataApi = getInstance();
		dataApi.addParam("module", module);
		try {
			JSONObject jo = dataApi.postForJsonResult(url);
			if (jo != null) {
				JSONArray jArray = jo.getJSONArray("list");
				if (jArray != null && jArray.size() > 0) {
					list = new ArrayList<Ticket>();
					for (int i = 0; i < jArray.size(); i++) {
						JSONObject item = jArray.getJSONObject(i);
						Ticket modules = new Ticket(item);
						list.add(modules);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	    
	 /*   
	  * 返回所有门票列表
	  * */
    public  static List<Ticket> getModuleLists() throws Exception {
    	// Declared as throwing Exception, yet every Exception is caught inside, so in practice it
    	// returns the list or null.
    	JsonDataApi jsonDataApi = getInstance();
		List<Ticket> chList = null;
		
		String url = getWuxiUrl(ACTION_NAME, "List");
		
		Log.v("getModuleLists--url", "" +url+"");
		
		UpdateConnect updateConnect = new UpdateConnect();
		// Each endpoint in this class sets its own fixed object id next to its own URL, so their
		// sync records are kept apart.
		updateConnect.setObjId(2125L);
		updateConnect.setConnectUrl(url);
	
		try {
			UpdateConnect reUpdateConnect = DaoFactory.getUpdateConnectDao().selectTable(updateConnect);
			if(reUpdateConnect!=null){
				// The stored date is forwarded as sycDate; without a stored record the request
				// carries no sycDate and the new key object is saved afterwards.
				jsonDataApi.addParam("sycDate", reUpdateConnect.getUpdateDate());
			}else{
				reUpdateConnect = updateConnect;
			}
			
			JSONObject jObject = jsonDataApi.postForJsonResult(url);
			if (jObject != null) {
				chList = new ArrayList<Ticket>();
				JSONArray jArray = jObject.getJSONArray("list");
				for(int i = 0;i < jArray.size();i++) {
					Ticket modules = new Ticket(jArray.getJSONObject(i));
					chList.add(modules);
				}
				
				// The date is saved only after the whole list converts, so an exception midway
				// returns the items built so far and keeps the old date for the next call.
				reUpdateConnect.setUpdateDate(jObject.getString("sycDate"));
				DaoFactory.getUpdateConnectDao().saveOrUpdate(reUpdateConnect);
			}
		} catch (DBException e) {
			e.printStackTrace();
			return chList;
		}catch (Exception e) {
			e.printStackTrace();
			return chList;
		}
    	return chList;
    }
	    
	    
    /** ticket_dayline
     *  门票 导览列表
     */
    public  static List<TicketLine> getDayLineLists() {
    	JsonDataApi jsonDataApi = getInstance();
		List<TicketLine> chList = null;
		
		String url = getWuxiUrl(ACTION_NAME_2, "List");
		
		UpdateConnect updateConnect = new UpdateConnect();
		// Same sync as getModuleLists, keyed on the day-line URL and its own object id.
		updateConnect.setObjId(2325L);
		updateConnect.setConnectUrl(url);
	
		try {
			UpdateConnect reUpdateConnect = DaoFactory.getUpdateConnectDao().selectTable(updateConnect);
			if(reUpdateConnect!=null){
				jsonDataApi.addParam("sycDate", reUpdateConnect.getUpdateDate());
			}else{
				reUpdateConnect = updateConnect;
			}
			
			JSONObject jObject = jsonDataApi.postForJsonResult(url);
			if (jObject != null) {
				chList = new ArrayList<TicketLine>();
				JSONArray jArray = jObject.getJSONArray("list");
				for(int i = 0;i < jArray.size();i++) {
					TicketLine modules = new TicketLine(jArray.getJSONObject(i));
					chList.add(modules);
				}
				reUpdateConnect.setUpdateDate(jObject.getString("sycDate"));
				DaoFactory.getUpdateConnectDao().saveOrUpdate(reUpdateConnect);
			}
		} catch (DBException e) {
			e.printStackTrace();
			return chList;
		}catch (Exception e) {
			e.printStackTrace();
			return chList;
		}
    	return chList;
    }
	    
    /** ticket_dayline_detail
     *  门票 导览 导览热点列表
     */
    public  static List<TicketLineDetail> getDayLineDetailLists() {
    	JsonDataApi jsonDataApi = getInstance();
		List<TicketLineDetail> chList = null;
		
		String url = getWuxiUrl(ACTION_NAME_3, "List");
		
		UpdateConnect updateConnect = new UpdateConnect();
		// Same sync again, keyed on the day-line detail URL and its own object id.
		updateConnect.setObjId(2895L);
		updateConnect.setConnectUrl(url);
	
		try {
			UpdateConnect reUpdateConnect = DaoFactory.getUpdateConnectDao().selectTable(updateConnect);
			if(reUpdateConnect!=null){
				jsonDataApi.addParam("sycDate", reUpdateConnect.getUpdateDate());
			}else{
				reUpdateConnect = updateConnect;
			}
			
			JSONObject jObject = jsonDataApi.postForJsonResult(url);
			if (jObject != null) {
				chList = new ArrayList<TicketLineDetail>();
				JSONArray jArray = jObject.getJSONArray("list");
				for(int i = 0;i < jArray.size();i++) {
					TicketLineDetail modules = new TicketLineDetail(jArray.getJSONObject(i));
					chList.add(modules);
				}
				
				reUpdateConnect.setUpdateDate(jObject.getString("sycDate"));
				DaoFactory.getUpdateConnectDao().saveOrUpdate(reUpdateConnect);
				
			}
		} catch (DBException e) {
			e.printStackTrace();
			return chList;
		}catch (Exception e) {
			e.printStackTrace();
			return chList;
		}
    	return chList;
    }
	 

}

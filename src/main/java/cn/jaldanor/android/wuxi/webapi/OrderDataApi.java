/*
 * Places a ticket order by putting member, phone, ticket, count, key and price on the query string
 * of the order insert endpoint, then turns the reply into a map.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OrderDataApi extends JsonDataApi{

	private static final String ACTION_NAME = "order";
	private static final String METHOD_NAME = "insert";
	
	public static Map<String,Object> getOrderInfo(String memberId, String phone,
			String ticketId, String saleCount, String onlineKey, String price) throws Exception {
		// A null reply returns null. With status "error", the map holds status, msg and online,
		// where online is false only when the reply's online field is "0". Otherwise the map holds
		// status, and the reply's msg is stored as orderId.
		boolean isonline = false;
		Map<String,Object> map = null;
		StringBuilder url = new StringBuilder();
		String baseUrl = getWuxiUrl(ACTION_NAME, METHOD_NAME);
		url.append(baseUrl + "?");
		url.append("order.memberId="+memberId);
		url.append("&order.phone="+phone);
		url.append("&order.ticketId="+ticketId);
		url.append("&order.saleCount="+saleCount);
		url.append("&onlineKey="+onlineKey);
		//添加参数：价格
		url.append("&order.price="+price);
		// 不记录在线key
		Log.v("url~~~", baseUrl);
		JsonDataApi dataApi = getInstance();
		JSONObject jo = dataApi.postForJsonResult(url.toString());
		if (jo!=null) {
			map = new HashMap<String,Object>();
			String status = jo.getString("status");
			String msg = jo.getString("msg");
			Log.v("status", "status="+status);
			Log.v("msg", "msg="+msg);
			if(status.equals("error")){
				map.put("status", status);
				map.put("msg", msg);
			    String onlineStatus = jo.getString("online");
			    if (onlineStatus!=null&&onlineStatus.equals("0")) {
				}else {
					isonline = true;
				}
			    map.put("online", isonline);
			}else{
				map.put("status", status);
				map.put("orderId",msg);
			}
		}
		return map;
	}
	
}

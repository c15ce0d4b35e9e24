/*
 * Calls the server's member and order endpoints and turns each JSON reply into a Member, a boolean
 * or a map for the caller. Each call builds a URL with getWuxiUrl from an action and a method,
 * takes a fresh JsonDataApi from getInstance, and sends its fields either through addParam or on
 * the query string before posting with postForJsonResult. Calls made for a logged-in member pass
 * the onlineKey that login, weiboLogin or register return. Several calls check a reply field named
 * online and treat the value "0" as a failure case. Exceptions reach the caller, except in
 * getSpecMesList, which also keeps a sync date through the UpdateConnect DAO.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.util.Log;

import cn.jaldanor.android.wuxi.common.FormFile;
import cn.jaldanor.android.wuxi.common.SocketHttpRequester;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Member;
import cn.jaldanor.android.wuxi.domain.SpecMes;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* <p>Description: 用户webapi</p>
*/
public class MemberDataApi extends JsonDataApi{
	
	/**
	 * Action for the updateVersion, update, login, weiboLogin, reg and detail calls.
	 */
	private static final String ACTION_NAME = "member";
	private static final String UPDATE_ACTION_NAME = "accept";
	//订单表action
	private static final String MORDER_NAME = "order_comm";
	
	/**
	 * 更新版本接口
	 * @param id
	 * @param version
	 * @return
	 */
	public static boolean updateVersion(Long id, String version) throws Exception{
		// Sends version and id as parameters of one request and returns the reply's result field.
		JsonDataApi dataApi = getInstance();
		dataApi.addParam("version", version);
		dataApi.addParam("id", id.toString());
		String url = getWuxiUrl(ACTION_NAME, "updateVersion");
		JSONObject jo = dataApi.postForJsonResult(url);
		return jo.getBoolean("result");
	}
	/**
	 * 修改个人资料
	 * @param member
	 * @return
	 */
	public static boolean updateMember(Member member, File headImgFile) throws Exception{
		boolean result = false;
		// When headImgFile is an existing regular file, the profile fields go as multipart form
		// fields beside a file part named pic, and SocketHttpRequester's return value becomes the
		// result.
		if(headImgFile!=null&&headImgFile.isFile()&&headImgFile.isFile()){// 有头像传头像接口
			FormFile formfile = new FormFile(headImgFile.getName(), headImgFile, "pic", "application/octet-stream");
			Map<String,String> imgMap = new HashMap<String,String>();
			imgMap.put("member.id", member.getId()+"");
			imgMap.put("member.QQ", member.getQq());
			imgMap.put("member.mail", member.getEmail());
			imgMap.put("member.userName", member.getLoginName());
			imgMap.put("member.memberName", member.getMemberName());
			imgMap.put("member.shortName", member.getShortName());
			String imgUrl = getWuxiUrl(ACTION_NAME, "update");
			result = SocketHttpRequester.post(imgUrl, imgMap, formfile);
		}else{
		// Without an image, every field is put on the query string, URL-encoded; a null field is
		// sent as the text "null".
		String requestUrl = getWuxiUrl(ACTION_NAME, "update")+"?";
		JsonDataApi dataApi = getInstance();
		requestUrl+="member.id="+member.getId();
		requestUrl+="&member.QQ="+URLEncoder.encode(member.getQq()+"", "UTF-8");
		requestUrl+="&member.mail="+URLEncoder.encode(member.getEmail()+"", "UTF-8");
		requestUrl+="&member.userName="+URLEncoder.encode(member.getLoginName()+"", "UTF-8");
		requestUrl+="&member.memberName="+URLEncoder.encode(member.getMemberName()+"", "UTF-8");
		requestUrl+="&member.shortName="+URLEncoder.encode(member.getShortName()+"", "UTF-8");
		requestUrl+="&onlineKey="+member.getKey();
		JSONObject jo =  dataApi.postForJsonResult(requestUrl);
		String status = jo.getString("online");
		// If online is "0", the result stays false. Otherwise the reply's result field decides,
		// and fastjson's getBooleanValue reads a missing field as false.
		if (status!=null&&status.equals("0")) {
		} else {
			result = jo.getBooleanValue("result");
		}
		}
		return result;
	}
	
	/**
	 * 更改密码
	 * @return
	 * @throws Exception 
	 */
	public static Map<String,Object> modifyPwd(String id,String pwd,String newPwd,String onlineKey) throws Exception{
		boolean flag = false;
		// url only ever holds the base update URL, so the password and new password travel as
		// request parameters rather than in the query string.
		StringBuilder url = new StringBuilder();
		Map<String,Object> map = null;
		String baseUrl = getWuxiUrl(ACTION_NAME, "update");
		url.append(baseUrl);
		JsonDataApi dataApi = getInstance();
		dataApi.addParam("member.id", id);
		dataApi.addParam("member.password", pwd);
		dataApi.addParam("newPwd", newPwd);
		dataApi.addParam("onlineKey", onlineKey);
		// 不记录密码和在线key
		Log.v("url~~~", baseUrl);
		JSONObject jo = dataApi.postForJsonResult(url.toString());
		// A null reply gives a null map. Otherwise the map always has suc, and has msg when the
		// member is offline or the server sent an error text.
		if (jo != null) {
			map = new HashMap<String,Object>();
			String status = jo.getString("online");
			if (status!=null&&status.equals("0")) {
				map.put("suc", flag);
				// Fixed message for the online "0" case; suc stays false here.
				map.put("msg","\u4f1a\u5458\u672a\u5728\u7ebf\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55!");
			} else {
				flag = jo.getBooleanValue("result");
				map.put("suc", flag);
				String msg = jo.getString("error");
				if(msg != null) map.put("msg", msg);
			}
		}
		return map;
	}
	
	/**
	 * 获取某个会员总订单数和最新订单详情
	 * 
	 * @return
	 * @throws Exception 
	 */
	public static Map<String,Object> getorder(String memberId, int moduleId,String onlineKey) throws Exception {
		Map<String,Object> map = null;
		// Returns null for a null reply. If status is "error", suc is false and msg holds the
		// server text. For any other status, suc is true and list holds the whole reply object,
		// not a parsed list.
		String url = getWuxiUrl(MORDER_NAME, "getOrderCommsInMem") + "?";
		JsonDataApi dataApi = getInstance();
        url += "orderComm.memberId="+memberId;
        url += "&onlineKey="+onlineKey;
        url += "&orderComm.moduleId="+moduleId;
		JSONObject jo = dataApi.postForJsonResult(url);
		if (jo != null) {
			map = new HashMap<String,Object>();
			String status = jo.getString("status");
			boolean flag = false;
			if (status.equals("error")) {
				flag = false;
				String msg = jo.getString("msg");
				map.put("suc", flag);
				map.put("msg", msg);
			} else{
				flag = true;
				map.put("suc", flag);
				map.put("list", jo);
			} 
		}
		return map;
	}

	/**
	 * 获取会员订单列表
	 * 
	 * @return
	 * @throws Exception 
	 */
	public static Map<String,Object> getOrders(String memberId, int moduleId,String onlineKey, int page) throws Exception {
		Map<String,Object> map = null;
		List<DorderModel> modulelist = new ArrayList<DorderModel>();
		boolean flag = false;
		// Same endpoint and fields as getorder plus a page number, but the success branch parses
		// the list array.
		String url = getWuxiUrl(MORDER_NAME, "getOrderCommsInMem") + "?";
		JsonDataApi dataApi = getInstance();
		url += "orderComm.memberId="+memberId;
        url += "&onlineKey="+onlineKey;
        url += "&orderComm.moduleId="+moduleId;
        url += "&orderComm.page="+page;
		JSONObject jo = dataApi.postForJsonResult(url);
		if (jo != null) {
			map = new HashMap<String,Object>();
			String status = jo.getString("status");
			// On error, online in the map is false only when the reply's online field is "0", and
			// true for any other value or when the field is absent; no list is put in.
			if (status.equals("error")) {
			    String orderstatus = jo.getString("online");
                if (orderstatus!=null&&orderstatus.equals("0")) {
                }else {
                    flag = true;
                }
                map.put("online", flag);
				String msg = jo.getString("msg");
				map.put("msg", msg);
			} else {
				// Each array element becomes one DorderModel in reply order, so an empty array
				// gives an empty list.
				JSONArray jArray = jo.getJSONArray("list");
				for (int i = 0; i < jArray.size(); i++) {
					DorderModel modules = new DorderModel(jArray.getJSONObject(i));
					modulelist.add(modules);
				}
				map.put("list", modulelist);
			}
			// status is copied in both branches, so callers can tell an error from a success by
			// it.
			map.put("status", status);
		}
		return map;
	}
	
	/**
	 * 获取订单详细列表
	 * @param memberId
	 * @param orderId
	 * @return
	 * @throws Exception
	 */
	public static Map<String,Object> getOrderId(String memberId, String orderId,String onlineKey) throws Exception {
		Map<String,Object> map = null;
		List<DorderModel> modulelist = new ArrayList<DorderModel>();
		boolean flag = false;
		// Asks for the lines of one order; the map has the same shape as in getOrders, with status
		// put in before the branch.
		String url = getWuxiUrl(MORDER_NAME, "getOrderCommDetailsInMem") + "?";
		JsonDataApi dataApi = getInstance();
		url += "orderComm.memberId="+memberId;
        url += "&onlineKey="+onlineKey;
        url += "&orderComm.orderId="+orderId;
		JSONObject jo = dataApi.postForJsonResult(url);
		if (jo != null) {
			map = new HashMap<String,Object>();
			String status = jo.getString("status");
			map.put("status", status);
			if (status.equals("error")) {
			    String orderstatus = jo.getString("online");
				if (orderstatus!=null&&orderstatus.equals("0")) {
				}else {
					flag = true;
				}
				map.put("online", flag);
				String msg = jo.getString("msg");
				map.put("msg", msg);
			} else {
				JSONArray jArray = jo.getJSONArray("list");
				for (int i = 0; i < jArray.size(); i++) {
					DorderModel modules = new DorderModel(jArray.getJSONObject(i));
					modulelist.add(modules);
				}
				map.put("list", modulelist);
			}
		}
		return map;
	}

	
	/**
	 * 获取某个订单的单个订单详情
	 * 
	 * @return
	 * @throws Exception 
	 */
	public static Map<String,Object> getorderid(String memberId, String orderId,String onlineKey) throws Exception {
		Map<String,Object> map = null;
		// Same request as getOrderId, but on success the reply goes back whole under list, as in
		// getorder.
		String url = getWuxiUrl(MORDER_NAME, "getOrderCommDetailsInMem") + "?";
		JsonDataApi dataApi = getInstance();
		url += "orderComm.memberId="+memberId;
        url += "&onlineKey="+onlineKey;
        url += "&orderComm.orderId="+orderId;
		JSONObject jo = dataApi.postForJsonResult(url);
		Log.e("jj", "jo  " +jo);
		if (jo != null) {
			map = new HashMap<String,Object>();
			String status = jo.getString("status");
			boolean flag = false;
			if (status.equals("error")) {
				flag = false;
				String msg = jo.getString("msg");
				map.put("suc", flag);
				map.put("msg", msg);
			} else{
				flag = true;
				jo.getString("msg");
				map.put("suc", flag);
				map.put("list", jo);
			} 
		}
		return map;
	}

	/**
	* <p>Description: 微博登录</p>
	* @param weiboAccount 微博昵称
	* @param weiboShortName 微博帐号
	* @param weiboType 微博类型
	* @return Member 登录成功返回Member对象，失败返回null
	*/
	public static Member weiboLogin(String weiboAccount, String weiboShortName, int weiboType) throws Exception {
		// A reply without a member object gives null. Otherwise a Member is built from it and
		// carries the reply's onlineKey, which the member calls here need.
		Member member = null;
		String url = getWuxiUrl(ACTION_NAME, "weiboLogin");
		JsonDataApi dataApi = getInstance();
		url += "?";
		url += "weiboAccount="+URLEncoder.encode(weiboAccount+"", "UTF-8");
		url += "&weiboShortName="+URLEncoder.encode(weiboShortName+"", "UTF-8");
		url += "&weiboType="+weiboType;
		JSONObject jo = dataApi.postForJsonResult(url);
		String onlineKey = jo.getString("onlineKey");
		JSONObject jsonMember = jo.getJSONObject("member");
		if (jsonMember != null) {
			member = new Member(jsonMember,"");
			member.setKey(onlineKey);
		}
		return member;
	}
	
	/**
	* <p>Description: 登录</p>
	* @param phone 手机号
	* @param password 密码
	*/
	public static Member login(String phone, String password) throws Exception{
		// Phone and password go as request parameters, not on the URL; the return follows the same
		// rule as weiboLogin.
		Member member = null;
		String url = getWuxiUrl(ACTION_NAME, "login");
		JsonDataApi dataApi = getInstance();
		dataApi.addParam("phone", phone);
		dataApi.addParam("password", password);
		JSONObject jo = dataApi.postForJsonResult(url);
		String onlineKey = jo.getString("onlineKey");
		JSONObject jsonMember = jo.getJSONObject("member");
		if (jsonMember != null) {
			member = new Member(jsonMember,"");
			member.setKey(onlineKey);
		}
		return member;
	}
	
	/**
	* <p>Description: 注册</p>
	* @param phone 手机号
	* @param password 密码
	* @param userName 昵称
	*/
	public static Map<String,Object> register(String phone, String password, String userName) throws Exception{
		// The map is never null. It holds memberId and onlineKey when the reply has an id, and
		// otherwise errorMsg from the error field, which may itself be null.
		Map<String,Object> resMap = new HashMap<String,Object>();
		String url = JsonDataApi.getWuxiUrl(ACTION_NAME, "reg");
		JsonDataApi dataApi = getInstance();
		dataApi.addParam("phone", phone);
		dataApi.addParam("password", password);
		dataApi.addParam("userName", userName);
		JSONObject jo = dataApi.postForJsonResult(url);
		Long memberId = jo.getLong("id");
		if(memberId!=null){
			resMap.put("memberId", memberId);
			resMap.put("onlineKey", jo.getString("onlineKey"));
		}else{
			resMap.put("errorMsg", jo.getString("error"));
		}
		return resMap;
	}
	
	/**
	 * 获取会员详情
	 * 
	 * @return
	 * @throws Exception 
	 */
	public static Member getMemberDetail(String mid,String onlineKey) throws Exception {
		// Returns null when the reply is null or its online field is "0". Any other reply is read
		// as a member object, and no onlineKey is set on it.
		Member member = null;
		String url = getWuxiUrl(ACTION_NAME, "detail") + "?";
		JsonDataApi dataApi = getInstance();
		url += "id="+mid;
		url += "&onlineKey="+onlineKey;
		JSONObject jo = dataApi.postForJsonResult(url);
		if (jo != null) {
			String status = jo.getString("online");
			if (status!=null&&status.equals("0")) {
			} else {
				member= new Member(jo.getJSONObject("member"),"");
			}
		}
		return member;
	}
		
	/**
	 * 根据ID和动态更新时间，获取动态信息列表
	 * 
	 * @param mid
	 * @return
	 */
	public static List<SpecMes> getSpecMesList(Long mid) {
		// Exceptions are printed and swallowed, so null means a failure, an empty reply or no
		// messages.
		List<SpecMes> list = null;
		String url = getWuxiUrl("message","list");
		JsonDataApi dataApi = JsonDataApi.getInstance();
		UpdateConnect updateConnect = null;
		try {
			// The sync record is keyed by this URL and mid. A stored row with a non-blank date is
			// reused, so the later saveOrUpdate works on that row and the date is sent as sycDate.
			updateConnect = new UpdateConnect(url);
			updateConnect.setObjId(mid);
			UpdateConnect update = DaoFactory.getUpdateConnectDao().selectTable(updateConnect);
			if(update==null||update.getUpdateDate()==null||update.getUpdateDate().trim().equals("")){
			}else{
				updateConnect = update;
				dataApi.addParam("sycDate",update.getUpdateDate());
				Log.w("sycDate", updateConnect.getUpdateDate()+"");
			}
			JSONObject jo = dataApi.postForJsonResult(url);
			JSONArray jArray = jo.getJSONArray("list");
			// The date is saved only when at least one message arrived and the reply has a
			// non-blank sycDate, so an empty batch leaves the stored date unchanged.
			if (jArray != null && jArray.size() > 0) {
				list = new ArrayList<SpecMes>();
				for (Object object : jArray) {
					JSONObject jobj = (JSONObject) object;
					list.add(new SpecMes(jobj));
				}
				String sycDate = jo.getString("sycDate");
				if(sycDate==null||sycDate.trim().equals("")){
				}else{
					updateConnect.setUpdateDate(sycDate);
					DaoFactory.getUpdateConnectDao().saveOrUpdate(updateConnect);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
}

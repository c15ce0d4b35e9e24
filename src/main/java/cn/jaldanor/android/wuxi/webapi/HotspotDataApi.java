/*
 * Gives client-side access to the server's hotspot, travel and comment actions. Each method adds
 * its request parameters, posts to the URL from getWuxiUrl and maps the JSON reply to WuxiHotspot,
 * Channel, Img or Comment objects. getWuxiHotspotList also keeps a sync date in the UpdateConnect
 * table, sends it back on later calls and advances it after each non-empty reply. Errors are
 * printed and swallowed, so callers get null, a partly filled result or false instead of an
 * exception.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.location.Location;
import android.util.Log;

import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Channel;
import cn.jaldanor.android.wuxi.domain.Comment;
import cn.jaldanor.android.wuxi.domain.Img;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户端旅游信息
 */
public class HotspotDataApi extends JsonDataApi{
	
	/**
	 * @param location 当前位置
	 * @param types 旅游信息类型所关联的Id
	 * @param num  数量
	 * @param hotspotType 类型Id
	 * @param distance 距离
	 * @return WuxiHotspot 列表
	 */
	public List<WuxiHotspot> getWuxiHotspotsBylatLng(Location location,String types,String num,String hotspotType,String distance){

		List<WuxiHotspot> whHotspots = null;
		JsonDataApi jsonDataApi = getInstance();
		String urlString =  getWuxiUrl("hotspot", "hotList");
		// Parameters must be added before postForJsonResult. The latitude goes under the key lag,
		// beside lng, the type filter, dis and limit.
		jsonDataApi.addParam("lag", new StringBuilder(String.valueOf(location.getLatitude())).toString());
		jsonDataApi.addParam("lng", new  StringBuilder(String.valueOf(location.getLongitude())).toString());
		jsonDataApi.addParam("hotspotTypes", types);		
		jsonDataApi.addParam("dis", distance);		
		jsonDataApi.addParam("limit", num);
		try{
			JSONObject rootObject = jsonDataApi.postForJsonResult(urlString);
			if (rootObject != null) {
				JSONArray hotspotArray = rootObject.getJSONArray("list");
				// A reply whose list has no items returns an empty list. If the list key is
				// missing, size throws and the empty list created here is still returned; null
				// comes back only for a null reply or a failed post.
				whHotspots = new ArrayList<WuxiHotspot>();
				for(int i = 0;i<hotspotArray.size();i++){
					WuxiHotspot whHotspot = new WuxiHotspot(hotspotArray.getJSONObject(i));
					whHotspots.add(whHotspot);
				}
				Log.w("hotspot_list",
						new StringBuilder(String.valueOf(whHotspots.size()))
								.append("--").append(hotspotArray.size())
								.toString());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return whHotspots;
	}
	/**
	 * 得到所用旅游信息
	 */	
	public List<WuxiHotspot> getWuxiHotspotList(){
		JsonDataApi jsonDataApi = getInstance();
		UpdateConnect r_uConnect = new UpdateConnect();
		List<WuxiHotspot> whHotspots = null;
		String urlString =   getWuxiUrl("hotspot", "list");
		r_uConnect.setConnectUrl(urlString);
		// The lookup key is this URL plus a fixed object id, so every call to this method shares
		// one stored sync date.
		r_uConnect.setObjId(Long.valueOf("9988"));
		try{
			UpdateConnect uConnect = DaoFactory.getUpdateConnectDao().selectTable(r_uConnect);
				// When a non-empty date is stored, the request carries it as sycDate. Otherwise
				// the query object itself becomes the record that is saved after a successful
				// reply.
				if (uConnect != null && !AppMothod.isEmpty(uConnect.getUpdateDate())) {
					Log.w("update", uConnect.getUpdateDate());
					jsonDataApi.addParam("sycDate", uConnect.getUpdateDate());
				} else {
					uConnect = r_uConnect;
				}
			JSONObject rootObject = jsonDataApi.postForJsonResult(urlString);
			JSONArray hotspotArray = rootObject.getJSONArray("list");
			if (hotspotArray != null && hotspotArray.size() > 0) {
				whHotspots = new ArrayList<WuxiHotspot>();
				for(int i = 0;i<hotspotArray.size();i++){
					WuxiHotspot whHotspot = new WuxiHotspot(hotspotArray.getJSONObject(i));
					whHotspots.add(whHotspot);
				}
				// The new sync date is stored only after a non-empty list. An empty or failed
				// reply leaves the previous date in place and returns null.
				uConnect.setUpdateDate(rootObject.getString("sycDate"));
				DaoFactory.getUpdateConnectDao().saveOrUpdate(uConnect);
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return whHotspots;
	}
	
	/**
	 * 查看旅游信息详细信息
	 * @param id 详细信息Id
	 */
	public WuxiHotspot ViewWuxiHotspotInfo(Long id){
		JsonDataApi jsonDataApi = getInstance();
		jsonDataApi.addParam("id",""+id);
		WuxiHotspot  wuxiHotspot = null;
		Log.d("URL~~~",getWuxiUrl("hotspot", "view"));
		Log.d("URL~~~id", ""+id );
		try{
			JSONObject jObject = jsonDataApi.postForJsonResult(getWuxiUrl("hotspot", "view"));
			JSONObject  hotspotObject = jObject.getJSONObject("hotspot");
			wuxiHotspot = new WuxiHotspot(hotspotObject);
			JSONArray jArray = jObject.getJSONArray("imgList");
			// getIntValue yields 0 for an absent key, so childCount 3 with no childHotspotCount
			// gives 3, and 3 and 2 together give 5.
			wuxiHotspot.setChildHotspotCount(jObject.getIntValue("childCount") + jObject.getIntValue("childHotspotCount"));
			if(jArray != null &&jArray.size() >0){
				List<Img> iList = new ArrayList<Img>();
				for(int i = 0;i<jArray.size();i++){
					Log.d("URL~~~126",  new  StringBuilder(String.valueOf(jArray.getJSONObject(i).toJSONString())).toString());
					Img img = new Img(jArray.getJSONObject(i));
					// Each image is tagged with object type 2 and the requested hotspot id.
					img.setObjType(2);
					img.setObjId(id);
					iList.add(img);
				}
				wuxiHotspot.setImgList(iList);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return wuxiHotspot;
	}
	

	/**
	 * 一条线路数据
	 */
	public Channel ViewChannel(String channelId)  {
		Channel channel = null;

		String url = getWuxiUrl("travel", "viewChannel");
		JsonDataApi jda = JsonDataApi.getInstance();
		if (channelId != null)
			jda.addParam("channelId", channelId);

		try {
			JSONObject root = jda.postForJsonResult(url)
					.getJSONObject("root");
			JSONObject jsonO = root.getJSONObject("channel");
			channel = new Channel(jsonO);
			// setIsDownload is set to 1 on every channel read here, and its images are tagged with
			// object type 4.
			channel.setIsDownload(1);
			JSONArray jArray = root.getJSONArray("imgList");
			if(jArray != null && jArray.size()>0){
				List<Img> iList = new ArrayList<Img>();
				Log.w("imgList", new StringBuilder(String.valueOf(jArray.size())).append("---").toString());
				for(Object o :jArray){
					 jsonO = (JSONObject)o;
					 Img img = new Img(jsonO);
					 // Long.valueOf throws for a null or non-numeric channelId. The channel is
					 // already built by then, so it is returned without its image list.
					 img.setObjId(Long.valueOf(channelId));
					 img.setObjType(4);
					 iList.add(img);
				}
				channel.setImgList(iList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channel;
	}
	
	/**
	 * 获取旅游信息评论列表
	 */
	public List<Comment> getCommentList(Long hotspotId,int curPage,int shownum) {
		List<Comment> commentList = null;
		JsonDataApi jsonDataApi = getInstance();
		String url =  getWuxiUrl("comment", "list");
		jsonDataApi.addParam("hotspotId",""+hotspotId);
		jsonDataApi.addParam("shownum",new StringBuilder(String.valueOf(shownum)).toString());
		jsonDataApi.addParam("curPage",new StringBuilder(String.valueOf(curPage)).toString());
		String memberId = AppConfig.getInstance().getStoreValue("member_id");
		// allowMemberId is sent only when a member id is stored; curPage and shownum select the
		// page of comments.
		if (!AppMothod.isEmpty(memberId)) {
			jsonDataApi.addParam("allowMemberId", memberId);
		}
		try {
			JSONArray jArray = jsonDataApi.postForJsonResult(url).getJSONArray("list");
			if (jArray != null && jArray.size() > 0) {
				commentList = new ArrayList<Comment>();
				for (int i = 0; i < jArray.size(); i++) {
					Comment comment = new Comment(jArray.getJSONObject(i));
					commentList.add(comment);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commentList;
	}
	/**
	 * 保存评论
	 */
	public Boolean saveComment(Comment comment) {
		JsonDataApi jsonDataApi = getInstance();
		String url = getWuxiUrl("comment", "save");
		jsonDataApi.addParam("comment.hotspotId",""+comment.getHotspotId());
		jsonDataApi.addParam("comment.memberId", comment.getMemberId());
		jsonDataApi.addParam("comment.phoneType","1");
		jsonDataApi.addParam("comment.content", comment.getContent());
		jsonDataApi.addParam("comment.evaLevel", ""+comment.getLevel());
		Boolean b;
		try {			
			JSONObject rootObject = jsonDataApi.postForJsonResult(url);
			// b takes the reply's result flag; any exception, including one from a null reply,
			// turns into false.
			b = rootObject.getBoolean("result");
		      
		} catch (Exception e) { 
		    e.printStackTrace();
		    b = false;
		}
		return b;
	}

}

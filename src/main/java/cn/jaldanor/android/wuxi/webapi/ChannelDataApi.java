/*
 * Fetches channel (scenic spot) data: child channel lists, a date-synced channel list, and one
 * channel with its images. Each call posts through a JsonDataApi from getInstance to a getWuxiUrl
 * address and parses the JSON into Channel, HotspotType and Img objects. getWuxiChannelList and
 * Channel keep a sync record per object id and URL in the update-connect DAO. They send the stored
 * date as sycDate and save the server's sycDate back after parsing. Channel also writes the
 * fetched channels to the channel DAO and returns what the database holds for that parent.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.util.Log;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Channel;
import cn.jaldanor.android.wuxi.domain.HotspotType;
import cn.jaldanor.android.wuxi.domain.Img;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点（频道）接口
 *
 */
public class ChannelDataApi extends JsonDataApi{
	private final static String ACTION_NAME = "tonglu";
	
	/**
	 * 获取子频道列表
	 * @param channelCode
	 * @return
	 */
	public List<Channel> getChannelList(String channelCode){
		String url = getWuxiUrl(ACTION_NAME, "channel");
		JsonDataApi dataApi = getInstance();
		dataApi.addParam("channelCode", channelCode);
		try {
			JSONObject root = dataApi.postForJsonResult(url).getJSONObject("root");
			if(root != null){
				JSONArray jArray = root.getJSONArray("list");
				if(jArray != null && jArray.size() > 0){
					List<Channel> list = new ArrayList<Channel>();
					for(int i=0;i<jArray.size();i++){
						JSONObject item = jArray.getJSONObject(i);
						Channel channel = new Channel(item);
						list.add(channel);
					}
					return list;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public List<Channel> getWuxiChannelList(){
		JsonDataApi jsonDataApi = getInstance();
		List<Channel> chList = null;
		String url = getWuxiUrl("channel", "list");//要更新的接口
		UpdateConnect updateConnect = new UpdateConnect();//传递参数的实体类
		// The sync record is keyed by the fixed id 1110 and the channel list URL.
		updateConnect.setObjId(1110L);
		updateConnect.setConnectUrl(url);
		try {
			UpdateConnect reUpdateConnect = DaoFactory.getUpdateConnectDao().selectTable(updateConnect);//处于同步状态的连接及时间
			// If a record exists, its date goes out as sycDate. Otherwise the new record is kept
			// so that a first save can happen.
			if(reUpdateConnect != null){
				jsonDataApi.addParam("sycDate", reUpdateConnect.getUpdateDate());
			}else{
				reUpdateConnect = updateConnect;
			}
			JSONObject jObject = jsonDataApi.postForJsonResult(url);
			// Reads "list" at the top level of the reply, unlike Channel, which reads under
			// "root". A missing list makes size() throw after chList was created, so the caller
			// gets an empty list and the sync date is not saved.
			if(jObject != null){
				chList = new ArrayList<Channel>();
				JSONArray jArray = jObject.getJSONArray("list");
				for(int i=0;i<jArray.size();i++){
					Channel channel = new Channel(jArray.getJSONObject(i));
					chList.add(channel);
				}
				// Saved only after every element has parsed, so a failed parse never moves the
				// sync date forward.
				reUpdateConnect.setUpdateDate(jObject.getString("sycDate"));
				DaoFactory.getUpdateConnectDao().saveOrUpdate(reUpdateConnect);
			}
		} catch (DBException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return chList;
	}

	/*
	 * 获取频道列表
	 */
	public List<Channel> Channel(Long channelId) {
		JsonDataApi jda = getInstance();// 对底层api调用的封装实例
		List<Channel> cList = null;// 返回值,实体的集合
		if (channelId != null) {
			jda.addParam("parentId", String.valueOf(channelId));
		}
		jda.addParam("allHotspotType", "1");// 是否获取热点类型列表 0/否，1/需要
		String url = getWuxiUrl("channel", "list");// 不同的模块和请求数据的类型限定相应的接口
		UpdateConnect updateConnect = new UpdateConnect(channelId, url);
		try {
			UpdateConnect result = DaoFactory.getUpdateConnectDao().selectTable(
					updateConnect);
			if (result != null && result.getUpdateDate() != null) {
				String updateStr = result.getUpdateDate();
				Log.w("updateDate", updateStr);
				jda.addParam("sycDate", updateStr);// 获取数据的时间
			}
		} catch (DBException e) {
			e.printStackTrace();
		}
		try {
			// 发送请求
			JSONObject jo = jda.postForJsonResult(url);
			// If the reply has no "root", logging it throws. The catch then skips the insert and
			// the sync save, but the database read below still runs.
			JSONObject root = jo.getJSONObject("root");
			Log.w("root.", root.toJSONString());
			// 处理频道
			JSONArray jArray = root.getJSONArray("list");// 解析JSONObject的 字符串

			if (jArray != null && jArray.size() > 0) {
				cList = new ArrayList<Channel>();
				for (Object object : jArray) {
					JSONObject jObject = (JSONObject) object;
					Channel channel = new Channel(jObject);
					// Every fetched channel is marked as not downloaded before it is stored.
					channel.setIsDownload(0);
					cList.add(channel);
				}
				Log.w("Channel", "-------" + cList.size());
			}
			// 处理热点类型 hotspotTypeList
			JSONArray typeArray = root.getJSONArray("hotspotTypeList");
			// Logged before the null check; String.valueOf keeps a missing "hotspotTypeList" from
			// throwing.
			Log.w("ss", String.valueOf(typeArray));

			if (typeArray != null && typeArray.size() > 0) {
				List<HotspotType> typeList = new ArrayList<HotspotType>();
				for (Object object : typeArray) {
					JSONObject jObject = (JSONObject) object;
					HotspotType hotspotType = new HotspotType(jObject);

					typeList.add(hotspotType);
				}
				Log.w("list", "size" + typeList.size());

			}

			// When the reply list was missing or empty, cList is still null here and is passed as
			// is.
			DaoFactory.getChannelDao().batchInsertChannels(cList);

			// 保存或者更新同步地址
			updateConnect.setUpdateDate(root.getString("sycDate"));
			Log.w("SysDate", updateConnect.getUpdateDate());
			DaoFactory.getUpdateConnectDao().saveOrUpdate(updateConnect);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The result always comes from the channel DAO for this channelId. If this read fails, the
		// list parsed from the reply, or null, is returned instead.
		try {
			// 取出数据库中存在的频道列表
			cList = DaoFactory.getChannelDao().getChannelList(channelId);
		} catch (DBException e) {
			e.printStackTrace();
		}

		return cList;
	}

	//-----------------------------------------景点详情------
	/**
	 * 景点详情查询
	 * @param id
	 * @return
	 */
	public Channel getChannelInfo(Long id){
		Channel channel = null;
		JsonDataApi jsonDataApi = getInstance();
		jsonDataApi.addParam("id", id + "");
		try {
			JSONObject root = jsonDataApi.postForJsonResult(getWuxiUrl("channel", "view"));
			Log.d("url~~~~", getWuxiUrl("channel", "view"));
			if(root != null){
				channel = new Channel(root.getJSONObject("channel"));
				JSONArray jArray = root.getJSONArray("imgList");
				if(jArray != null && jArray.size() > 0){
					List<Img> iList = new ArrayList<Img>();
					for(int i=0;i<jArray.size();i++){
						JSONObject jObject  = jArray.getJSONObject(i);
						Img img = new Img(jObject);
						iList.add(img);
					}
					channel.setImgList(iList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return channel;
	}
	
}

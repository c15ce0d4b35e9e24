/*
 * Loads the beauty image list and keeps a sync date in the UpdateConnect table. A stored date is
 * sent as sycDate, and after a non-empty reply the reply's sycDate is saved for the next call.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.util.Log;

import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Img;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片相关接口
 *
 */
public class ImgDataApi extends JsonDataApi {
  
	/**
	 * 得到美图列表
	 */	 
	public static List<Img> getWuxiBeautyImg(){
		List<Img> imgList = null;
		JsonDataApi jsonDataApi  = getInstance();
		try{
			UpdateConnect rUpdateConnect = new UpdateConnect();
			String urlString  = getWuxiUrl("img", "beautyList");
			rUpdateConnect.setConnectUrl(urlString);
			
			rUpdateConnect.setObjId(Long.valueOf("1"));
			rUpdateConnect.setAnotherCondition(String.valueOf(1));
			UpdateConnect resConnect = DaoFactory.getUpdateConnectDao().selectTable(rUpdateConnect);
			// Without a stored record, the query object itself, carrying the URL, object id 1 and
			// condition 1, becomes the record to save.
			if(resConnect != null){
				Log.w("resDate",resConnect.getUpdateDate());
				jsonDataApi.addParam("sycDate", resConnect.getUpdateDate());
			}else{
				resConnect = rUpdateConnect;
			}
			JSONObject rootObject = jsonDataApi.postForJsonResult(urlString);
			JSONArray jArray = rootObject.getJSONArray("list");
			Log.w("Ad", jArray.toJSONString());
			// Each image gets object type 1. The date is saved only when the list has items, so an
			// empty reply returns null and keeps the old date.
			if(jArray != null && jArray.size() >0){
				imgList = new ArrayList<Img>();
				for(int i = 0;i<jArray.size();i++){
				    Img img = new Img(jArray.getJSONObject(i));
				    img.setObjType(1);
				    imgList.add(img);
				}
				Log.w("resWDate",rootObject.getString("sycDate"));
				resConnect.setUpdateDate(rootObject.getString("sycDate"));
				DaoFactory.getUpdateConnectDao().saveOrUpdate(resConnect);
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return imgList;
	}

}

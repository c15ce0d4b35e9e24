/*
 * Keeps the local pack table in step with the server and handles pack archives on disk. getList
 * asks for changes since the stored sync date, stores any new packs and the new date, then returns
 * what the pack DAO reports as not yet downloaded. unPack extracts an archive under the app's img
 * folder. delTemDir removes an archive and the folder named like it without its extension.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.util.Log;

import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.FileUtil;
import cn.jaldanor.android.wuxi.common.ZipUtil;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Pack;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
* <p>Description: 图片包，礼品等下载包的webAPI，下载图片包，解压，删除图片包</p>
*/
public class PackDataApi extends JsonDataApi{
	private final static String SEPARATOR = File.separator;

	public static List<Pack> getList() throws Exception {
		String url = getWuxiUrl("pack", "list");
		// The sync record uses this URL with fixed id and object id values.
		UpdateConnect updateConnect = new UpdateConnect();
		updateConnect.setConnectUrl(url);
		updateConnect.setId(11l);
		updateConnect.setObjId(1l);
		UpdateConnect updateDataRes1 = DaoFactory.getUpdateConnectDao().selectTable(updateConnect);
		JsonDataApi dataApi = getInstance();
		if(updateDataRes1==null||AppMothod.isEmpty(updateDataRes1.getUpdateDate())){
			
		}else{
			updateConnect = updateDataRes1;
			dataApi.addParam("sycDate",updateDataRes1.getUpdateDate());
			Log.w("udpateTime", updateDataRes1.getUpdateDate()+"");
		}
		JSONObject jo = dataApi.postForJsonResult(url);
		JSONArray array = jo.getJSONArray("list");
		// Packs are inserted and the date saved only when the reply lists at least one pack.
		if(array!=null&&array.size()>0){
			List<Pack> packList = new ArrayList<Pack>();
			for(Object object:array){
				JSONObject jobj = (JSONObject)object;
				Pack pack = new Pack(jobj);
				packList.add(pack);
			}
			DaoFactory.getPackDao().batchInsertPacks(packList);
			// 更新同步时间
			updateConnect.setUpdateDate(jo.getString("sycDate"));
			DaoFactory.getUpdateConnectDao().saveOrUpdate(updateConnect);
		}
		// This list is read from the local database, so it holds pending packs from earlier syncs
		// even when this reply brought none.
		return DaoFactory.getPackDao().getUnDownloadList();
	}
	
	/**
	* <p>Description: 解压安装包</p>
	* @param packPath 包路径
	* @return boolean 是否解压成功
	*/
	public static boolean unPack(String packPath){
		// Returns true only when unZip finishes without throwing; any exception is printed and
		// gives false.
		boolean result = false;
		try {
			// 解压图片包
			String unpackPath = FileUtil.getAppRootPath()+"img";
			ZipUtil.unZip(packPath, unpackPath+SEPARATOR, false);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	* <p>Description: 删除解压后的安装包</p>
	* @param packPaht 包路径
	* @return void
	*/
	public static void delTemDir(String packPaht) {
		// 删除压缩包
        File f = new File(packPaht);
        if(f.exists()){ 
            f.delete(); 
        }
        // 删除解压目录
        String unPath = packPaht.substring(0,packPaht.lastIndexOf("."));
        // The folder name is the path cut at its last dot, e.g. /sdcard/app/pack1.zip gives
        // /sdcard/app/pack1; a path with no dot makes substring throw.
        FileUtil.deleteFile(new File(unPath));  
	}

}

/*
 * Wraps the album and travel-note server calls. Each method builds a URL from an action name and
 * an operation with getWuxiUrl, adds form parameters to a JsonDataApi from getInstance, posts it,
 * and turns the JSON reply into domain objects, a boolean or a string. getList also reads and
 * writes a stored sync record in the update-connect DAO, keyed by member id and URL, and saves the
 * server's sycDate only after it gets a non-empty list. Every method catches its own exceptions
 * and prints them, so callers get null or false rather than an exception. The two uploadTravelNote
 * overloads differ: one posts plain fields through JsonDataApi, and the other sends a multipart
 * form with an optional picture through SocketHttpRequester to a fixed address.
 */
package cn.jaldanor.android.wuxi.webapi;

import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.common.FormFile;
import cn.jaldanor.android.wuxi.common.SocketHttpRequester;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Album;
import cn.jaldanor.android.wuxi.domain.TravelNote;
import cn.jaldanor.android.wuxi.domain.UpdateConnect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册接口
 */
public class AlbumDataApi extends JsonDataApi {

    /**
     * Album-level calls (list, save, update, del) go to this action. The travel-note calls (list,
     * save) and delete use ACTION_DETAIL_NAME.
     */
    private final static String ACTION_NAME = "travel_note";
    private final static String ACTION_DETAIL_NAME = "album";

    /**
     * Returns the reply's "result" flag. A reply without "result" makes the unboxing to boolean
     * throw, and the catch then leaves false. The ids are concatenated into strings, so a null id
     * is sent as the text null.
     */
    public static boolean delete(Long mid, Long albumId, Long travelNoteId) {
        boolean suc = false;
        String url = getWuxiUrl(ACTION_DETAIL_NAME, "del");
        JsonDataApi api = getInstance();
        api.addParam("memberId", "" + mid);
        api.addParam("albumId", "" + albumId);
        api.addParam("travelNoteId", "" + travelNoteId);
        try {
            JSONObject jo = api.postForJsonResult(url);
            suc = jo.getBoolean("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suc;
    }

    /**
     * 获取专辑列表
     * @return
     */
    public static List<Album> getList(Long mid){
        List<Album> list = null;
        String url = getWuxiUrl(ACTION_NAME, "list");
        JsonDataApi api = getInstance();
        api.addParam("memberId", "" + mid);
        // The sync record is keyed by member id and list URL. When the DAO already holds one with
        // a date, that stored record replaces the new one, so the later saveOrUpdate goes through
        // it.
        UpdateConnect updateConnect = new UpdateConnect(mid, url);
        try {
            UpdateConnect daoConnect = DaoFactory.getUpdateConnectDao().selectTable(
                    updateConnect);
            if(daoConnect != null && daoConnect.getUpdateDate() != null){
                updateConnect = daoConnect;
            }
            JSONObject jo = api.postForJsonResult(url);
            JSONArray array = jo.getJSONArray("list");
            // A missing or empty list returns null and leaves the stored sync date untouched.
            if(array != null && array.size() > 0){
                list = new ArrayList<Album>();
                for(Object object : array){
                    Album album = new Album((JSONObject) object);
                    list.add(album);
                }
                //更新时间
                String sycDate = jo.getString("sycDate");
                // Only a non-empty sycDate is written back.
                if(sycDate != null && !"".equals(sycDate)){
                    updateConnect.setUpdateDate(sycDate);
                    DaoFactory.getUpdateConnectDao().saveOrUpdate(updateConnect);
                }
            }

        } catch (DBException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取专辑下的游记列表
     *
     * @param memberId
     * @return
     */
    public List<TravelNote> getTraveNoteList(Long memberId) {
        List<TravelNote> tList = null;
        JsonDataApi jsonDataApi = getInstance();
        jsonDataApi.addParam("memberId", memberId + "");
        try {
            JSONObject jsonOne = jsonDataApi.postForJsonResult(getWuxiUrl(
                    ACTION_DETAIL_NAME, "list"));
            JSONArray jArray = jsonOne.getJSONArray("list");
            if (jArray != null && jArray.size() > 0) {
                tList = new ArrayList<TravelNote>();
                for (int i = 0; i < jArray.size(); i++) {
                    JSONObject joObject = jArray.getJSONObject(i);
                    TravelNote travelNote = new TravelNote(joObject);
                    tList.add(travelNote);
                }
                return tList;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tList;
    }

    /**
     * 修改相册
     *
     * @param album
     * @return
     */
    public String updateAlbum(Album album) {
        String url = getWuxiUrl(ACTION_NAME, "update");// 修改相册
        JsonDataApi jsonDataApi = getInstance();
        jsonDataApi.addParam("memberId", album.getMemberId() + "");
        jsonDataApi.addParam("title", album.getTitle());
        jsonDataApi.addParam("id", album.getId() + "");
        String result = null;
        try {
            JSONObject jObject = jsonDataApi.postForJsonResult(url);
            result = jObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 新增相册
     *
     * @param album
     * @return
     */
    public String saveAlbum(Album album) {
        String url = getWuxiUrl(ACTION_NAME, "save");// 新增相册
        JsonDataApi jsonDataApi = getInstance();
        jsonDataApi.addParam("memberId", album.getMemberId() + "");
        jsonDataApi.addParam("title", album.getTitle());
        String result = null;
        try {
            JSONObject jObject = jsonDataApi.postForJsonResult(url);
            result = jObject.toJSONString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * 删除相册
     *
     * @param album
     * @return
     */
    public String delAlbum(Album album) {
        String url = getWuxiUrl(ACTION_NAME, "del");// 删除相册
        JsonDataApi jsonDataApi = getInstance();
        jsonDataApi.addParam("id", album.getId() + "");
        jsonDataApi.addParam("memberId", album.getMemberId() + "");
        String result = null;
        try {
            JSONObject jObject = jsonDataApi.postForJsonResult(url);
            result = jObject.toJSONString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * 添加游记
     *
     * @param travelNote
     * @return
     */
    public boolean uploadTravelNote(TravelNote travelNote) {
        boolean success = false;
        JsonDataApi jsonDataApi = getInstance();
        jsonDataApi.addParam("memberId", travelNote.getMemberId());
        jsonDataApi.addParam("content", travelNote.getDes());
        jsonDataApi.addParam("lag", travelNote.getLag());
        jsonDataApi.addParam("lng", travelNote.getLng());
        jsonDataApi.addParam("address", travelNote.getAddress());

        try {
            JSONObject jObject = jsonDataApi.postForJsonResult(getWuxiUrl(
                    ACTION_DETAIL_NAME, "save"));
            Integer id = jObject.getInteger("id");
            if (id != null)
                success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * The file is optional. When it exists, it is sent as the form part "pic" with an octet-stream
     * type. Its local path is stored on the note before the upload, so the note keeps the path
     * even if the upload fails. When there is no file, a null FormFile is passed.
     */
    public boolean uploadTravelNote(File file, TravelNote travelNote) {
        boolean success = false;
        FormFile formFile = null;
        if (file != null && file.exists()) {
            formFile = new FormFile(file.getName(), file, "pic",
                    "application/octet-stream");
            travelNote.setMidImg(file.getPath());
        }
        // 普通表单数据
        Map<String, String> imgMap = new HashMap<String, String>();
        imgMap.put("memberId", travelNote.getMemberId());
        imgMap.put("content", travelNote.getDes());
        // Concatenating with "" turns a null latitude or longitude into the text null.
        imgMap.put("lag", travelNote.getLag() + "");
        imgMap.put("lng", travelNote.getLng() + "");
        imgMap.put("address", travelNote.getAddress());

        try {
            // Unlike the other calls, this one uses a fixed address instead of getWuxiUrl. The
            // result is whatever SocketHttpRequester.post reports, or false when it throws.
            success = SocketHttpRequester.post(
                    "http://api.example/api/album!save.action",
                    imgMap, formFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }
}

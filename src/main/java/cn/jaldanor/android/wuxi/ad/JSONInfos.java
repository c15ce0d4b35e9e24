/*
 * Loads the raw resource R.raw.ad as UTF-8 text and turns the objects in its Ad.AdList array into
 * AD items kept in an internal list. resolveJSON calls getJSONString, then builds each AD from the
 * string fields ID, Name, Thumb, Phone and URL and appends it. getList hands that list out
 * afterwards.
 */
package cn.jaldanor.android.wuxi.ad;

import android.content.Context;
import android.util.Log;

import cn.jaldanor.android.wuxi.R;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮播图JSON数据解析类
 * <p>
 * <p>
 * 该 java 类主要解析JSON数据
 * </p>
 *
 */
public class JSONInfos {

    /**
     * TAG
     */
    private static final String TAG = "JSONInfos";

    private Context mContext;
    /**
     * Shared by getList and resolveJSON; each resolveJSON call appends to it, so parsing twice
     * keeps the earlier entries alongside the new ones.
     */
    private ArrayList<AD> list = new ArrayList<AD>();

    /**
     * 构造函数
     *
     * @param c Context
     */
    public JSONInfos(Context c) {
        super();
        mContext = c;
    }

    /**
     * getList
     *
     * @return AD的集合 list
     */
    public ArrayList<AD> getList() {
        return list;
    }

    /**
     * 设置 list
     *
     * @param list
     */
    public void setList(ArrayList<AD> list) {
        this.list = list;
    }

    /**
     * 读取json
     * <p>
     * <p>
     * 读取res/raw下的json
     * </p>
     *
     * @return JSON数据
     */
    public String getJSONString() {
        // Stays null if opening or reading the resource throws; the exception is only printed.
        String json = null;
        try {
            InputStream is = mContext.getResources().openRawResource(
                    R.raw.ad);
            // 获取文件的字节数
            int lenght = is.available();
            // 创建byte数组
            byte[] buffer = new byte[lenght];
            // 将文件中的数据读到byte数组中
            is.read(buffer);
            json = new String(buffer, "utf-8");
            Log.d(TAG, "json--->>" + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 解析json
     * <p>
     * <p>
     * 解析json
     * </p>
     */
    public boolean resolveJSON() {
        try {
            JSONObject jsonObject = new JSONObject(getJSONString());
            JSONObject root = jsonObject.getJSONObject("Ad");
            JSONArray jsonArray = root.getJSONArray("AdList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject AdJson = (JSONObject) jsonArray.opt(i);
                AD ad = new AD();
                // getString throws JSONException when a key is missing; the method then returns
                // false, and the items parsed before that entry stay in list.
                ad.setID(AdJson.getString("ID"));
                ad.setName(AdJson.getString("Name"));
                ad.setThumb(AdJson.getString("Thumb"));
                ad.setPhone(AdJson.getString("Phone"));
                ad.setUrl(AdJson.getString("URL"));
                Log.d(TAG, "i--->>" + i);
                Log.d(TAG, "ID--->>" + ad.getID());
                Log.d(TAG, "Name--->>" + ad.getName());
                Log.d(TAG, "Thumb--->>" + ad.getThumb());
                Log.d(TAG, "Phone--->>" + ad.getPhone());
                Log.d(TAG, "URL--->>" + ad.getUrl());
                list.add(ad);

            }
            setList(list);
            // True means every entry was parsed; false means a JSONException was caught.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Reads and deletes a member's comments. Both read methods append memberId and onlineKey to the
 * memberComentList URL as a query string, post it, and treat an "online" value of "0" in the reply
 * as the member being offline. Any other value, or none, counts as online, and the "list" array is
 * turned into Comment objects. The read methods pass exceptions to the caller, while delComment
 * catches them and returns false.
 */
package cn.jaldanor.android.wuxi.webapi;

import cn.jaldanor.android.wuxi.domain.Comment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论接口
 *
 */
public class CommentDataApi extends JsonDataApi {


    /**
     * 获取评论列表
     *
     * @param mid
     * @return
     * @throws Exception
     */
    public static List<Comment> getMemberComment(String mid, String key)
            throws Exception {
        List<Comment> list = null;
        String url = getWuxiUrl("comment", "memberComentList");
        JsonDataApi api = getInstance();
        // The parameters go into the query string as raw text instead of through addParam, so a
        // null mid or key is sent as the text null.
        url += "?";
        url += "memberId=" + mid;
        url += "&onlineKey=" + key;
        JSONObject jo = api.postForJsonResult(url);
        String resultKey = jo.getString("online");
        // Only an exact "0" means offline; a missing "online" counts as online. A null result can
        // mean offline or an empty list, and callers cannot tell which, unlike with
        // getMemberCommentMap.
        if (resultKey == null || !resultKey.equals("0")) {
            JSONArray jArray = jo.getJSONArray("list");
            if (jArray != null && jArray.size() > 0) {
                list = new ArrayList<Comment>();
                for (Object object : jArray) {
                    JSONObject jObject = (JSONObject) object;
                    Comment comment = new Comment(jObject);
                    list.add(comment);
                }
            }
        }
        return list;
    }

    /**
     * 获取评论
     *
     * @param mid
     * @param key
     * @return
     * @throws Exception
     */
    public static Map<String, Object> getMemberCommentMap(String mid, String key)
            throws Exception {
        // The map always has a Boolean "online", but it has "list" only when online and non-empty.
        // For example, online "0" gives {online=false}, and a missing "online" with two items
        // gives {online=true, list=[two comments]}.
        Map<String, Object> map = new HashMap<String, Object>();
        boolean online = false;
        String url = getWuxiUrl("comment", "memberComentList");
        JsonDataApi api = getInstance();
        url += "?";
        url += "memberId=" + mid;
        url += "&onlineKey=" + key;
        JSONObject jo = api.postForJsonResult(url);
        String resultKey = jo.getString("online");
        if (resultKey != null && resultKey.equals("0")) {
            map.put("online", online);
        } else {
            map.put("online", true);
            JSONArray jArray = jo.getJSONArray("list");
            if (jArray != null && jArray.size() > 0) {
                List<Comment> list = new ArrayList<Comment>();
                for (Object object : jArray) {
                    JSONObject jObject = (JSONObject) object;
                    Comment comment = new Comment(jObject);
                    list.add(comment);
                }
                map.put("list", list);
            }
        }
        return map;
    }

    /**
     * 删除会员自己的评论
     */
    public static boolean delComment(Comment comment){
        boolean result = false;
        JsonDataApi api = getInstance();
        api.addParam("id", "" + comment.getId());
        api.addParam("memberId", comment.getMemberId());
        try {
            result = api.postForJsonResult(getWuxiUrl("comment", "del")).getBoolean("result");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}

/*
 * Holds one record read from a fastjson object, whose constructor copies each named key into a
 * field. The getters and setters then read and replace those fields unchanged. Being Serializable,
 * an instance can be passed whole wherever Java serialization is used.
 */
package cn.jaldanor.android.wuxi.domain;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ActInfo implements Serializable{
    private static final long serialVersionUID = 1L;
    private String name;
    private String pic;
    private String maintitle;
    private String intro;
    private String createDate;
    private String pubDate;
    private String sycDate;
    /**
     * Kept as a primitive int, unlike pub, so it always has a value: a record without "valid"
     * reads as 0 rather than null.
     */
    private int valid;
    private Integer pub;
    private String updateDate;
    private Long id;

    /**
     * Keys are matched case-sensitively to the field names, and jo must not be null. A missing key
     * leaves the String, Integer and Long fields null. For example, an object without "pub" gives
     * getPub() == null, while valid is still 0 because getIntValue falls back to 0.
     */
    public ActInfo(JSONObject jo) {
        createDate = jo.getString("createDate");
        intro = jo.getString("intro");
        maintitle = jo.getString("maintitle");
        name = jo.getString("name");
        pic = jo.getString("pic");
        pub = jo.getInteger("pub");
        pubDate = jo.getString("pubDate");
        sycDate = jo.getString("sycDate");
        updateDate = jo.getString("updateDate");
        valid = jo.getIntValue("valid");
        // Read with getLong into a boxed Long, so a record with no "id" key keeps id null; callers
        // that unbox it need to check first.
        id = jo.getLong("id");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMaintitle() {
        return maintitle;
    }

    public void setMaintitle(String maintitle) {
        this.maintitle = maintitle;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public Integer getPub() {
        return pub;
    }

    public void setPub(Integer pub) {
        this.pub = pub;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSycDate() {
        return sycDate;
    }

    public void setSycDate(String sycDate) {
        this.sycDate = sycDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

}

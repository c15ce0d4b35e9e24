/*
 * Describes one channel node, with names, icons, descriptions, type codes and a parent id, which
 * may hold child channels and images. An instance comes from a local database row through the
 * Cursor constructor or from a fastjson object through the JSONObject constructor. The two fill
 * different subsets of fields, and each leaves the rest at null or 0. The children list and
 * imgList are filled afterwards by callers through setChildren, getChildren and setImgList.
 * Serializable with a fixed serialVersionUID.
 */
package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Channel implements Serializable {

    /**
     * Declared explicitly so the serialized form does not depend on a computed version id, which
     * would change whenever members are added or removed.
     */
    private static final long serialVersionUID = 6658583322735667285L;
    /**
     * Set only through setIsclick; neither constructor reads it, so it starts at 0.
     */
    private int isclick;
    /**
     * Filled only by the Cursor constructor from ISDOWNLOAD; an instance built from JSON keeps 0
     * unless setIsDownload is called.
     */
    private int isDownload;
    private Long id;

    private String channelName;// 景区分类名称
    private String engName;// 景区分类英文名称
    private String channelCode;// 景区/频道分类CODE值
    private String clientIcon;// 客户端用图标路径
    private String clientSelIcon;// 选中状态图标地址
    private Integer channelType;// 分类类别
    private String content;// 简介
    private String engContent;// 英文简介
    private Integer imgCount;// 图片数量
    private Long parentId;// 上级频道id
    private Integer orderId;// 排序字段
    private Integer type;// 景区分类类型
    private String sycDate;// 客户端数据同步修改时间
    /**
     * Initialised to an empty list so getChildren returns a usable list on every constructor path,
     * unless setChildren(null) is called.
     */
    private List<Channel> children = new ArrayList<Channel>();
    /**
     * Has no initialiser, so it stays null until setImgList is called; callers must check before
     * iterating.
     */
    private List<Img> imgList;
    /**
     * Like isclick, set only through its setter and 0 by default.
     */
    private int isJingqu;
    /**
     * Primitive, so both constructors produce a number: the cursor value, or 0 from getIntValue
     * when the JSON key is absent.
     */
    private int childCount;
    private String checkChannel;
    private String engClientIcon;
    private String engClientSelIcon;
    private String engPublish;
    private String isPub;
    private String parentChannelCode;
    private String updateDate;
    private String valid;
    /**
     * Filled only from JSON; a channel read from a cursor has null videoSize and videoUrl.
     */
    private Long videoSize;
    private String videoUrl;

    /**
     * Reads the cursor's current row, so the caller must have moved it onto a valid row first.
     * Every column named here must be present in the query's projection, because getColumnIndex
     * returns -1 for an unknown name. The fields this constructor does not touch stay null,
     * including the English icons, publish flags, parent code, update date and video fields.
     */
    public Channel(Cursor cursor) {

        this.id = cursor.getLong(cursor.getColumnIndex("ID"));
        this.channelName = cursor.getString(cursor.getColumnIndex("NAME"));
        this.engName = cursor.getString(cursor.getColumnIndex("ENGNAME"));
        // The column is CHANNELCODES, plural, yet the value goes into the single channelCode
        // field.
        this.channelCode = cursor
                .getString(cursor.getColumnIndex("CHANNELCODES"));
        this.clientIcon = cursor.getString(cursor.getColumnIndex("CLIENTICON"));
        this.clientSelIcon = cursor.getString(cursor
                .getColumnIndex("CLIENTSELICON"));
        this.channelType = cursor.getInt(cursor
                .getColumnIndex("CHANNEL_TYPE"));
        this.content = cursor.getString(cursor.getColumnIndex("CONTENT"));
        this.engContent = cursor.getString(cursor
                .getColumnIndex("ENG_CONTENT"));
        this.imgCount = cursor.getInt(cursor.getColumnIndex("IMG_COUNT"));
        this.parentId = cursor.getLong(cursor.getColumnIndex("PARENTID"));

        this.orderId = cursor.getInt(cursor.getColumnIndex("ORDER_ID"));
        // The column is spelled SYSDATE while the field is sycDate; renaming either side breaks
        // this mapping.
        this.sycDate = cursor.getString(cursor.getColumnIndex("SYSDATE"));
        this.isDownload = cursor.getInt(cursor.getColumnIndex("ISDOWNLOAD"));
        this.type = cursor.getInt(cursor.getColumnIndex("TYPE"));
        this.childCount = cursor.getInt(cursor.getColumnIndex("CHILDCOUNT"));
    }

    /**
     * Builds the channel from a fastjson object using keys that match the field names. It fills
     * the English icon, publish, validity and video fields, which the Cursor constructor leaves
     * empty, but it does not set isDownload, isclick or isJingqu.
     */
    public Channel(JSONObject jSObject) throws Exception {
        checkChannel = jSObject.getString("checkChannel");
        engClientIcon = jSObject.getString("engClientIcon");
        engClientSelIcon = jSObject.getString("engClientSelIcon");
        engPublish = jSObject.getString("engPublish");
        isPub = jSObject.getString("isPub");
        parentChannelCode = jSObject.getString("parentChannelCode");
        sycDate = jSObject.getString("sycDate");
        // getInteger returns null for a missing key, so type may be null. The same holds for
        // channelType, imgCount and orderId below, and unboxing any of them then throws a
        // NullPointerException.
        type = jSObject.getInteger("type");
        updateDate = jSObject.getString("updateDate");
        valid = jSObject.getString("valid");

        this.id = jSObject.getLong("id");
        this.channelName = jSObject.getString("channelName");
        this.engName = jSObject.getString("engName");
        this.channelCode = jSObject.getString("channelCode");
        this.clientIcon = jSObject.getString("clientIcon");
        this.clientSelIcon = jSObject.getString("clientSelIcon");
        this.channelType = jSObject.getInteger("channelType");
        this.content = jSObject.getString("content");
        this.engContent = jSObject.getString("engContent");
        this.imgCount = jSObject.getInteger("imgCount");
        this.parentId = jSObject.getLong("parentId");

        this.orderId = jSObject.getInteger("orderId");
        // Reads "sycDate" a second time, writing the same value already stored above.
        this.sycDate = jSObject.getString("sycDate");
        // Uses getIntValue because childCount is a primitive, so an absent key gives 0 instead of
        // null.
        this.childCount = jSObject.getIntValue("childCount");
        this.videoSize = jSObject.getLong("videoSize");
        this.videoUrl = jSObject.getString("videoUrl");
    }

    public String getCheckChannel() {
        return checkChannel;
    }

    public void setCheckChannel(String checkChannel) {
        this.checkChannel = checkChannel;
    }

    public String getEngClientIcon() {
        return engClientIcon;
    }

    public void setEngClientIcon(String engClientIcon) {
        this.engClientIcon = engClientIcon;
    }

    public String getEngClientSelIcon() {
        return engClientSelIcon;
    }

    public void setEngClientSelIcon(String engClientSelIcon) {
        this.engClientSelIcon = engClientSelIcon;
    }

    public String getEngPublish() {
        return engPublish;
    }

    public void setEngPublish(String engPublish) {
        this.engPublish = engPublish;
    }

    public String getIsPub() {
        return isPub;
    }

    public void setIsPub(String isPub) {
        this.isPub = isPub;
    }

    public String getParentChannelCode() {
        return parentChannelCode;
    }

    public void setParentChannelCode(String parentChannelCode) {
        this.parentChannelCode = parentChannelCode;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    /**
     * Leaves every field null or 0 except children, which still gets its empty list from the field
     * initialiser.
     */
    public Channel() {
        super();
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getClientIcon() {
        return clientIcon;
    }

    public void setClientIcon(String clientIcon) {
        this.clientIcon = clientIcon;
    }

    public String getClientSelIcon() {
        return clientSelIcon;
    }

    public void setClientSelIcon(String clientSelIcon) {
        this.clientSelIcon = clientSelIcon;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEngContent() {
        return engContent;
    }

    public void setEngContent(String engContent) {
        this.engContent = engContent;
    }

    public Integer getImgCount() {
        return imgCount;
    }

    public void setImgCount(Integer imgCount) {
        this.imgCount = imgCount;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to it changes this channel's
     * children directly.
     */
    public List<Channel> getChildren() {
        return children;
    }

    /**
     * Replaces the list reference; passing null makes later getChildren calls return null.
     */
    public void setChildren(List<Channel> children) {
        this.children = children;
    }

    public void setSycDate(String sycDate) {
        this.sycDate = sycDate;
    }

    public String getSycDate() {
        return sycDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgList(List<Img> imgList) {
        this.imgList = imgList;
    }

    public List<Img> getImgList() {
        return imgList;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setIsclick(int isclick) {
        this.isclick = isclick;
    }

    public int getIsclick() {
        return isclick;
    }

    public void setIsJingqu(int isJingqu) {
        this.isJingqu = isJingqu;
    }

    public int getIsJingqu() {
        return isJingqu;
    }

    public Long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(Long videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}

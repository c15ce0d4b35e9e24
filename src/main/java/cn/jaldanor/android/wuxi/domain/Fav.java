/*
 * Links a local row id to a hotspot id and hotspot name. An instance is built from explicit
 * values, from a database cursor row with columns ID, HOTSPOTID and HOTSPOTNAME, or from a
 * fastjson object.
 */
package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

public class Fav {
    private int id;
    private Long hotspotId;
    private String hotspotName;

    public Fav() {

    }

    public Fav(int id, Long hotspotId, String hotspotName) {
        super();
        this.id = id;
        this.hotspotId = hotspotId;
        this.hotspotName = hotspotName;
    }

    /**
     * Leaves id at its default 0, for entries that have no stored row yet.
     */
    public Fav(Long hotspotId, String hotspotName) {
        super();
        this.hotspotId = hotspotId;
        this.hotspotName = hotspotName;
    }

    /**
     * Reads the cursor's current row; all three columns must be in the projection, since
     * getColumnIndex returns -1 for a missing name.
     */
    public Fav(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex("ID"));
        this.hotspotId = cursor.getLong(cursor.getColumnIndex("HOTSPOTID"));
        this.hotspotName = cursor.getString(cursor
                .getColumnIndex("HOTSPOTNAME"));
    }

    /**
     * The name comes from the JSON key "name", not "hotspotName", and a missing "id" yields 0
     * through getIntValue.
     */
    public Fav(JSONObject jo) {
        this.id = jo.getIntValue("id");
        this.hotspotId = jo.getLong("hotspotId");
        this.hotspotName = jo.getString("name");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getHotspotId() {
        return hotspotId;
    }

    public void setHotspotId(Long hotspotId) {
        this.hotspotId = hotspotId;
    }

    public String getHotspotName() {
        return hotspotName;
    }

    public void setHotspotName(String hotspotName) {
        this.hotspotName = hotspotName;
    }

}

/*
 * Holds one city's weather record as a mutable JavaBean made only of String properties: a city
 * identifier, eight numbered slots that each carry the same eleven day/night fields, twenty
 * standalone fields whose names end in zs, and a creation date. Every field is private and reached
 * through a public getter and setter pair. That pair reads or overwrites the field directly, with
 * no parsing, validation or cross-field checks, so nothing here keeps the slots consistent or
 * ordered. Instances start empty from the no-arg constructor and are filled by setter calls in any
 * order. No call sequence is required, and there is no static state.
 */
package cn.jaldanor.android.wuxi.domain;

import com.alibaba.fastjson.JSONObject;

/**
 * Each instance is a plain mutable holder with no synchronization. If one thread fills it through
 * setters and another reads it, the reads are only guaranteed to see those writes through an
 * external happens-before edge, such as handing the object over through a synchronized block or a
 * concurrent collection.
 */
public class WuxiWeather {

    /**
     * Stored verbatim like every other field. Nothing links it to the slot fields, so a caller
     * that changes the city must refill the slots itself.
     */
    private String cityId;
    
    /**
     * First of eight slots. Each slot N declares the same eleven fields in the same order: date,
     * then icon, info, temp, wd and wp, each as a day/night pair, giving 8 × 11 = 88 slot fields
     * in all. Only the numeric suffix tells slots apart, and nothing in this class orders them by
     * date.
     */
    private String date_1;
    /**
     * Day and night variants are independent fields. Setting one never touches the other, so a
     * slot can hold a day value next to a null night value.
     */
    private String icon_day_1;
    private String icon_night_1;
    private String info_day_1;
    private String info_night_1;
    /**
     * Kept as text like the rest of the slot, and no arithmetic or unit handling happens in this
     * class. A caller that needs a number must parse it and handle strings that do not parse.
     */
    private String temp_day_1;
    private String temp_night_1;
    /**
     * The wd and wp pairs follow the same day/night split as the fields above and, like them, stay
     * null until set.
     */
    private String wd_day_1;
    private String wd_night_1;
    private String wp_day_1;
    private String wp_night_1;
    
    /**
     * Slot 2 mirrors slot 1 field for field. Adding or removing a field means repeating the change
     * in all eight slots and their accessors to keep the shapes equal.
     */
    private String date_2;
    private String icon_day_2;
    private String icon_night_2;
    private String info_day_2;
    private String info_night_2;
    private String temp_day_2;
    private String temp_night_2;
    private String wd_day_2;
    private String wd_night_2;
    private String wp_day_2;
    private String wp_night_2;
    
    /**
     * Slot 3 has the same eleven-field shape, and its accessors further down follow the same order
     * as these fields.
     */
    private String date_3;
    private String icon_day_3;
    private String icon_night_3;
    private String info_day_3;
    private String info_night_3;
    private String temp_day_3;
    private String temp_night_3;
    private String wd_day_3;
    private String wd_night_3;
    private String wp_day_3;
    private String wp_night_3;
    
    private String date_4;
    private String icon_day_4;
    private String icon_night_4;
    private String info_day_4;
    private String info_night_4;
    private String temp_day_4;
    private String temp_night_4;
    private String wd_day_4;
    private String wd_night_4;
    private String wp_day_4;
    private String wp_night_4;
    
    private String date_5;
    private String icon_day_5;
    private String icon_night_5;
    private String info_day_5;
    private String info_night_5;
    private String temp_day_5;
    private String temp_night_5;
    private String wd_day_5;
    private String wd_night_5;
    private String wp_day_5;
    private String wp_night_5;
    
    private String date_6;
    private String icon_day_6;
    private String icon_night_6;
    private String info_day_6;
    private String info_night_6;
    private String temp_day_6;
    private String temp_night_6;
    private String wd_day_6;
    private String wd_night_6;
    private String wp_day_6;
    private String wp_night_6;
    
    private String date_7;
    private String icon_day_7;
    private String icon_night_7;
    private String info_day_7;
    private String info_night_7;
    private String temp_day_7;
    private String temp_night_7;
    private String wd_day_7;
    private String wd_night_7;
    private String wp_day_7;
    private String wp_night_7;
    
    /**
     * Slot 8 is the highest. There is no indexed access, so code that walks the slots must call
     * the suffixed accessors by name, and a ninth slot would need eleven new fields plus
     * twenty-two accessors.
     */
    private String date_8;
    private String icon_day_8;
    private String icon_night_8;
    private String info_day_8;
    private String info_night_8;
    private String temp_day_8;
    private String temp_night_8;
    private String wd_day_8;
    private String wd_night_8;
    private String wp_day_8;
    private String wp_night_8;

    /**
     * Twenty standalone fields follow, none tied to a slot number. Like every field, each holds
     * whatever text its setter was given.
     */
    private String xsmgmqxzs;
    private String kqwrkstjzs;
    private String gmzs;
    private String zwxzs;
    private String cyzs;
    private String ssdzs;
    private String hzzs;
    private String mfzs;
    private String lszs;
    private String xczs;
    private String lkzs;
    private String jtzs;
    private String lyzs;
    private String yszs;
    private String ydzs;
    private String clzs;
    private String dyzs;
    private String hczs;
    private String yhzs;
    private String gjzs;
    /**
     * A plain String with no format enforced. Nothing in this class sets it automatically, so it
     * stays null unless setCreateDate is called.
     */
    private String createDate;

    /**
     * Accessors follow JavaBean naming, so bean-based tools derive each property name by dropping
     * get or set and lowercasing the next letter: getCityId gives cityId and getWd_day_1 gives
     * wd_day_1. Renaming a method therefore renames the property those tools see.
     */
    public String getCityId() {
        return cityId;
    }

    /**
     * Setters overwrite unconditionally. Null, empty or repeated values are stored as given, and a
     * second call simply replaces the first.
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
    
    /**
     * Slot accessors run slot by slot, 1 through 8. Each slot has eleven getter/setter pairs in
     * the same order as its field declarations.
     */
    public String getDate_1() {
        return date_1;
    }

    public void setDate_1(String date_1) {
        this.date_1 = date_1;
    }

    /**
     * Returns the stored reference. Because String is immutable, a caller cannot alter the held
     * value through it, only replace it through the setter.
     */
    public String getIcon_day_1() {
        return icon_day_1;
    }

    public void setIcon_day_1(String icon_day_1) {
        this.icon_day_1 = icon_day_1;
    }

    public String getIcon_night_1() {
        return icon_night_1;
    }

    public void setIcon_night_1(String icon_night_1) {
        this.icon_night_1 = icon_night_1;
    }

    public String getInfo_day_1() {
        return info_day_1;
    }

    public void setInfo_day_1(String info_day_1) {
        this.info_day_1 = info_day_1;
    }

    public String getInfo_night_1() {
        return info_night_1;
    }

    public void setInfo_night_1(String info_night_1) {
        this.info_night_1 = info_night_1;
    }

    public String getTemp_day_1() {
        return temp_day_1;
    }

    public void setTemp_day_1(String temp_day_1) {
        this.temp_day_1 = temp_day_1;
    }

    public String getTemp_night_1() {
        return temp_night_1;
    }

    public void setTemp_night_1(String temp_night_1) {
        this.temp_night_1 = temp_night_1;
    }

    public String getWd_day_1() {
        return wd_day_1;
    }

    public void setWd_day_1(String wd_day_1) {
        this.wd_day_1 = wd_day_1;
    }

    public String getWd_night_1() {
        return wd_night_1;
    }

    public void setWd_night_1(String wd_night_1) {
        this.wd_night_1 = wd_night_1;
    }

    public String getWp_day_1() {
        return wp_day_1;
    }

    public void setWp_day_1(String wp_day_1) {
        this.wp_day_1 = wp_day_1;
    }

    public String getWp_night_1() {
        return wp_night_1;
    }

    public void setWp_night_1(String wp_night_1) {
        this.wp_night_1 = wp_night_1;
    }

    /**
     * Slot 2 accessors start here. They touch only slot-2 fields, so reading slot 2 never reflects
     * values set on slot 1.
     */
    public String getDate_2() {
        return date_2;
    }

    public void setDate_2(String date_2) {
        this.date_2 = date_2;
    }

    public String getIcon_day_2() {
        return icon_day_2;
    }

    public void setIcon_day_2(String icon_day_2) {
        this.icon_day_2 = icon_day_2;
    }

    public String getIcon_night_2() {
        return icon_night_2;
    }

    public void setIcon_night_2(String icon_night_2) {
        this.icon_night_2 = icon_night_2;
    }

    public String getInfo_day_2() {
        return info_day_2;
    }

    public void setInfo_day_2(String info_day_2) {
        this.info_day_2 = info_day_2;
    }

    public String getInfo_night_2() {
        return info_night_2;
    }

    public void setInfo_night_2(String info_night_2) {
        this.info_night_2 = info_night_2;
    }

    public String getTemp_day_2() {
        return temp_day_2;
    }

    public void setTemp_day_2(String temp_day_2) {
        this.temp_day_2 = temp_day_2;
    }

    public String getTemp_night_2() {
        return temp_night_2;
    }

    public void setTemp_night_2(String temp_night_2) {
        this.temp_night_2 = temp_night_2;
    }

    public String getWd_day_2() {
        return wd_day_2;
    }

    public void setWd_day_2(String wd_day_2) {
        this.wd_day_2 = wd_day_2;
    }

    public String getWd_night_2() {
        return wd_night_2;
    }

    public void setWd_night_2(String wd_night_2) {
        this.wd_night_2 = wd_night_2;
    }

    public String getWp_day_2() {
        return wp_day_2;
    }

    public void setWp_day_2(String wp_day_2) {
        this.wp_day_2 = wp_day_2;
    }

    public String getWp_night_2() {
        return wp_night_2;
    }

    public void setWp_night_2(String wp_night_2) {
        this.wp_night_2 = wp_night_2;
    }

    /**
     * Slot 3 accessors use the same pattern: after setTemp_day_3(x), getTemp_day_3() returns that
     * same x until another set call replaces it.
     */
    public String getDate_3() {
        return date_3;
    }

    public void setDate_3(String date_3) {
        this.date_3 = date_3;
    }

    public String getIcon_day_3() {
        return icon_day_3;
    }

    public void setIcon_day_3(String icon_day_3) {
        this.icon_day_3 = icon_day_3;
    }

    public String getIcon_night_3() {
        return icon_night_3;
    }

    public void setIcon_night_3(String icon_night_3) {
        this.icon_night_3 = icon_night_3;
    }

    public String getInfo_day_3() {
        return info_day_3;
    }

    public void setInfo_day_3(String info_day_3) {
        this.info_day_3 = info_day_3;
    }

    public String getInfo_night_3() {
        return info_night_3;
    }

    public void setInfo_night_3(String info_night_3) {
        this.info_night_3 = info_night_3;
    }

    public String getTemp_day_3() {
        return temp_day_3;
    }

    public void setTemp_day_3(String temp_day_3) {
        this.temp_day_3 = temp_day_3;
    }

    public String getTemp_night_3() {
        return temp_night_3;
    }

    public void setTemp_night_3(String temp_night_3) {
        this.temp_night_3 = temp_night_3;
    }

    public String getWd_day_3() {
        return wd_day_3;
    }

    public void setWd_day_3(String wd_day_3) {
        this.wd_day_3 = wd_day_3;
    }

    public String getWd_night_3() {
        return wd_night_3;
    }

    public void setWd_night_3(String wd_night_3) {
        this.wd_night_3 = wd_night_3;
    }

    public String getWp_day_3() {
        return wp_day_3;
    }

    public void setWp_day_3(String wp_day_3) {
        this.wp_day_3 = wp_day_3;
    }

    public String getWp_night_3() {
        return wp_night_3;
    }

    public void setWp_night_3(String wp_night_3) {
        this.wp_night_3 = wp_night_3;
    }

    /**
     * Slot 4 accessors. The extra blank lines in this block are cosmetic and do not change
     * behaviour.
     */
    public String getDate_4() {
        return date_4;
    }

    public void setDate_4(String date_4) {
        this.date_4 = date_4;
    }

    public String getIcon_day_4() {
        return icon_day_4;
    }

    public void setIcon_day_4(String icon_day_4) {
        this.icon_day_4 = icon_day_4;
    }

    public String getIcon_night_4() {
        return icon_night_4;
    }

    public void setIcon_night_4(String icon_night_4) {
        this.icon_night_4 = icon_night_4;
    }

    
    public String getInfo_day_4() {
        return info_day_4;
    }

    public void setInfo_day_4(String info_day_4) {
        this.info_day_4 = info_day_4;
    }

    public String getInfo_night_4() {
        return info_night_4;
    }

    public void setInfo_night_4(String info_night_4) {
        this.info_night_4 = info_night_4;
    }
    public String getTemp_day_4() {
        return temp_day_4;
    }

    public void setTemp_day_4(String temp_day_4) {
        this.temp_day_4 = temp_day_4;
    }

    public String getTemp_night_4() {
        return temp_night_4;
    }

    public void setTemp_night_4(String temp_night_4) {
        this.temp_night_4 = temp_night_4;
    }

    
    public String getWd_day_4() {
        return wd_day_4;
    }

    public void setWd_day_4(String wd_day_4) {
        this.wd_day_4 = wd_day_4;
    }

    public String getWd_night_4() {
        return wd_night_4;
    }

    public void setWd_night_4(String wd_night_4) {
        this.wd_night_4 = wd_night_4;
    }

    public String getWp_day_4() {
        return wp_day_4;
    }

    public void setWp_day_4(String wp_day_4) {
        this.wp_day_4 = wp_day_4;
    }

    public String getWp_night_4() {
        return wp_night_4;
    }

    public void setWp_night_4(String wp_night_4) {
        this.wp_night_4 = wp_night_4;
    }

    
    /**
     * Slot 5 accessors. A slot left unset returns null from all eleven of its getters, so callers
     * that render every slot must handle null per field.
     */
    public String getDate_5() {
        return date_5;
    }

    public void setDate_5(String date_5) {
        this.date_5 = date_5;
    }

    public String getIcon_day_5() {
        return icon_day_5;
    }

    public void setIcon_day_5(String icon_day_5) {
        this.icon_day_5 = icon_day_5;
    }

    public String getIcon_night_5() {
        return icon_night_5;
    }

    public void setIcon_night_5(String icon_night_5) {
        this.icon_night_5 = icon_night_5;
    }

    
    public String getInfo_day_5() {
        return info_day_5;
    }

    public void setInfo_day_5(String info_day_5) {
        this.info_day_5 = info_day_5;
    }

    public String getInfo_night_5() {
        return info_night_5;
    }

    public void setInfo_night_5(String info_night_5) {
        this.info_night_5 = info_night_5;
    }
    public String getTemp_day_5() {
        return temp_day_5;
    }

    public void setTemp_day_5(String temp_day_5) {
        this.temp_day_5 = temp_day_5;
    }

    public String getTemp_night_5() {
        return temp_night_5;
    }

    public void setTemp_night_5(String temp_night_5) {
        this.temp_night_5 = temp_night_5;
    }

    
    public String getWd_day_5() {
        return wd_day_5;
    }

    public void setWd_day_5(String wd_day_5) {
        this.wd_day_5 = wd_day_5;
    }

    public String getWd_night_5() {
        return wd_night_5;
    }

    public void setWd_night_5(String wd_night_5) {
        this.wd_night_5 = wd_night_5;
    }

    public String getWp_day_5() {
        return wp_day_5;
    }

    public void setWp_day_5(String wp_day_5) {
        this.wp_day_5 = wp_day_5;
    }

    public String getWp_night_5() {
        return wp_night_5;
    }

    public void setWp_night_5(String wp_night_5) {
        this.wp_night_5 = wp_night_5;
    }

    
    /**
     * Slot 6 accessors. For example, setInfo_night_6(null) stores null, and getInfo_night_6() then
     * returns null, just as if the field had never been set.
     */
    public String getDate_6() {
        return date_6;
    }

    public void setDate_6(String date_6) {
        this.date_6 = date_6;
    }

    public String getIcon_day_6() {
        return icon_day_6;
    }

    public void setIcon_day_6(String icon_day_6) {
        this.icon_day_6 = icon_day_6;
    }

    public String getIcon_night_6() {
        return icon_night_6;
    }

    public void setIcon_night_6(String icon_night_6) {
        this.icon_night_6 = icon_night_6;
    }

    public String getInfo_day_6() {
        return info_day_6;
    }

    public void setInfo_day_6(String info_day_6) {
        this.info_day_6 = info_day_6;
    }

    public String getInfo_night_6() {
        return info_night_6;
    }

    public void setInfo_night_6(String info_night_6) {
        this.info_night_6 = info_night_6;
    }
    public String getTemp_day_6() {
        return temp_day_6;
    }

    public void setTemp_day_6(String temp_day_6) {
        this.temp_day_6 = temp_day_6;
    }

    public String getTemp_night_6() {
        return temp_night_6;
    }

    public void setTemp_night_6(String temp_night_6) {
        this.temp_night_6 = temp_night_6;
    }

    
    public String getWd_day_6() {
        return wd_day_6;
    }

    public void setWd_day_6(String wd_day_6) {
        this.wd_day_6 = wd_day_6;
    }

    public String getWd_night_6() {
        return wd_night_6;
    }

    public void setWd_night_6(String wd_night_6) {
        this.wd_night_6 = wd_night_6;
    }

    public String getWp_day_6() {
        return wp_day_6;
    }

    public void setWp_day_6(String wp_day_6) {
        this.wp_day_6 = wp_day_6;
    }

    public String getWp_night_6() {
        return wp_night_6;
    }

    public void setWp_night_6(String wp_night_6) {
        this.wp_night_6 = wp_night_6;
    }

    /**
     * Slot 7 accessors. Property names derived from them keep the suffix, so getIcon_day_7 yields
     * icon_day_7.
     */
    public String getDate_7() {
        return date_7;
    }

    public void setDate_7(String date_7) {
        this.date_7 = date_7;
    }

    public String getIcon_day_7() {
        return icon_day_7;
    }

    public void setIcon_day_7(String icon_day_7) {
        this.icon_day_7 = icon_day_7;
    }

    public String getIcon_night_7() {
        return icon_night_7;
    }

    public void setIcon_night_7(String icon_night_7) {
        this.icon_night_7 = icon_night_7;
    }

    public String getInfo_day_7() {
        return info_day_7;
    }

    public void setInfo_day_7(String info_day_7) {
        this.info_day_7 = info_day_7;
    }

    public String getInfo_night_7() {
        return info_night_7;
    }

    public void setInfo_night_7(String info_night_7) {
        this.info_night_7 = info_night_7;
    }
    public String getTemp_day_7() {
        return temp_day_7;
    }

    public void setTemp_day_7(String temp_day_7) {
        this.temp_day_7 = temp_day_7;
    }

    public String getTemp_night_7() {
        return temp_night_7;
    }

    public void setTemp_night_7(String temp_night_7) {
        this.temp_night_7 = temp_night_7;
    }

    public String getWd_day_7() {
        return wd_day_7;
    }

    public void setWd_day_7(String wd_day_7) {
        this.wd_day_7 = wd_day_7;
    }

    public String getWd_night_7() {
        return wd_night_7;
    }

    public void setWd_night_7(String wd_night_7) {
        this.wd_night_7 = wd_night_7;
    }

    public String getWp_day_7() {
        return wp_day_7;
    }

    public void setWp_day_7(String wp_day_7) {
        this.wp_day_7 = wp_day_7;
    }

    public String getWp_night_7() {
        return wp_night_7;
    }

    public void setWp_night_7(String wp_night_7) {
        this.wp_night_7 = wp_night_7;
    }

    /**
     * Slot 8 accessors close the slot section. getDate_8 and the rest behave exactly like their
     * slot-1 counterparts and differ only in the field they reach.
     */
    public String getDate_8() {
        return date_8;
    }

    public void setDate_8(String date_8) {
        this.date_8 = date_8;
    }

    public String getIcon_day_8() {
        return icon_day_8;
    }

    public void setIcon_day_8(String icon_day_8) {
        this.icon_day_8 = icon_day_8;
    }

    public String getIcon_night_8() {
        return icon_night_8;
    }

    public void setIcon_night_8(String icon_night_8) {
        this.icon_night_8 = icon_night_8;
    }

    public String getInfo_day_8() {
        return info_day_8;
    }

    public void setInfo_day_8(String info_day_8) {
        this.info_day_8 = info_day_8;
    }

    public String getInfo_night_8() {
        return info_night_8;
    }

    public void setInfo_night_8(String info_night_8) {
        this.info_night_8 = info_night_8;
    }
    public String getTemp_day_8() {
        return temp_day_8;
    }

    public void setTemp_day_8(String temp_day_8) {
        this.temp_day_8 = temp_day_8;
    }

    public String getTemp_night_8() {
        return temp_night_8;
    }

    public void setTemp_night_8(String temp_night_8) {
        this.temp_night_8 = temp_night_8;
    }

    public String getWd_day_8() {
        return wd_day_8;
    }

    public void setWd_day_8(String wd_day_8) {
        this.wd_day_8 = wd_day_8;
    }

    public String getWd_night_8() {
        return wd_night_8;
    }

    public void setWd_night_8(String wd_night_8) {
        this.wd_night_8 = wd_night_8;
    }

    public String getWp_day_8() {
        return wp_day_8;
    }

    public void setWp_day_8(String wp_day_8) {
        this.wp_day_8 = wp_day_8;
    }

    public String getWp_night_8() {
        return wp_night_8;
    }

    public void setWp_night_8(String wp_night_8) {
        this.wp_night_8 = wp_night_8;
    }

    
    /**
     * Accessors for the standalone fields begin here, in an order that differs from the field
     * declarations. lszs and yszs are declared mid-list, but their accessors sit at the end, after
     * gjzs.
     */
    public String getXsmgmqxzs() {
        return xsmgmqxzs;
    }

    public void setXsmgmqxzs(String xsmgmqxzs) {
        this.xsmgmqxzs = xsmgmqxzs;
    }

    public String getKqwrkstjzs() {
        return kqwrkstjzs;
    }

    public void setKqwrkstjzs(String kqwrkstjzs) {
        this.kqwrkstjzs = kqwrkstjzs;
    }

    public String getGmzs() {
        return gmzs;
    }

    public void setGmzs(String gmzs) {
        this.gmzs = gmzs;
    }

    public String getZwxzs() {
        return zwxzs;
    }

    public void setZwxzs(String zwxzs) {
        this.zwxzs = zwxzs;
    }

    public String getCyzs() {
        return cyzs;
    }

    public void setCyzs(String cyzs) {
        this.cyzs = cyzs;
    }

    public String getSsdzs() {
        return ssdzs;
    }

    public void setSsdzs(String ssdzs) {
        this.ssdzs = ssdzs;
    }

    public String getHzzs() {
        return hzzs;
    }

    public void setHzzs(String hzzs) {
        this.hzzs = hzzs;
    }

    public String getMfzs() {
        return mfzs;
    }

    public void setMfzs(String mfzs) {
        this.mfzs = mfzs;
    }

    public String getXczs() {
        return xczs;
    }

    public void setXczs(String xczs) {
        this.xczs = xczs;
    }

    public String getLkzs() {
        return lkzs;
    }

    public void setLkzs(String lkzs) {
        this.lkzs = lkzs;
    }

    public String getJtzs() {
        return jtzs;
    }

    public void setJtzs(String jtzs) {
        this.jtzs = jtzs;
    }

    public String getLyzs() {
        return lyzs;
    }

    public void setLyzs(String lyzs) {
        this.lyzs = lyzs;
    }

    public String getYdzs() {
        return ydzs;
    }

    public void setYdzs(String ydzs) {
        this.ydzs = ydzs;
    }

    public String getClzs() {
        return clzs;
    }

    public void setClzs(String clzs) {
        this.clzs = clzs;
    }

    
    public String getDyzs() {
        return dyzs;
    }

    public void setDyzs(String dyzs) {
        this.dyzs = dyzs;
    }

    
    public String getHczs() {
        return hczs;
    }

    public void setHczs(String hczs) {
        this.hczs = hczs;
    }

    public String getYhzs() {
        return yhzs;
    }

    public void setYhzs(String yhzs) {
        this.yhzs = yhzs;
    }

    public String getGjzs() {
        return gjzs;
    }

    public void setGjzs(String gjzs) {
        this.gjzs = gjzs;
    }

    
    /**
     * These two pairs behave like the other standalone accessors despite their position. Searching
     * for an accessor by following the field order will not find them in sequence.
     */
    public String getLszs() {
        return lszs;
    }

    public void setLszs(String lszs) {
        this.lszs = lszs;
    }
    public String getYszs() {
        return yszs;
    }

    public void setYszs(String yszs) {
        this.yszs = yszs;
    }

    /**
     * Here the setter comes before the getter, the reverse of the pairing used elsewhere. The
     * behaviour is the same plain store and read.
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Leaves all 110 fields at the Java default of null: 1 city id + 88 slot fields + 20
     * standalone fields + 1 creation date. Because it is public and takes no arguments,
     * reflection-based tools can create an instance with it and then fill it through the setters.
     */
    public WuxiWeather() {
    }

    public WuxiWeather (JSONObject jObject) {
        
    }
    
}

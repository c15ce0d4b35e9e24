/*
 * Carries one bookable item: its title, price, trade volume, tour days, thumbnail and module
 * string, plus a Long id. Every value is reached only through plain getters and setters, and the
 * id is stored in the orderId field.
 */
package cn.jaldanor.android.wuxi.domain;

import android.database.Cursor;

import com.alibaba.fastjson.JSONObject;

public class BookOnline

{

    private static final long serialVersionUID = 1L;

    /**
     * Backs both getId and setId; the class has no separate id field.
     */
    private Long orderId;

    private String title;

    private String price;

    private String trad_volume;

    private String day_tour;

    private String thumb;

    private String module;

    /**
     * Returns orderId, so the id and the order id are one and the same value.
     */
    public Long getId()

    {

	return orderId;

    }

    /**
     * Writes orderId; a later getId returns exactly this value, including null.
     */
    public void setId(Long id)

    {

	this.orderId = id;

    }

    public String getTitle()

    {

	return title;

    }

    public void setTitle(String title)

    {

	this.title = title;

    }

    public String getPrice()

    {

	return price;

    }

    public void setPrice(String price)

    {

	this.price = price;

    }

    public String getTrad_volume()

    {

	return trad_volume;

    }

    public void setTrad_volume(String trad_volume)

    {

	this.trad_volume = trad_volume;

    }

    public String getDay_tour()

    {

	return day_tour;

    }

    public void setDay_tour(String day_tour)

    {

	this.day_tour = day_tour;

    }

    public String getThumb()

    {

	return thumb;

    }

    public void setThumb(String thumb)

    {

	this.thumb = thumb;

    }

    /**
     * Exposes the class constant serialVersionUID through a static method, so no instance is
     * needed.
     */
    public static long getSerialversionuid()

    {

	return serialVersionUID;

    }

    public String getModule()

    {
        return module;
    }

    public void setModule(String module)

    {
        this.module = module;
    }
    public BookOnline()

    {



    }

    public BookOnline(Cursor cursor)

    {



    }

    public BookOnline(JSONObject jObject){
	
    }
}

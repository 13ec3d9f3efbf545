/*
 * Holds one search history entry: the POI's own id, title, snippet, phone, coordinates in degrees
 * and the date it was stored, plus the Long database key _id.
 */
package com.peldeto.component.bean.mapservice;

import java.util.Date;

/**
 * Search history row (table POI_BEAN, see PoiBeanDao). _id is the database key; id is the POI's
 * own id.
 */
public class PoiBean {
    /**
     * This is a Long rather than a long, so a new entry can carry null, which greenDAO takes as a
     * request to assign the key on insert.
     */
    private Long _id;
    private String id;
    private String title;
    private String snippet;
    private String tel;
    private double latitude;
    private double longitude;
    private Date date;

    /**
     * Takes every field in declaration order, database key first; pass null as _id for an entry
     * not yet stored.
     */
    public PoiBean(Long _id, String id, String title, String snippet, String tel, double latitude,
                   double longitude, Date date) {
        this._id = _id;
        this.id = id;
        this.title = title;
        this.snippet = snippet;
        this.tel = tel;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
    }

    /**
     * Gives an empty entry whose key and strings are null and whose coordinates are 0.0, to be
     * filled through the setters.
     */
    public PoiBean() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}

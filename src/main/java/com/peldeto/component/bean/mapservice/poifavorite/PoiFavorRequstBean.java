package com.peldeto.component.bean.mapservice.poifavorite;

/**
 * Body of findPoiFavoritesFromApp: one page of favourites after the entry with the given id
 * ("" for the first page), appOffset entries long.
 */
public class PoiFavorRequstBean {
    private String vin;
    private String poiType;
    /**
     * For the next page, pass the id of the last entry already loaded.
     */
    private String id;
    /**
     * A count written as a string, for example "10" for ten entries per page.
     */
    private String appOffset;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppOffset(String appOffset) {
        this.appOffset = appOffset;
    }
}

package com.peldeto.component.bean.mapservice.gasandpark;

/**
 * Answer of checkPOICollected: result "true" with the favourite's id when the POI is collected.
 */
public class CheckFavoriteBean {
    /**
     * A string: "true".equals(result) is false on null.
     */
    private String result;
    private String id;

    public String getResult() {
        return result;
    }

    public String getId() {
        return id;
    }
}

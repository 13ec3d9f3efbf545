/*
 * Holds two counts, activation codes and maps, as strings. Nothing here parses them, so a caller
 * that needs numbers must convert the text itself and handle non-numeric or null values.
 */
package com.peldeto.component.bean.mapupdate;

public class MapUpdateCountBean {

    private String activationCodeCount;
    private String mapCount;

    public String getActivationCodeCount() {
        return activationCodeCount;
    }

    public void setActivationCodeCount(String activationCodeCount) {
        this.activationCodeCount = activationCodeCount;
    }

    public String getMapCount() {
        return mapCount;
    }

    public void setMapCount(String mapCount) {
        this.mapCount = mapCount;
    }
}

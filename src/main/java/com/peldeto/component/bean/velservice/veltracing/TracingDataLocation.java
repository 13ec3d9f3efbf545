/*
 * Latitude and longitude of one earlier position of the car, held as doubles and read through
 * getters.
 */
package com.peldeto.component.bean.velservice.veltracing;

/**
 * One position of TracingData.previousPosition.
 */
public class TracingDataLocation {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}

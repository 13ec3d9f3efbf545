package com.peldeto.component.bean.mapservice.gasandpark;

import java.util.List;

/**
 * Answer of queryNearbyGasCooperateAction: nearby stations; coordinatex is the longitude and
 * coordinatey the latitude, both numeric strings.
 */
public class GasListBean {
    private List<StationsBean> stations;

    public List<StationsBean> getStations() {
        return stations;
    }

    public static class StationsBean {
        /**
         * x is the longitude and y the latitude. AMap's LatLng takes latitude first, so pass
         * coordinatey, then coordinatex.
         */
        private String coordinatex;
        private String coordinatey;

        public String getCoordinatex() {
            return coordinatex;
        }

        public String getCoordinatey() {
            return coordinatey;
        }
    }
}

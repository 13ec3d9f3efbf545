package com.peldeto.component.bean.mapservice;

/**
 * Answer of getLastPostionService: the car's last position, coordinates as numeric strings.
 */
public class FindCarBean {
    /**
     * This is null when the answer has no position; check it before reading the coordinates.
     */
    private PositionBean position;

    public PositionBean getPosition() {
        return position;
    }

    public static class PositionBean {
        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}

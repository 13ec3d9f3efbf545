package com.peldeto.component.bean.geofence;

import com.peldeto.component.bean.track.TrackDetail;

import java.util.List;

/**
 * Answer of the geofence list query: one record per fence, its settings in properties and its
 * centre in geometry.
 */
public class GeoFenceListBean {
    /**
     * This stays null, not empty, when the answer has no record.
     */
    private List<RecordBean> record;

    public List<RecordBean> getRecord() {
        return record;
    }

    public static class RecordBean {
        private PropertiesBean properties;
        private GeometryBean geometry;

        public PropertiesBean getProperties() {
            return properties;
        }

        public void setProperties(PropertiesBean properties) {
            this.properties = properties;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }

        /**
         * The fence settings; the fields of GeoFenceDataBean plus startTime, with activeDays as a
         * number of days.
         */
        public static class PropertiesBean {
            private String geofenceId;
            private String geofenceName;
            /**
             * The radius is a string; parse it before drawing the circle.
             */
            private String radius;
            private String noticeFlag;
            /**
             * This is 0 when the server omits it.
             */
            private int activeDays;
            private String startTime;
            /**
             * validFlag is 0 when absent. setValidFlag changes only this local copy, not the
             * server's fence.
             */
            private int validFlag;

            public String getGeofenceId() {
                return geofenceId;
            }

            public String getGeofenceName() {
                return geofenceName;
            }

            public String getRadius() {
                return radius;
            }

            public String getNoticeFlag() {
                return noticeFlag;
            }

            public int getActiveDays() {
                return activeDays;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getValidFlag() {
                return validFlag;
            }

            public void setValidFlag(int validFlag) {
                this.validFlag = validFlag;
            }
        }

        public static class GeometryBean {
            /**
             * This is null when the answer has no coordinates.
             */
            private List<NewCoordinatesBean> newCoordinates;

            public List<NewCoordinatesBean> getNewCoordinates() {
                return newCoordinates;
            }

            /**
             * The same point as a trip's coordinate: lat, lon and address.
             */
            public static class NewCoordinatesBean extends TrackDetail.NewCoordinatesBean {
            }
        }
    }
}

package com.peldeto.component.bean.track;

import java.util.List;

/**
 * One page of the trip list (getEachVehicleTripDataEachDayList): trips grouped by day.
 */
public class TrackListBean {
    /**
     * Both read 0 when absent. Further pages exist only while currentPage is below totalPage.
     */
    private int currentPage;
    private int totalPage;
    private List<ResultBean> result;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * The trips of one day.
     */
    public static class ResultBean {
        /**
         * Trips are nested per day, so a total trip count is the sum of these list sizes.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * PropertiesBean extends TrackDetail, so properties can be passed wherever a
             * TrackDetail is expected.
             */
            private PropertiesBean properties;
            private GeometryBean geometry;
            /**
             * Selection state in the list's edit mode; not sent by the server.
             */
            private boolean isCheck;

            public PropertiesBean getProperties() {
                return properties;
            }

            public GeometryBean getGeometry() {
                return geometry;
            }

            public boolean isCheck() {
                return isCheck;
            }

            /**
             * This changes only local UI state and is never sent back.
             */
            public void setCheck(boolean check) {
                isCheck = check;
            }

            /**
             * The trip's figures, under the same names as TrackDetail's.
             */
            public static class PropertiesBean extends TrackDetail {
            }

            public static class GeometryBean {
                private List<TrackDetail.NewCoordinatesBean> newCoordinates;

                public List<TrackDetail.NewCoordinatesBean> getNewCoordinates() {
                    return newCoordinates;
                }
            }
        }
    }
}

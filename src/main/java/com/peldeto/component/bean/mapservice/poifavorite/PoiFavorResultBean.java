/*
 * Holds one page of favourites that callers only read: result has the entries of a single page
 * while totalCount covers all of them, so comparing the entries loaded so far with totalCount
 * tells whether another page remains.
 */
package com.peldeto.component.bean.mapservice.poifavorite;

import java.util.List;

/**
 * Answer of findPoiFavoritesFromApp: one page of favourites and the total count.
 */
public class PoiFavorResultBean {
    private int totalCount;
    private List<ResultBean> result;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * id is the favourite's own id, the value a request for the next page passes on; cpId is
         * the POI's id, and both coordinates are strings to be parsed.
         */
        private String id;
        private String cpId;
        private String poiName;
        private String address;
        private String latitude;
        private String longitude;

        public String getId() {
            return id;
        }

        public String getCpId() {
            return cpId;
        }

        public String getPoiName() {
            return poiName;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}

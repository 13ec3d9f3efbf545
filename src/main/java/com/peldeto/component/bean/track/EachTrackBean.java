/*
 * Holds one trip's points as read from the server: record is a list of lat and lon doubles in
 * degrees, and it stays null when the answer carries none.
 */
package com.peldeto.component.bean.track;

import java.util.List;

/**
 * The recorded points of one trip, in driving order.
 */
public class EachTrackBean {
    private List<RecordBean> record;

    public List<RecordBean> getRecord() {
        return record;
    }

    public static class RecordBean {
        private double lat;
        private double lon;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}

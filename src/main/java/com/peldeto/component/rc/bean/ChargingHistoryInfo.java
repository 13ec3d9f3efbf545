package com.peldeto.component.rc.bean;

import java.util.List;

/**
 * Charging history: averages and totals (durations in minutes), the bar chart's axis maximum
 * (positionY) and step (baseY), and one record per charge. Every figure is a numeric string and
 * may be null.
 */
public class ChargingHistoryInfo {
    private String avgSOC;
    private String avgDuration;
    private String totalCount;
    private String totalDuration;
    /**
     * positionY is the axis top and baseY its step; e.g. "100" and "20" give grid lines at 0, 20,
     * 40, 60, 80, 100.
     */
    private String positionY;
    private String baseY;
    private List<RecordBean> record;

    public String getAvgSOC() {
        return avgSOC;
    }

    public String getAvgDuration() {
        return avgDuration;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public String getPositionY() {
        return positionY;
    }

    public String getBaseY() {
        return baseY;
    }

    /**
     * May be null as well as empty; check both before drawing bars.
     */
    public List<RecordBean> getRecord() {
        return record;
    }

    /**
     * One charge: its day, start and end time, the battery level before and after, and the
     * percent it charged (eachSOC).
     */
    public static class RecordBean {
        private String startDay;
        private String startSOC;
        private String endSOC;
        private String startTime;
        private String endTime;
        /**
         * e.g. a charge from startSOC "20" to endSOC "80" has eachSOC "60".
         */
        private String eachSOC;

        public String getStartDay() {
            return startDay;
        }

        public String getStartSOC() {
            return startSOC;
        }

        public String getEndSOC() {
            return endSOC;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getEachSOC() {
            return eachSOC;
        }
    }
}

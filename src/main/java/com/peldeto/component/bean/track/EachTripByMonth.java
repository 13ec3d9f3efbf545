/*
 * Holds a per-month list of trip statistics together with a total count, as a plain container with
 * getters and setters. Each RecordBean stores every measurement as a String, so callers must parse
 * the numbers themselves and deal with null or non-numeric values; nothing here converts or checks
 * them. totalCount and record are set independently, so nothing keeps totalCount equal to
 * record.size().
 */
package com.peldeto.component.bean.track;

import java.util.List;

public class EachTripByMonth {

    /**
     * An int that defaults to 0 when never set; it is kept apart from record and is never
     * recomputed from it.
     */
    private int totalCount;
    /**
     * Assigned by reference, so the bean and the caller share one list and later changes by the
     * caller show through getRecord; it stays null until setRecord is called.
     */
    private List<RecordBean> record;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public void setRecord(List<RecordBean> record) {
        this.record = record;
    }

    /**
     * One month's figures; periodMonth is its only period field, where the weekly record uses
     * startDate and endDate instead, and all other fields match that record field for field.
     */
    public static class RecordBean {
        /**
         * Defaults to false and is not derived from any data field, so flipping it never changes
         * the figures.
         */
        private boolean isSelected;
        private String vin;
        /**
         * Quantities such as mileage and consumption are kept as Strings exactly as received, so
         * an empty string, null or formatted text passes through unchanged.
         */
        private String mileage;
        private String totalFuelConsumed;
        private String averageFuelConsumed;
        private String accMileage;
        private String periodMonth;
        /**
         * Event counts are Strings too, so code that sums them across months must parse each one
         * and handle null.
         */
        private String driverAttentionTimes;
        private String autoBrakeTimes;
        private String harshAccelerationTimes;
        private String harshDecelerationTimes;
        private String harshTurnTimes;
        /**
         * The charge totals sit beside the fuel totals as separate fields, and no average is
         * computed from a total here, so a total and its average can disagree if they are set
         * inconsistently.
         */
        private String totalSocConsumed;
        private String averageSocConsumed;
        /**
         * Durations carry no unit in this class; the unit comes only from whatever produced the
         * value.
         */
        private String lowSpeedDuration;
        private String ecoSpeedDuration;
        private String idleDuration;

        public String getTotalSocConsumed() {
            return totalSocConsumed;
        }

        public void setTotalSocConsumed(String totalSocConsumed) {
            this.totalSocConsumed = totalSocConsumed;
        }

        public String getAverageSocConsumed() {
            return averageSocConsumed;
        }

        public void setAverageSocConsumed(String averageSocConsumed) {
            this.averageSocConsumed = averageSocConsumed;
        }

        public String getPeriodMonth() {
            return periodMonth;
        }

        public void setPeriodMonth(String periodMonth) {
            this.periodMonth = periodMonth;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }


        public String getTotalFuelConsumed() {
            return totalFuelConsumed;
        }

        public void setTotalFuelConsumed(String totalFuelConsumed) {
            this.totalFuelConsumed = totalFuelConsumed;
        }

        public String getAverageFuelConsumed() {
            return averageFuelConsumed;
        }

        public void setAverageFuelConsumed(String averageFuelConsumed) {
            this.averageFuelConsumed = averageFuelConsumed;
        }

        public String getDriverAttentionTimes() {
            return driverAttentionTimes;
        }

        public void setDriverAttentionTimes(String driverAttentionTimes) {
            this.driverAttentionTimes = driverAttentionTimes;
        }

        public String getAutoBrakeTimes() {
            return autoBrakeTimes;
        }

        public void setAutoBrakeTimes(String autoBrakeTimes) {
            this.autoBrakeTimes = autoBrakeTimes;
        }

        public String getAccMileage() {
            return accMileage;
        }

        public void setAccMileage(String accMileage) {
            this.accMileage = accMileage;
        }


        public String getHarshAccelerationTimes() {
            return harshAccelerationTimes;
        }

        public void setHarshAccelerationTimes(String harshAccelerationTimes) {
            this.harshAccelerationTimes = harshAccelerationTimes;
        }

        public String getHarshDecelerationTimes() {
            return harshDecelerationTimes;
        }

        public void setHarshDecelerationTimes(String harshDecelerationTimes) {
            this.harshDecelerationTimes = harshDecelerationTimes;
        }

        public String getHarshTurnTimes() {
            return harshTurnTimes;
        }

        public void setHarshTurnTimes(String harshTurnTimes) {
            this.harshTurnTimes = harshTurnTimes;
        }

        /**
         * The accessor pair is isSelected/setSelected rather than getIsSelected, following the
         * boolean getter convention.
         */
        public boolean isSelected() {
            return isSelected;
        }

        /**
         * The parameter is named selected while the field keeps its is-prefix, so the assignment
         * needs no this qualifier.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getLowSpeedDuration() {
            return lowSpeedDuration;
        }

        public void setLowSpeedDuration(String lowSpeedDuration) {
            this.lowSpeedDuration = lowSpeedDuration;
        }

        public String getEcoSpeedDuration() {
            return ecoSpeedDuration;
        }

        public void setEcoSpeedDuration(String ecoSpeedDuration) {
            this.ecoSpeedDuration = ecoSpeedDuration;
        }

        public String getIdleDuration() {
            return idleDuration;
        }

        public void setIdleDuration(String idleDuration) {
            this.idleDuration = idleDuration;
        }
    }
}

/*
 * Holds a per-week list of trip statistics and a total count as a plain getter/setter container.
 * Each RecordBean marks its week with a startDate and endDate pair and stores every figure as a
 * String, so parsing and null handling fall to the caller. totalCount and record are set
 * separately, and nothing keeps totalCount equal to the list size. Apart from the date pair, the
 * record's fields match the monthly record field for field.
 */
package com.peldeto.component.bean.track;

import java.util.List;

public class EachTripByWeek {

    /**
     * Defaults to 0 and may differ from the number of records actually held; for example, it stays
     * 0 next to a non-empty list if it is never set.
     */
    private int totalCount;
    /**
     * Assigned by reference, so the bean and the caller share one list; it is null until setRecord
     * is called.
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
     * One week's figures, with the same String-only storage as the monthly record, so the two can
     * be handled alike except for the period fields.
     */
    public static class RecordBean {
        /**
         * Defaults to false; no other field depends on it, so a selection state can be kept on the
         * record without affecting its data.
         */
        private boolean isSelected;
        private String vin;
        private String mileage;
        private String totalFuelConsumed;
        private String averageFuelConsumed;
        private String accMileage;
        /**
         * Both dates are plain Strings with no format check, and nothing here enforces that
         * startDate comes before endDate.
         */
        private String startDate;
        private String endDate;
        /**
         * Event counts are Strings, so adding them up across weeks requires parsing each value and
         * handling null or empty input.
         */
        private String driverAttentionTimes;
        private String autoBrakeTimes;
        private String harshAccelerationTimes;
        private String harshDecelerationTimes;
        private String harshTurnTimes;
        /**
         * The charge and fuel figures are independent fields, and none is computed from another,
         * so a total and its average can disagree if they are set inconsistently.
         */
        private String totalSocConsumed;
        private String averageSocConsumed;
        /**
         * Durations are Strings with no unit attached here, so the unit comes only from the source
         * of the value.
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

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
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
         * Named isSelected rather than getIsSelected, following the boolean accessor convention,
         * and paired with setSelected.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            // The field keeps its is-prefix while the parameter is named selected, so no this
            // qualifier is needed.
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

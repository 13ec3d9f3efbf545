package com.peldeto.component.bean.ranking;

import java.util.List;

/**
 * How all users of a vehicle type spread over levels of one figure (mileage or average
 * consumption) in a week, and where this vehicle stands.
 */
public class DistributionRankingOfWeek {
    /**
     * This is null when the answer has no record.
     */
    private List<RecordBean> record;

    public List<RecordBean> getRecord() {
        return record;
    }

    public static class RecordBean {
        /**
         * This vehicle's mileage in the period and the least mileage that earns a ranking, both
         * numeric strings, possibly null.
         */
        private String mileage;
        private String mileageThreshold;
        /**
         * The level this vehicle falls in.
         */
        private int vehicleLevel;
        /**
         * level is a string while vehicleLevel is an int, so compare via
         * String.valueOf(vehicleLevel), for example 3 gives "3".
         */
        private List<LevelListBean> levelList;

        public String getMileage() {
            return mileage;
        }

        public String getMileageThreshold() {
            return mileageThreshold;
        }

        public int getVehicleLevel() {
            return vehicleLevel;
        }

        public List<LevelListBean> getLevelList() {
            return levelList;
        }

        /**
         * One level: its number (a string), the share of users in it (percent, a numeric string)
         * and its value range, written like "[10,20)".
         */
        public static class LevelListBean {
            private String level;
            private String levelPercent;
            /**
             * "[10,20)" includes 10 and excludes 20.
             */
            private String section;

            public String getLevel() {
                return level;
            }

            public String getLevelPercent() {
                return levelPercent;
            }

            public String getSection() {
                return section;
            }
        }
    }
}

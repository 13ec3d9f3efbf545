package com.peldeto.component.rc.bean;

import java.util.List;

/**
 * Air conditioner state: preConRtnstatus 0 off, 1 on, 2 delayed start, 8 a program running; and
 * the scheduled programs.
 */
public class AirStateBean {
    private int preConRtnstatus;
    private List<ProgramsBean> programs;

    public int getPreConRtnstatus() {
        return preConRtnstatus;
    }

    public List<ProgramsBean> getPrograms() {
        return programs;
    }

    /**
     * One scheduled start: hour and minute as strings, on "1"/"0", the weekdays as seven 0/1 flags
     * from Monday to Sunday. Sent with the PIN when a program is updated.
     */
    public static class ProgramsBean {
        private String hour;
        private String minute;
        private String on;
        private String programsId;
        /**
         * Index 0 is Monday, index 6 Sunday; e.g. [1,1,1,1,1,0,0] runs on weekdays only.
         */
        private List<Integer> weekday;
        /**
         * Not set by the constructor: stays null until setPin is called, which must happen before
         * the program is sent.
         */
        private String pin;

        public ProgramsBean(String hour, String minute, String on, String programsId, List<Integer> weekday) {
            this.hour = hour;
            this.minute = minute;
            this.on = on;
            this.programsId = programsId;
            this.weekday = weekday;
        }

        public String getHour() {
            return hour;
        }

        public String getMinute() {
            return minute;
        }

        public String getOn() {
            return on;
        }

        /**
         * A string "1" or "0", not a boolean; any other text is stored as given.
         */
        public void setOn(String on) {
            this.on = on;
        }

        public String getProgramsId() {
            return programsId;
        }

        public List<Integer> getWeekday() {
            return weekday;
        }

        public String getPin() {
            return pin;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }
    }
}

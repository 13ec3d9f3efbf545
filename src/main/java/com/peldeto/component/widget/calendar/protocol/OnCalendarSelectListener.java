/*
 * A callback that receives either one picked date or a pair of dates.
 */
package com.peldeto.component.widget.calendar.protocol;

import java.util.Date;

public interface OnCalendarSelectListener {
    void onCalendarSingleSelect(Date date);

    void onCalendarBothSelect(Date lDate, Date rDate);
}

/*
 * A callback that receives the Date for a clicked month.
 */
package com.peldeto.component.widget.calendar.protocol;

import java.util.Date;

public interface OnMonthClickListener {
    void onMonthClick(Date date);
}

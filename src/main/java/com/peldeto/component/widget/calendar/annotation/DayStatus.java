/*
 * Integer codes that classify a calendar day cell: normal, invalid, in a range, a left or right
 * bound, a bound on both sides, or stressed. The annotation is kept at runtime.
 */
package com.peldeto.component.widget.calendar.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DayStatus {
    /**
     * 正常状态
     */
    int NORMAL = 0;

    /**
     * 无效状态，比如跨月的day
     */
    int INVALID = 1;

    /**
     * 区间内的天
     */
    int RANGE = 2;

    /**
     * 边界左
     */
    int BOUND_L = 3;

    /**
     * 边界右
     */
    int BOUND_R = 4;

    /**
     * 强调的天
     */
    int STRESS = 5;

    /**
     * 同一天作为左右边界
     */
    int BOUND_L_R = 6;



}

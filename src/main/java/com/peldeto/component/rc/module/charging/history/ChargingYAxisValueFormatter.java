package com.peldeto.component.rc.module.charging.history;

import com.peldeto.component.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Y-axis labels of the charging history chart: the value with the given number of decimals.
 */
public class ChargingYAxisValueFormatter implements IAxisValueFormatter {
    private final DecimalFormat mFormat;

    public ChargingYAxisValueFormatter(int digits) {
        // digits 0 gives "0", 1 gives "0.0", 2 gives "0.00"; negative counts act like 0.
        StringBuilder pattern = new StringBuilder("0");
        for (int i = 0; i < digits; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        mFormat = new DecimalFormat(pattern.toString());
    }

    @Override
    public String getFormattedValue(float value) {
        // Rounds half-even with the default locale's separator, e.g. 2.25 with one digit shows
        // "2.2".
        return mFormat.format(value);
    }
}

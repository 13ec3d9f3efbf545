package com.peldeto.component.util;

import java.util.regex.Pattern;

/**
 * Input checks of the car pages.
 */
public class RegexUtil {

    /**
     * A car Wi-Fi password is eight characters of digits and upper-case letters without I and O.
     */
    public static boolean wifiPwdCkeck(String pwd) {
        // Null gives false. "A1B2C3D4" passes; "A1B2C3DO" fails on the O.
        return pwd != null && Pattern.matches("^[0-9A-HJ-NP-Z]{8}$", pwd);
    }
}

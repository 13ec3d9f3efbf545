package com.peldeto.component.bean.event.auth;

import java.io.Serializable;

/**
 * Result of the non-T authentication, sent to the main page as a broadcast extra; carType "0"
 * is a non-T car.
 */
public class AuthByNoTEvent implements Serializable {
    /**
     * Must stay Serializable, because the whole object travels as the broadcast extra.
     */
    private String carType;

    public AuthByNoTEvent(String carType) {
        this.carType = carType;
    }

    public String getCarType() {
        return carType;
    }
}

/*
 * Lists the three base URL environments, each carrying the int code the SDK stores.
 */
package com.peldeto.component;

public enum BaseURLType {
        SIT_TYPE(0),
        PRE_TYPE(1),
        PRO_TYPE(2);

    private int type;

    BaseURLType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

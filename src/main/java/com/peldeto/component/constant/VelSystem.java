/*
 * Pairs each vehicle system with a display name and an R.mipmap drawable resource id, read through
 * getSystemName and getIconRes.
 */
package com.peldeto.component.constant;

import com.peldeto.library.R;

public enum VelSystem {
    ARIBAG_SYSTEM("Airbag system", R.mipmap.ds_icon_air_bag),
    BRAKING_SYSTEM("Braking system", R.mipmap.ds_icon_braking),
    ECECTRONIC_LIGHTING_SYSTEM("Electronic lighting system", R.mipmap.ds_icon_electronic_lighting),
    ELECTRONIC_SYSTEM("Electronic system", R.mipmap.ds_icon_electronic),
    ENGINE_SYSTEM("engine system", R.mipmap.ds_icon_engine),
    GEARBOX_SYSTEM("Gearbox system", R.mipmap.ds_icon_gearbox),
    STEERING_SYSTEM("Steering system", R.mipmap.ds_icon_steering),
    TPMS_SYSTEM("TPMS status", R.mipmap.ds_icon_tpms);
    private String systemName;
    private int iconRes;

    /**
     * Each constant's pair is fixed here when the class loads, and only the setters can change it
     * afterwards.
     */
    VelSystem(String systemName, int iconRes) {
        this.systemName = systemName;
        this.iconRes = iconRes;
    }

    public String getSystemName() {
        return systemName;
    }

    /**
     * The setters change the shared enum constant for the whole process, so every later caller
     * sees the new name or icon.
     */
    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}

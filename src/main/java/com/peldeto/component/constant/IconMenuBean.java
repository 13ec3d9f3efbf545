/*
 * Enum pairing each menu entry with a text resource, an icon and a disabled icon; all six
 * constants pass the same icon for both states. The values can be changed through setters. Each
 * enum constant is a single instance shared by the whole process, so a setter call changes what
 * every caller sees.
 */
package com.peldeto.component.constant;

import com.peldeto.library.R;

public enum IconMenuBean {
    WIFI_MANAGE(R.string.menu_wifi_manage, R.mipmap.icon_wifi_manage, R.mipmap.icon_wifi_manage),
    STOLEN_ATTENTION(R.string.menu_stolen_attention, R.mipmap.icon_stolen_attention, R.mipmap.icon_stolen_attention),
    MAP_UPDATE(R.string.menu_map_update, R.mipmap.icon_map_update,R.mipmap.icon_map_update),
    ONE_BUTTON_CALL(R.string.menu_one_button_call, R.mipmap.icon_one_button_call, R.mipmap.icon_one_button_call),
    VEHINFO(R.string.menu_geo_vehinfo, R.mipmap.ds_rc_vehinfo, R.mipmap.ds_rc_vehinfo),
    RC_SERVICE(R.string.menu_service_info, R.mipmap.ds_rc_service, R.mipmap.ds_rc_service);

    private int menuTextRes;
    private int menuIconRes;
    private int menuIconDisabledRes;

    /**
     * Leaves menuIconDisabledRes at 0, the default value of an int field.
     */
    IconMenuBean(int menuTextRes, int menuIconRes) {
        this.menuTextRes = menuTextRes;
        this.menuIconRes = menuIconRes;
    }

    IconMenuBean(int menuTextRes, int menuIconRes, int menuIconDisabledRes) {
        this.menuTextRes = menuTextRes;
        this.menuIconRes = menuIconRes;
        this.menuIconDisabledRes = menuIconDisabledRes;
    }

    public int getMenuTextRes() {
        return menuTextRes;
    }

    /**
     * Changes this constant's text resource for the whole process, not only for one menu.
     */
    public void setMenuTextRes(int menuTextRes) {
        this.menuTextRes = menuTextRes;
    }

    public int getMenuIconRes() {
        return menuIconRes;
    }

    public void setMenuIconRes(int menuIconRes) {
        this.menuIconRes = menuIconRes;
    }

    public int getMenuIconDisabledRes() {
        return menuIconDisabledRes;
    }

    public void setMenuIconDisabledRes(int menuIconDisabledRes) {
        this.menuIconDisabledRes = menuIconDisabledRes;
    }
}

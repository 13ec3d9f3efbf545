/*
 * Stores and clears the logged-in user's data in the shared preference store, and tells the
 * vehicle type from that data. saveLoginData writes the login response under fixed keys. The
 * is...Vel checks read the "dxd" key back. cleanLoginData wipes the preferences and also the menu
 * and permission tables.
 */
package com.peldeto.component.util;

import android.content.Context;

import com.peldeto.component.bean.usercenter.login.LoginResponseBean;
import com.peldeto.component.dao.MenuDao;
import com.peldeto.component.dao.PermissionDao;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.library.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录成功后，处理登录数据逻辑
 *
 */
public class LoginManager {
    private static LoginManager loginManager;
    private SPUtils spUtils;

    private LoginManager() {
        spUtils = SPUtils.getInstance();
    }

    /**
     * Created on first call; the instance only keeps a reference to the SPUtils singleton.
     */
    public static LoginManager getInstance() {
        if (loginManager == null) {
            loginManager = new LoginManager();
        }
        return loginManager;
    }

    /**
     * 是否是 fuel 车辆
     */
    public boolean isFUELVel() {
        // The constant is on the left, so a missing or null stored value gives false rather than
        // an exception.
        return LoginResponseBean.VEL_FUEL.equals(spUtils.getString("dxd"));
    }

    /**
     * 是否是混合动力 车辆
     */
    public boolean isHybridVel() {
        return LoginResponseBean.VEL_HYBRID.equals(spUtils.getString("dxd"));
    }

    /**
     * 是否是电动车
     */
    public boolean isElectricVel() {
        return LoginResponseBean.VEL_ELECTRIC.equals(spUtils.getString("dxd"));
    }

    /**
     * 保存登录信息
     *
     * @param responseBean
     */
    public static void saveLoginData(LoginResponseBean responseBean, Context context) {
        LogUtils.i("登录成功，保存数据");
        Map<String, String> loginData = new HashMap<>();
        loginData.put("vin", responseBean.getVin());
        loginData.put("user_id", String.valueOf(responseBean.getUserId()));
        loginData.put("vhlTStatus", responseBean.getVhlTStatus());
        // The car location is not taken from the response; it starts as the localized no-position
        // text.
        loginData.put("view_car_location", context.getString(R.string.no_car_position));
        loginData.put("contact_mobile", responseBean.getMobilePhone());
        // PermissionUtil reads the "vin" and "sp_rcc_status" keys written here when it filters
        // menus and checks for a VIN.
        loginData.put("dxd", responseBean.getDxd());
        loginData.put("sp_rcc_status", responseBean.getRccStatus());
        loginData.put("username", responseBean.getUserName());
        SPUtils.getInstance().putMap(loginData);
    }

    /**
     * 清除登录数据
     */
    public static void cleanLoginData(Context context) {
        LogUtils.i("登录失败，清理缓存数据");
        // 清空 SP 缓存
        SPUtils.getInstance().clear();
        // 清空菜单，权限表
        MenuDao.getInstence(context).deleteAllMenu();
        PermissionDao.getInstence(context).deleteAllPermission();
    }
}

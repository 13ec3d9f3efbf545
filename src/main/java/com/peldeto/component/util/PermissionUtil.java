/*
 * Builds and queries the service menu and permission tables from the user's access token.
 * createMenuTable verifies the token as a JWT, stores every service claim from its subject in the
 * permission table, and writes the chosen menu entries to the menu table. getMenuData later reads
 * the menu table back with some services filtered out. The check methods read the permission table
 * or preferences, so they reflect the last createMenuTable run.
 */
package com.peldeto.component.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peldeto.component.bean.usercenter.login.LimitClaims;
import com.peldeto.component.bean.velservices.MenuBean;
import com.peldeto.component.constant.IconMap;
import com.peldeto.component.constant.ServiceCode;
import com.peldeto.component.dao.MenuDao;
import com.peldeto.component.dao.PermissionDao;
import com.peldeto.component.library.net.AccessTokenManager;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.library.utils.StringUtils;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.io.Decoders;
import io.jsonwebtoken.security.Keys;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.SecretKey;

/**
 * 权限相关工具类
 */
public class PermissionUtil {
    /**
     * Service status strings as stored in LimitClaims; only ENABLE counts as usable in the checks
     * below.
     */
    public static String ENABLE = "1";
    public static String DISABLE = "0";

    public static List<MenuBean> getMenuData(Context mContext) {
        List<MenuBean> menuList = MenuDao.getInstence(mContext).queryMenuList();
        String rcc_starus = SPUtils.getInstance().getString("sp_rcc_status", "");
        // 删除不在功能列表中展示的功能
        Iterator<MenuBean> iterator = menuList.iterator();
        while (iterator.hasNext()) {
            MenuBean bean = iterator.next();
            // && binds tighter than ||, so the rcc status "2" condition applies only to
            // MAP_UPDATE, while the other four codes are always removed.
            if (ServiceCode.MAP_UPDATE.getCode().equals(bean.getServiceCode()) && "2".equals(rcc_starus)
                    || ServiceCode.DRIVING_LOG.getCode().equals(bean.getServiceCode())
                    || ServiceCode.DRIVE_BEHAVIOR.getCode().equals(bean.getServiceCode())
                    || ServiceCode.CAR_CONDITION_REPORT.getCode().equals(bean.getServiceCode())
                    || ServiceCode.SMART_TRIP.getCode().equals(bean.getServiceCode())) {
                iterator.remove();
            }
        }
        return menuList;
    }

    /**
     * 根据token，创建菜单表，和权限表
     */
    public static ArrayList<MenuBean> createMenuTable(Context context) {
        String token = AccessTokenManager.getUserToken();
        MenuDao menuDao = MenuDao.getInstence(context);
        // 重新创建的时候，先清空表，然后再插入数据
        menuDao.deleteAllMenu();
        PermissionDao.getInstence(context).deleteAllPermission();
        SPUtils.getInstance().put("activationStatus", "");
        // 用来装载菜单
        ArrayList<MenuBean> arrayList = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(token)) {
            // The signing key is the native JWT string, Base64-decoded and used as an HMAC-SHA
            // key; parsing throws JwtException when the signature or format does not match.
            byte[] jwt = Decoders.BASE64.decode(JNIUtil.getJWT());
            SecretKey key = Keys.hmacShaKeyFor(jwt);
            try {
                Claims claims = Jwts.parser()
                        .setSigningKey(key)
                        .parseClaimsJws(token)
                        .getBody();
                // 记录激活状态
                String activationStatus = String.valueOf(claims.get("activationStatus"));
                SPUtils.getInstance().put("activationStatus", activationStatus);
                Gson gson = new Gson();
                // The subject holds a JSON array of LimitClaims, one per service code with its
                // status.
                ArrayList<LimitClaims> params = gson.fromJson(claims.getSubject(), new TypeToken<ArrayList<LimitClaims>>() {
                }.getType());
                // 将获取到的所有数据插入数据库，用于查询权限
                if (EmptyUtils.isNotEmpty(params)) {
                    PermissionDao.getInstence(context).insertOrUpdate(params);
                    for (LimitClaims limitClaims : params) {
                        // Every claim goes into the permission table, but only codes that have an
                        // icon and are one of the three codes below become menu entries.
                        if (IconMap.getIconMenu(limitClaims.getServiceCode()) == null) {
                            // 不在图标Map中的功能仅需要更新权限
                            continue;
                        }
                        LogUtils.i("PermissionUtil.createMenuTable( " + limitClaims.toString() + " )");
                        if (ServiceCode.STOLEN_ATTENTION.getCode().equals(limitClaims.getServiceCode()) ||
                                ServiceCode.WIFI_MANAGE.getCode().equals(limitClaims.getServiceCode()) ||
                                ServiceCode.VEHINFO.getCode().equals(limitClaims.getServiceCode())) {
                            // The entry is enabled only when the service status is exactly "1".
                            MenuBean menuBean = new MenuBean((limitClaims.getServiceStatus().equals("1")), limitClaims.getServiceCode());
                            arrayList.add(menuBean);
                        }
                    }
                }
            } catch (JwtException jwtException) {
                // A bad token is only logged; the method goes on and still adds the fixed entries
                // below.
                LogUtils.e(jwtException.getMessage());
            }
        }
        // rcc 状态不为 2 时显示地图更新
        String rccStatus = SPUtils.getInstance().getString("sp_rcc_status", "");
        // These entries do not depend on the token: map update unless rcc status is "2", then
        // one-button call and RC service. Example: a subject holding only VEHINFO with status "1",
        // with rcc status "1", yields VEHINFO enabled, then MAP_UPDATE, ONE_BUTTON_CALL and
        // RC_SERVICE.
        if (!"2".equals(rccStatus)) {
            MenuBean menuBean = new MenuBean(true, ServiceCode.MAP_UPDATE.getCode());
            arrayList.add(menuBean);
        }
        MenuBean phoneMenueBean = new MenuBean(true, ServiceCode.ONE_BUTTON_CALL.getCode());
        arrayList.add(phoneMenueBean);
        MenuBean kMenueBean = new MenuBean(true, ServiceCode.RC_SERVICE.getCode());
        arrayList.add(kMenueBean);
        // The list is written to the menu table and also returned, so getMenuData later sees the
        // same entries.
        menuDao.insertOrUpdate(arrayList);
        return arrayList;
    }

    /**
     * 检查服务是否在 已激活服务列表中
     *
     * @param context
     * @param serviceCode
     * @return
     */
    public static boolean checkServiceIsExist(Context context, String serviceCode) {
        List<LimitClaims> claimsList = PermissionDao.getInstence(context).isExist(serviceCode);
        // True for any stored status, including "0"; only the presence of the code counts.
        return claimsList != null && claimsList.size() != 0;
    }

    /**
     * 检查服务是否可用
     *
     * @param context
     * @param serviceCode
     * @return
     */
    public static boolean checkServiceIsAble(Context context, String serviceCode) {
        List<LimitClaims> claimsList = PermissionDao.getInstence(context).isExist(serviceCode);
        if (EmptyUtils.isNotEmpty(claimsList)) {
            // Only the first row for the code is checked; any status other than "1", null
            // included, gives false.
            LimitClaims limitClaims = claimsList.get(0);
            if (ENABLE.equals(limitClaims.getServiceStatus())) {
                // 激活+可用
                return true;
            }
            if (DISABLE.equals(limitClaims.getServiceStatus())) {
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * 判断是否至少有一个权限的状态码是可用
     *
     * @return
     */
    public static boolean checkAllPermissionIsEnable(Context context) {
        List<LimitClaims> list = PermissionDao.getInstence(context).queryPermissionList();
        for (LimitClaims bean : list) {
            // The ENABLE test already covers the DISABLE test, so only status "1" returns true; an
            // empty table returns false.
            if (DISABLE.equals(bean.getServiceStatus()) || !ENABLE.equals(bean.getServiceStatus())) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * 菜单列表中是否有车辆信息功能
     * @param menuList
     * @return
     */
    public static boolean checkVehInfoPermissionEnable(ArrayList<MenuBean> menuList) {
        if (menuList == null || menuList.isEmpty())
            return false;
        int size = menuList.size();
        // Linear scan by service code; the entry's enabled flag is not checked.
        for (int i = 0; i < size; i++) {
            if (ServiceCode.VEHINFO.getCode().equals(menuList.get(i).getServiceCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否有VIN码
     * @return true-有  false-无
     */
    public static boolean checkVinEnable(){
        // saveLoginData writes the "vin" key; a missing or empty value means there is no VIN.
        String userVin = SPUtils.getInstance().getString("vin","");
        return !StringUtils.isEmpty(userVin);
    }

}

/*
 * Answers feature-permission questions by querying the content provider at
 * ProviderPath.PERMISSION_URI for rows whose SERVICE_CODE equals a given code. One shared instance
 * keeps the Context from the first getInstance call and uses its ContentResolver for every query.
 * checkPermission reports whether any matching row exists, while checkPermissionIsable reads
 * SERVICE_STATUS and maps it to enabled or disabled. Both close the cursor in finally, and both
 * log and return false when the query throws.
 */
package com.peldeto.component.rc.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.LogUtils;

public class PermissionTool {
    private static PermissionTool permissionTool;
    /**
     * Set only when the instance is first created; contexts passed to later getInstance calls are
     * ignored.
     */
    private static Context mContext;
    public static String SERVICE_CODE = "SERVICE_CODE";
    public static String SERVICE_STATUS = "SERVICE_STATUS";
    public static String ENABLE = "1";
    public static String DISABLE = "0";


    // 对象不会外部创建
    private PermissionTool() { }

    // 提供对象
    public static PermissionTool getInstance(Context context) {
        if (permissionTool == null) {
            permissionTool = new PermissionTool();
            mContext = context;
        }
        return permissionTool;
    }


    //判断是否存在该功能
    public boolean checkPermission(String serviceCode) {
        Uri psaPermissionUri = null;
        Cursor cursor = null;
        try {
            psaPermissionUri = Uri.parse(ProviderPath.PERMISSION_URI);
            ContentResolver contentResolver = mContext.getContentResolver();
            // The selection is built by plain concatenation, so code "1001" gives the selection
            // SERVICE_CODE=1001.
            cursor = contentResolver.query(psaPermissionUri,
                    new String[]{SERVICE_CODE, SERVICE_STATUS},
                    SERVICE_CODE + "=" + serviceCode,null,null);
            if(cursor != null) {
                int count = cursor.getCount();
                // Only row presence matters here; the status column fetched alongside is not read,
                // so a row with status "0" still counts as present.
                if(count > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtils.e("PermissionTool.checkPermission exception message: " + e.getMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
       return false;
    }

    //判断该功能状态是否可用
    public boolean checkPermissionIsable(String serviceCode) {
        Uri psaPermissionUri = null;
        Cursor cursor = null;
        try {
            psaPermissionUri = Uri.parse(ProviderPath.PERMISSION_URI);
            ContentResolver contentResolver = mContext.getContentResolver();
            cursor = contentResolver.query(psaPermissionUri,
                    new String[]{SERVICE_STATUS},
                    SERVICE_CODE + "=" + serviceCode,null,null);
            String status = "";
            // If several rows match, the last row's status wins; with no rows the status stays
            // empty.
            while (cursor.moveToNext()) {
                status = cursor.getString(cursor.getColumnIndex(SERVICE_STATUS));
            }
            // An empty status, which is what no matching row produces, means disabled.
            if(!EmptyUtils.isEmpty(status)) {
                if (DISABLE.equals(status)) {
                    return false;
                }else if (ENABLE.equals(status)) {
                    return true;
                }
            } else {
                return false;
            }
            //其他状态值默认为可用
            return true;
        } catch (Exception e) {
            LogUtils.e("PermissionTool.checkPermissionIsable exception message: " + e.getMessage());

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}

/*
 * Keeps permission claims as LimitClaims rows in a local table behind a lazily created singleton.
 * Its constructor binds the LimitClaimsDao from the application's DaoSession. Callers add claims
 * by service code, list them, or delete them by key or all at once.
 */
package com.peldeto.component.dao;

import android.content.Context;

import com.peldeto.component.ComponentApplication;
import com.peldeto.component.bean.usercenter.login.LimitClaims;
import com.peldeto.component.dao.daoutil.DaoSession;
import com.peldeto.component.dao.daoutil.LimitClaimsDao;
import com.peldeto.component.library.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionDao {
    private LimitClaimsDao limitClaimsDao;
    private Context mContext;

    private PermissionDao(Context context) {
        mContext = context;
        init();
    }

    private static PermissionDao loveCarMenuDao;

    /**
     * Created on the first call without locking, so only the first caller's context is used.
     */
    public static PermissionDao getInstence(Context context) {
        if (loveCarMenuDao == null) {
            loveCarMenuDao = new PermissionDao(context);
        }
        return loveCarMenuDao;
    }

    public void init() {
        if (limitClaimsDao == null) {
            synchronized (MapSearchHistoryDao.class) {
                if (limitClaimsDao == null) {
                    DaoSession daoSession = ((ComponentApplication) mContext.getApplicationContext())
                            .getDaoSession();
                    limitClaimsDao = daoSession.getLimitClaimsDao();
                }
            }
        }
    }

    /**
     * Adds only claims whose service code is absent. An existing row with that code keeps its
     * stored values.
     */
    public void insertOrUpdate(ArrayList<LimitClaims> limitClaims) {
        for (int i = 0; i < limitClaims.size(); i++) {
            List<LimitClaims> menuBeans = isExist(limitClaims.get(i).getServiceCode());
            if (!EmptyUtils.isNotEmpty(menuBeans)) {
                insert(limitClaims.get(i));
            }
        }
    }

    /**
     * insertOrReplace replaces any row that shares the primary key.
     */
    public void insert(LimitClaims limitClaims) {
        limitClaimsDao.insertOrReplace(limitClaims);
    }

    public void insertList(List<LimitClaims> limitClaims) {
        limitClaimsDao.insertOrReplaceInTx(limitClaims);
    }

    public void update(List<LimitClaims> limitClaims) {
        limitClaimsDao.updateInTx(limitClaims);
    }

    public void deleteByKey(long id) {
        limitClaimsDao.deleteByKey(id);
    }

    public void deleteMenu(List<LimitClaims> limitClaims) {
        for (int i = 0; i < limitClaims.size(); i++) {
            deleteByKey(limitClaims.get(i).get_id());
        }
    }

    /**
     * Removes every row in one call without loading them first.
     */
    public void deleteAllPermission() {
        limitClaimsDao.deleteAll();
    }

    /**
     * 判断权限是否存在
     */
    public List<LimitClaims> isExist(String name) {
        // Returns the matching rows rather than a boolean; an empty list means the service code
        // has no claim.
        return limitClaimsDao.queryBuilder()
                .where(LimitClaimsDao.Properties.ServiceCode.eq(name))
                .list();
    }

    public List<LimitClaims> queryPermissionList() {
        return limitClaimsDao.queryBuilder()
                .list();
    }
}

/*
 * Stores POI search history through the generated PoiBeanDao, behind a process-wide singleton.
 * Callers get the instance from getInstace and must call initDao before any data method. They then
 * insert, update, delete or list PoiBean rows, and queryDesc returns the rows newest date first.
 */
package com.peldeto.component.dao;

import android.content.Context;

import com.peldeto.component.ComponentApplication;
import com.peldeto.component.bean.mapservice.PoiBean;
import com.peldeto.component.dao.daoutil.DaoSession;
import com.peldeto.component.dao.daoutil.PoiBeanDao;
import com.peldeto.component.library.utils.EmptyUtils;

import java.util.List;

/*********
 * 描述: 查询历史 用于处理DAO操作
 ***************************/
public class MapSearchHistoryDao {
    private Context mContext;
    /**
     * Stays null until initDao runs. Every data method dereferences it, so calling one before
     * initDao throws NullPointerException.
     */
    private PoiBeanDao mPoiBeanDao;

    private MapSearchHistoryDao() {
    }

    private static MapSearchHistoryDao mDao;

    public static MapSearchHistoryDao getInstace() {
        if (mDao == null) {
            synchronized (MapSearchHistoryDao.class) {
                if (mDao == null) {
                    mDao = new MapSearchHistoryDao();
                }
            }
        }
        return mDao;
    }

    /**
     * Runs the lookup once: the first call fetches the DAO from the application's shared
     * DaoSession, and later calls stop at the outer null check. The context's application must be
     * a ComponentApplication, or the cast throws ClassCastException.
     */
    public void initDao(Context c) {
        if (mPoiBeanDao == null) {
            synchronized (MapSearchHistoryDao.class) {
                if (mPoiBeanDao == null) {
                    DaoSession daoSession = ((ComponentApplication) c.getApplicationContext())
                            .getDaoSession();
                    mPoiBeanDao = daoSession.getPoiBeanDao();
                }
            }
        }
    }

    /**
     * Rows matching poiBean's id take poiBean's date, so a POI searched again rises in
     * queryDesc(); poiBean is inserted only when no row has that id.
     */
    public void insertOrUpdate(PoiBean poiBean) {
        List<PoiBean> poiBeans = queryByTypes(poiBean.getId());
        if (EmptyUtils.isNotEmpty(poiBeans)) {
            for (PoiBean stored : poiBeans) {
                stored.setDate(poiBean.getDate());
            }
            update(poiBeans);
        } else {
            insert(poiBean);
        }
    }

    /**
     * insertOrReplace overwrites any row with the same primary key rather than failing.
     */
    public void insert(PoiBean poiBean) {
        mPoiBeanDao.insertOrReplace(poiBean);
    }

    public void update(List<PoiBean> poiBeans) {
        mPoiBeanDao.updateInTx(poiBeans);
    }

    public void deleteByKey(long key) {
        mPoiBeanDao.deleteByKey(key);
    }

    /**
     * Deletes one row per bean by its _id primary key, each through a separate deleteByKey call.
     */
    public void deletePois(List<PoiBean> poiBeans) {
        for (int i = 0; i < poiBeans.size(); i++) {
            deleteByKey(poiBeans.get(i).get_id());
        }
    }

    public void deleteAll() {
        // Loads every row first, then deletes them together in one transaction; an empty table
        // skips the delete.
        List<PoiBean> poiBeans = mPoiBeanDao.queryBuilder().list();
        if (EmptyUtils.isNotEmpty(poiBeans)) {
            mPoiBeanDao.deleteInTx(poiBeans);
        }
    }

    /**
     * Filters on the bean's Id property, not on the _id primary key used by deleteByKey.
     */
    public List<PoiBean> queryByTypes(String id) {
        return mPoiBeanDao.queryBuilder()
                .where(PoiBeanDao.Properties.Id.eq(id))
                .list();
    }

    public List<PoiBean> queryDesc() {
        return mPoiBeanDao.queryBuilder()
                .orderDesc(PoiBeanDao.Properties.Date)
                .list();
    }

}

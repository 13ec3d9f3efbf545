/*
 * Keeps service menu entries in a local table behind a lazily created singleton, whose constructor
 * binds the MenuBeanDao from the application's DaoSession. Entries are looked up by service code
 * and split by their isShow flag into shown and hidden lists. serviceIsable reads that flag to
 * decide whether a service is enabled.
 */
package com.peldeto.component.dao;

import android.content.Context;

import com.peldeto.component.ComponentApplication;
import com.peldeto.component.bean.velservices.MenuBean;
import com.peldeto.component.dao.daoutil.DaoSession;
import com.peldeto.component.dao.daoutil.MenuBeanDao;
import com.peldeto.component.library.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuDao {
    private MenuBeanDao menuBeanDao;
    /**
     * Context from the first getInstence call, which init uses to reach the application.
     */
    private Context mContext;

    private MenuDao(Context context) {
        mContext = context;
        init();
    }

    private static MenuDao loveCarMenuDao;

    /**
     * Creates the instance on the first call without locking. The first context stays bound, so
     * contexts passed on later calls are ignored.
     */
    public static MenuDao getInstence(Context context) {
        if (loveCarMenuDao == null) {
            loveCarMenuDao = new MenuDao(context);
        }
        return loveCarMenuDao;
    }

    public void init() {
        if (menuBeanDao == null) {
            synchronized (MenuDao.class) {
                if (menuBeanDao == null) {
                    DaoSession daoSession = ((ComponentApplication) mContext.getApplicationContext())
                            .getDaoSession();
                    menuBeanDao = daoSession.getMenuBeanDao();
                }
            }
        }
    }

    /**
     * Inserts only entries whose service code has no row yet, and rows already present keep their
     * stored values, including isShow. With 10001 stored and input 10001 and 10019, only 10019 is
     * inserted.
     */
    public void insertOrUpdate(ArrayList<MenuBean> menuBean) {
        for (int i = 0; i < menuBean.size(); i++) {
            List<MenuBean> menuBeans = queryByTypes(menuBean.get(i).getServiceCode());
            if (!EmptyUtils.isNotEmpty(menuBeans)) {
                insert(menuBean.get(i));
            }
        }
    }

    public void insert(MenuBean menuBean) {
        menuBeanDao.insertOrReplace(menuBean);
    }

    public void insertList(List<MenuBean> menuBean) {
        menuBeanDao.insertOrReplaceInTx(menuBean);
    }

    public void update(List<MenuBean> menuBeans) {
        menuBeanDao.updateInTx(menuBeans);
    }

    public void deleteByKey(long id) {
        menuBeanDao.deleteByKey(id);
    }

    public void deleteMenu(List<MenuBean> menuBeans) {
        for (int i = 0; i < menuBeans.size(); i++) {
            deleteByKey(menuBeans.get(i).get_id());
        }
    }

    /**
     * Clears the table without loading rows, unlike the per-bean deleteMenu.
     */
    public void deleteAllMenu() {
        menuBeanDao.deleteAll();
    }

    public List<MenuBean> queryByTypes(String type) {
        return menuBeanDao.queryBuilder()
                .where(MenuBeanDao.Properties.ServiceCode.eq(type))
                .list();
    }

    /**
     * Returns at most 12 shown entries in query order, as a subList view over the queried list.
     * For example, 15 matches give items 0 to 11, and 5 matches give all 5.
     */
    public List<MenuBean> queryIsShowMenuList() {
        List<MenuBean> menuBeans = menuBeanDao.queryBuilder()
                .where(MenuBeanDao.Properties.IsShow.eq(true))
                .list();
        // 最多取前12个
        return menuBeans.subList(0, Math.min(12, menuBeans.size()));
    }

    public List<MenuBean> queryNotShowMenuList() {
        return menuBeanDao.queryBuilder()
                .where(MenuBeanDao.Properties.IsShow.eq(false))
                .list();
    }

    public List<MenuBean> queryMenuList() {
        return menuBeanDao.queryBuilder()
                .list();
    }

    //服务权限
    public boolean serviceIsable(String css) {
        // Only the first matching row's flag counts, and no matching row means the service is
        // treated as disabled.
        List<MenuBean> menuBeans = menuBeanDao.queryBuilder().where(MenuBeanDao.Properties.ServiceCode.eq(css)).list();
        if (menuBeans.size() > 0) {
            return menuBeans.get(0).getIsShow();
        } else {
            return false;
        }
    }
}

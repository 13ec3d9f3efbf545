package com.peldeto.component;

import com.peldeto.component.dao.daoutil.DaoMaster;
import com.peldeto.component.dao.daoutil.DaoSession;
import com.peldeto.component.library.base.BaseApplication;
import com.peldeto.component.library.net.HttpRequestURL;
import com.zaltavex.utils.ActivityUtils;

/**
 * The application: sets the server address of the stored environment at start and gives the
 * greenDAO session of the local database (menus, permissions, POI history).
 */
public class ComponentApplication extends BaseApplication {

    private static final String DB_NAME = "ds_component.db";

    private DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // the web pages' and React Native's call handlers find the top activity and their settings through it
        ActivityUtils.init(this);
        HttpRequestURL.setBaseUrl();
    }

    /**
     * Opens the database on first use; later calls return the same session.
     */
    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, DB_NAME).getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}

package com.peldeto.component;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.peldeto.component.dao.daoutil.DaoMaster;
import com.peldeto.component.dao.daoutil.DaoSession;
import com.peldeto.component.library.base.BaseApplication;
import com.peldeto.component.library.crash.CrashControl;
import com.peldeto.component.library.net.HttpRequestURL;
import com.peldeto.marketingassistant.react.MainRNPackage;
import com.peldeto.marketingassistant.react.SplashScreen;
import com.zaltavex.utils.ActivityUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import ly.count.android.sdk.config.ConfigAdapter;

/**
 * The application: sets the server address of the stored environment at start and gives the
 * greenDAO session of the local database (menus, permissions, POI history). It starts Countly with the app key
 * and server of the environment in assets/common.properties, and as the React Native host it gives the React
 * Native pages (RnPageActivity) their packages.
 */
public class ComponentApplication extends BaseApplication implements ReactApplication {

    /**
     * Renaming this file makes the app open a new, empty database; rows in the old file are no
     * longer read.
     */
    private static final String DB_NAME = "ds_component.db";

    private DaoSession mDaoSession;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // With developer support off, React Native runs the JS bundle shipped in the APK and
            // never contacts a packager server.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // JS can call only the native modules and views of the packages listed here.
            return Arrays.asList(new MainReactPackage(), new MainRNPackage());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // an uncaught exception on any thread is written to crashLog/, toasted, and ends the process
        CrashControl.init(this);
        // the web pages' and React Native's call handlers find the top activity and their settings through it
        ActivityUtils.init(this);
        // Runs in onCreate, before any activity starts.
        HttpRequestURL.setBaseUrl();
        // the JS side begins and ends the analytics sessions (CountlyModule.configSession)
        Properties props = SplashScreen.loadProperties(this);
        // If CURRENT_ENV is missing, env is null, so the lookups become "null_COUNTLY_APP_KEY" and
        // "null_COUNTLY_SERVER" and both return null.
        String env = props.getProperty("CURRENT_ENV");
        new ConfigAdapter.Builder(this, props.getProperty(env + "_COUNTLY_APP_KEY"), props.getProperty(env + "_COUNTLY_SERVER"))
                .enableManualSessionControl()
                .build();
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * Opens the database on first use; later calls return the same session.
     */
    public synchronized DaoSession getDaoSession() {
        // Synchronized so two threads calling at once cannot open two sessions on the same file.
        if (mDaoSession == null) {
            // greenDAO's DevOpenHelper drops and recreates all tables on a schema upgrade, which
            // clears menus, permissions and POI history. The first call also does disk I/O on the
            // calling thread.
            mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, DB_NAME).getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}

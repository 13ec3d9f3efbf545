package com.peldeto.component.library.base;

import android.app.Application;

import com.peldeto.component.library.utils.Utils;

/**
 * The application base: keeps the single instance, initialises the library helpers and holds the
 * flag that tells whether a remote-control operation is running.
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate; it is null until then.
     */
    public static BaseApplication instance;

    /**
     * volatile, so a change made on one thread is seen by readers on other threads.
     */
    private volatile boolean inRcOperation;

    public static BaseApplication getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }

    public boolean isInRcOperation() {
        return inRcOperation;
    }

    public void setInRcOperation(boolean inRcOperation) {
        this.inRcOperation = inRcOperation;
    }

    /**
     * Ends the process; used after a crash has been recorded.
     */
    public void exit() {
        android.os.Process.killProcess(android.os.Process.myPid());
        // Runs only if killProcess returns.
        System.exit(1);
    }
}

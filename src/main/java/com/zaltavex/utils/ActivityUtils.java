/*
 * Keeps an ordered list of weak references to activities, fed by lifecycle callbacks that init
 * registers. Creating or resuming an activity moves it to the end of the list, and destroying it
 * removes it. getTopActivity reads from the end, so the newest live activity that is not finishing
 * wins. The weak references do not keep an activity alive. getApplication throws until init has
 * run, and the other helpers depend on it.
 */
package com.zaltavex.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * Tracks the started activities so code without a screen of its own (the native call handlers) can
 * reach the one on top. The application calls {@link #init(Application)} once.
 */
public class ActivityUtils {

    private static Application application;
    /**
     * Ordered oldest to newest. It holds at most one entry per activity, because moveToTop removes
     * an activity before adding it.
     */
    private static final LinkedList<WeakReference<Activity>> ACTIVITIES = new LinkedList<>();

    public static void init(Application app) {
        // Calling init again with the same Application does nothing, so the callbacks are not
        // registered twice for it.
        if (application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                moveToTop(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                moveToTop(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                remove(activity);
            }
        });
    }

    public static Application getApplication() {
        if (application == null) {
            throw new IllegalStateException("ActivityUtils.init(Application) was not called");
        }
        return application;
    }

    /**
     * The activity created or resumed last that is not destroyed yet, or null.
     */
    public static synchronized Activity getTopActivity() {
        // Walks from newest to oldest and skips cleared references and finishing activities; e.g.
        // with [A, B] where B is finishing, A is returned.
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    private static synchronized void moveToTop(Activity activity) {
        remove(activity);
        ACTIVITIES.add(new WeakReference<>(activity));
    }

    private static synchronized void remove(Activity activity) {
        // Also drops entries whose activity was already collected, so dead references do not pile
        // up.
        ACTIVITIES.removeIf(ref -> ref.get() == null || ref.get() == activity);
    }
}

package ums;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Usage statistics agent. Page visits (resume to pause) and events are appended as JSON records
 * to a cache file in the app's files folder; with the POST_ONSTART policy the cache collected
 * before is uploaded when the first page of a run resumes.
 */
public class UmsAgent {

    public enum LogLevel {
        Verbose, Debug, Info, Warn, Error
    }

    public enum SendPolicy {
        POST_ONSTART
    }

    private static final String CACHE_FILE = "ums_cache.json";
    /** Appends one record at a time, in call order. */
    private static final ExecutorService SAVER = Executors.newSingleThreadExecutor();
    /**
     * Static, so the upload on first resume happens once per process.
     */
    private static boolean sessionStarted;
    private static String currentActivity = "";
    private static long resumeTime;

    private static String cachePath(Context context) {
        return new File(context.getApplicationContext().getFilesDir(), CACHE_FILE).getPath();
    }

    public static synchronized void onResume(Activity activity) {
        if (!sessionStarted) {
            sessionStarted = true;
            if (UmsConstants.mReportPolicy == SendPolicy.POST_ONSTART) {
                // The upload runs on its own thread, while this run's records are appended through
                // SAVER.
                new UploadHistoryLog(cachePath(activity)).start();
            }
        }
        currentActivity = activity.getClass().getName();
        resumeTime = System.currentTimeMillis();
    }

    public static synchronized void onPause(Activity activity) {
        long now = System.currentTimeMillis();
        JSONObject record = new JSONObject();
        try {
            record.put("type", "activity");
            record.put("activity", activity.getClass().getName());
            // Without a prior onResume, resumeTime is 0 and the duration is the whole clock value.
            // Otherwise, e.g. resume at 1000 and pause at 4500 give duration 3500.
            record.put("start_millis", resumeTime);
            record.put("end_millis", now);
            record.put("duration", now - resumeTime);
        } catch (JSONException e) {
            CobubLog.e(UmsConstants.LOG_TAG, e);
        }
        // The single-thread executor appends records in call order, off the caller's thread.
        SAVER.execute(new SaveInfo(record, cachePath(activity)));
    }

    public static synchronized void onEvent(Context context, String eventId) {
        JSONObject record = new JSONObject();
        try {
            record.put("type", "event");
            record.put("event_identifier", eventId);
            // Empty before the first resume of the process.
            record.put("activity", currentActivity);
            record.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            CobubLog.e(UmsConstants.LOG_TAG, e);
        }
        SAVER.execute(new SaveInfo(record, cachePath(context)));
    }
}

package com.peldeto.component.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences helper. {@link #getInstance()} opens the app's default preferences
 * (package name + "_preferences"); {@link #getInstance(String)} a named file.
 */
public final class SPUtils {

    /**
     * Only the name is kept; the file is looked up on each use.
     */
    private final String spName;

    private SPUtils(String spName) {
        this.spName = spName;
    }

    /** Looked up on each use, so a kept instance follows the context given to Utils. */
    private SharedPreferences sp() {
        return Utils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance(Utils.getContext().getPackageName() + "_preferences");
    }

    /**
     * The framework keeps one SharedPreferences a name, so instances of one name share their data.
     */
    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public void put(String key, String value) {
        // apply() updates memory at once, so reads see the value right away; the disk write
        // happens later in the background.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * Writes every entry in one edit.
     */
    public void putMap(Map<String, String> map) {
        SharedPreferences.Editor editor = sp().edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // A null value removes the key, as SharedPreferences treats putString(key, null).
            editor.putString(entry.getKey(), entry.getValue());
        }
        // One apply(), so all entries are stored together.
        editor.apply();
    }

    /**
     * @return the stored text, or null when absent
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        // A key stored under another type makes this throw ClassCastException.
        return sp().getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sp().getLong(key, defaultValue);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key in this file, including keys written through other instances of the
        // same name.
        sp().edit().clear().apply();
    }
}

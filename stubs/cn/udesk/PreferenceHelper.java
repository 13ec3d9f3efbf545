// Stand-in for the Udesk customer-service SDK (cn.udesk), not available here: its preference
// store, kept in the app's shared preferences.
package cn.udesk;

import android.content.Context;

public class PreferenceHelper {

    public static void write(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String readString(Context context, String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
    }
}

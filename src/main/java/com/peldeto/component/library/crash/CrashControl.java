/*
 * Static entry points to the CrashHandler singleton: init installs it as the default
 * uncaught-exception handler, and setCrashExtraInfo passes extra fields on for later reports.
 */
package com.peldeto.component.library.crash;

import android.content.Context;

import com.peldeto.component.library.utils.EmptyUtils;

import java.util.Map;

public class CrashControl {
    public static void init(Context context){
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(context);
    }

    public static void setCrashExtraInfo(Map<String,String> content){
        // Empty input leaves any earlier extra info in place.
        if(EmptyUtils.isNotEmpty(content)){
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.setExtraContent(content);
        }
    }
}

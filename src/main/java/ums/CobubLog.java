package ums;

import android.util.Log;

/**
 * Each level prints only when DebugEnabled is true and DebugLevel is at or below that level. The
 * order is verbose < Debug < Info < Warn < Error. Error always prints once debugging is enabled.
 */
class CobubLog {
    /**
     * Print a verbose level message via Log.
     *
     * @param tag       A log tag.
     * @param classobj  A class to be asked for a canonical name to print.
     * @param msg       A log message.
     */
    public static void v(String tag, Class<?> classobj, String msg) {
        if (!UmsConstants.DebugEnabled)
            return;
        // The empty branch suppresses verbose output for every named level. Verbose prints only
        // when DebugLevel is none of these four.
        if (UmsConstants.DebugLevel == UmsAgent.LogLevel.Debug || UmsConstants.DebugLevel == UmsAgent.LogLevel.Info
                || UmsConstants.DebugLevel == UmsAgent.LogLevel.Warn || UmsConstants.DebugLevel == UmsAgent.LogLevel.Error) {

        } else {
            Log.v(tag, classobj.getCanonicalName() + ": " + msg);
        }
    }

    /**
     * Print a debug level message via Log.
     *
     * @param tag       A log tag.
     * @param classobj  A class to be asked for a canonical name to print.
     * @param msg       A log message.
     */
    public static void d(String tag, Class<?> classobj, String msg) {
        if (!UmsConstants.DebugEnabled)
            return;
        // Debug output prints when DebugLevel is Debug or any level other than the three listed.
        if (UmsConstants.DebugLevel == UmsAgent.LogLevel.Info || UmsConstants.DebugLevel == UmsAgent.LogLevel.Warn
                || UmsConstants.DebugLevel == UmsAgent.LogLevel.Error) {

        } else {
            Log.d(tag, classobj.getCanonicalName() + ": " + msg);
        }
    }

    /**
     * Print a info level message via Log.
     *
     * @param tag       A log tag.
     * @param classobj  A class to be asked for a canonical name to print.
     * @param msg       A log message.
     */
    public static void i(String tag, Class<?> classobj, String msg) {
        if (!UmsConstants.DebugEnabled)
            return;
        // Info is suppressed only by Warn and Error.
        if (UmsConstants.DebugLevel == UmsAgent.LogLevel.Warn || UmsConstants.DebugLevel == UmsAgent.LogLevel.Error) {

        } else {
            Log.i(tag, classobj.getCanonicalName() + ": " + msg);
        }
    }

    /**
     * Print a warn level message via Log.
     *
     * @param tag       A log tag.
     * @param classobj  A class to be asked for a canonical name to print.
     * @param msg       A log message.
     */
    public static void w(String tag, Class<?> classobj, String msg) {
        if (!UmsConstants.DebugEnabled)
            return;

        // Warn is suppressed only when the level is Error.
        if (UmsConstants.DebugLevel == UmsAgent.LogLevel.Error) {

        } else {
            Log.w(tag, classobj.getCanonicalName() + ": " + msg);
        }
    }

    /**
     * Print an error level message via Log.
     *
     * @param tag       A log tag.
     * @param classobj  A class to be asked for a canonical name to print.
     * @param msg       A log message.
     */
    public static void e(String tag, Class<?> classobj, String msg) {
        if (!UmsConstants.DebugEnabled)
            return;
        Log.e(tag, classobj.getCanonicalName() + ": " + msg);
    }

    /**
     * Print the stack trace of an exception.
     *
     * @param tag   A log tag.
     * @param ex    An exception to be processed
     */
    public static void e(String tag, Exception ex) {
        if (!UmsConstants.DebugEnabled)
            return;
        Log.e(tag, ex.toString());
        // The stack trace goes to standard error, not to the log tag used on the line above.
        ex.printStackTrace();
    }
}

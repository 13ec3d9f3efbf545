package ums;

/**
 * Constants for the UMS agent.
 *
 */
public class UmsConstants {

    // Tag for constructing log message
    public static final String LOG_TAG = "UMSAgent";

    // UMSAgent default config
    public static boolean DebugEnabled = false;
    /**
     * With Debug, CobubLog suppresses only verbose messages.
     */
    public static UmsAgent.LogLevel DebugLevel = UmsAgent.LogLevel.Debug;

    public static UmsAgent.SendPolicy mReportPolicy = UmsAgent.SendPolicy.POST_ONSTART;
}

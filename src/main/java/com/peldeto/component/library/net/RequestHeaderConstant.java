/*
 * Gives request header names as string constants: the custom token, userToken, authorrization and
 * channel headers, the O2O channel value, and standard HTTP headers. TOKEN and USER_TOKEN hold the
 * same strings that AccessTokenManager uses as storage keys.
 */
package com.peldeto.component.library.net;

/**
 * RequestHeader解释
 */

public class RequestHeaderConstant {

    /**
     * token令牌
     */
    public static final String TOKEN = "token";

    /**
     * 用户token
     */
    public static final String USER_TOKEN = "userToken";

    /**
     * Basic Authentication
     */
    public static final String AUTHORRIZATION = "authorrization";

    /**
     * 标识channel
     */
    public static final String CHANNEL = "channel";

    /**
     * 访问O2O的渠道
     */
    public final static String CHANNEL_O2O = "O2O";


    /**
     * The standard header names from here down are static but not final, so any code can reassign
     * them at runtime, unlike the final names above.
     */
    public static String CACHE_CONTROL = "Cache-Control";

    public static String ACCEPT = "Accept";

    public static String PRAGMA = "Pragma";

    public static String ACCEPT_ENCODING = "Accept-Encoding";

    public static String COOKIE = "Cookie";

    public static String CONNECTION = "Connection";

    public static String CONTENT_TYPE = "Content-Type";

    public static String CONTENT_LENGTH = "Content-Length";

    public static String USER_AGENT = "User-Agent";
}

/*
 * Names HTTP response headers as static strings. Only ALLOW is final; any code can reassign the
 * others.
 */
package com.peldeto.component.library.net;

/**
 * ResponseHeader 解释
 */

public final class ResponseHeaderConstant {

    public static String SERVER = "Server";

    public static String DATE = "Date";

    public static String CONTENT_TYPE = "Content-Type";

    public static String CONTENT_ENCODING = "Content-Encoding";

    public static String CONTENT_LENGTH = " Content-Length";

    public static String SET_COOKIE = "Set-Cookie";

    public static final String ALLOW = "Allow";

    public static String LAST_MODIFIED = "Last-Modified";

}

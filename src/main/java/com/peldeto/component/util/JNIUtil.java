/*
 * Exposes string values held in a native library. Every method is native and returns a string made
 * by that library, such as server paths, certificate names, passwords or keys. The library is
 * loaded once in the static initializer, before any method can run.
 */
package com.peldeto.component.util;

public class JNIUtil {
    static {
        // If loading fails, UnsatisfiedLinkError is thrown out of class initialization and the
        // class cannot be used.
        System.loadLibrary("CuscSDK_V1_0_0");
    }

    /**
     * 返回IST服务器地址
     */
    public static native String getClientPath();

    /**
     * 返回服务器连接的p12证书名称
     */
    public static native String getP12();

    /**
     * 返回服务器访问证书名称
     */
    public static native String getVisitName();

    /**
     * 返回服务器访问的证书公钥
     */
    public static native String getVisitUser();

    /**
     * 返回DSS服务器PKS证书路径
     */
    public static native String getDSSPKSPath();

    /**
     * 返回DSS服务器连接的PKS证书路径
     */
    public static native String getDSSPKSClientPath();

    /**
     * 返回DSS服务器PKS数据库的打开密码
     */
    public static native String getDSSPKSPass();

    /**
     * 微信登录后台返回用户个人信息，解码所用Key
     */
    public static native String getWX();

    /**
     * app信任证书名称
     */
    public static native String getRootName();

    /**
     * app开启信任证书名称
     */
    public static native String getTrustPath();

    /**
     * 返回JWT-Key
     */
    public static native String getJWT();

    /**
     * 返回DSS服务器PKS数据库的打开密钥
     */
    public static native String getAES();

    /**
     * IST服务器连接的p12证书密钥
     */
    public static native String getKSPass();

    /**
     * IST服务器访问证书使用密码
     */
    public static native String getKSTrustPass();


    /**
     * 获取BKS证书访问密码
     */
    public static native String getBKS();

    public static native String getDBName();
}

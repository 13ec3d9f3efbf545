// Stand-in for the Umeng share SDK (com.umeng.socialize), not available here: the platforms the
// app names.
package com.umeng.socialize.bean;

/**
 * The SDK's enum lists many more platforms than these two.
 */
public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** Package of the platform's own app, which sign-in and share go through. */
    public String getAppPackage() {
        return appPackage;
    }
}

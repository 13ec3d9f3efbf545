/*
 * A crash record that the crash handler fills in and writes as JSON to the crash log. The class
 * has setters and no getters, so whatever writes the record reads the fields directly, and each
 * field name becomes a JSON key. The crash test in MainActivityTest looks for "userName" and
 * "extraContent" in the log, so renaming either field breaks that test.
 */
package com.peldeto.component.library.crash;

import java.util.Map;

/**
 * One crash record: the device, the app version, the stack trace and the extra content the app
 * set, written as JSON to the crash log.
 */
public class CrashBean {

    private String systemType;
    private String time;
    private String userName;
    private String exceptionInfo;
    private String packageName;
    private String deviceManufacturer;
    private String deviceModel;
    private String systemVersion;
    private String sdkVersion;
    private String versionName;
    /**
     * Held as a string, like the SDK version, so the JSON carries it as quoted text rather than as
     * a number.
     */
    private String versionCode;
    private String display;
    private String cpuAbi;
    private Map<String, String> extraContent;

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setExceptionInfo(String exceptionInfo) {
        this.exceptionInfo = exceptionInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public void setExtraContent(Map<String, String> extraContent) {
        // Keeps the caller's map itself, not a copy, so later changes to that map show in the
        // record until it is written.
        this.extraContent = extraContent;
    }
}

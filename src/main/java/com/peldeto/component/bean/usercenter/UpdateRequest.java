/*
 * Carries the fixed platform tag "android" and a version code set at construction; neither field
 * has accessors.
 */
package com.peldeto.component.bean.usercenter;

public class UpdateRequest {

    /**
     * 对应版本标识
     */
    private String systemVersion = "android";

    /**
     * 本地版本号标识
     */
    private int versionCode;

    public UpdateRequest(int versionCode){
        this.versionCode = versionCode;
    }

}

/*
 * Photo constants: activity request codes, extra keys, file name parts, a MIME filter, and int
 * codes for photo slots and click actions.
 */
package com.peldeto.component.constant;

public class PhotoConst {

    /**
     * 0x0101 is 257 and GALLERY_REQUEST_CODE 0x0100 is 256, so the two request codes differ by
     * one.
     */
    public static final int CAMERA_REQUEST_CODE = 0x0101;
    public static final int GALLERY_REQUEST_CODE = 0x0100;
    public static final String IMAGE_URLS = "image_urls";

    public static final String SCREEN_SHOT = "screenshot";
    public static final String SELECT_POSITION = "select_position";
    public static final String SPLASH_IMG = "splash";
    //真实姓名
    public static final String PHOTO_type = "image/*";
    public static final String REALNAME_PHOTO_PATH_NAME = "realname";
    //头像
    public static final String PHOTO_SUFFIX = ".jpg";
    public static final String HEAD_PORTRAIT_NAME = "head";
    /**
     * TYPE_ADD 10 and TYPE_PICTURE 11 stay clear of the CLICK codes 1 to 3 below.
     */
    public static final int TYPE_ADD = 10;
    public static final int TYPE_PICTURE = 11;

    public static final String REAL_NAME_SUCCESS = "success";
    public static final String REAL_NAME_WAITING = "wait";

    public static final int PHOTO_POSITIVE = 0;  //正面照
    public static final int PHOTO_OPPSITIVE = 1; //反面照
    public static final int PHOTO_HAND = 2;      //手持照

    public static final int CLICK_ADD = 1;
    public static final int CLICK_DELETE = 2;
    public static final int CLICK_PICTURE = 3;


}

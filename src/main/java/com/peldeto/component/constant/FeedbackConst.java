/*
 * Int codes for feedback reply state and read state; both groups reuse 0 and 1, so a value means
 * nothing outside its own group.
 */
package com.peldeto.component.constant;

public class FeedbackConst {

    public final static int DEFAULT = -1; //默认标记

    public final static int NO_REPLY = 0; //未回复

    public final static int REPLY = 1; //已回复

    public final static int SEARCH = 2; //回复搜索

    public final static int NO_READ = 0;  //反馈未阅读

    public final static int READ = 1;  //反馈已阅读

}

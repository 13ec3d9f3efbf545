/*
 * Keeps two static, process-wide registries of open activities, one for the car (有车) state and one
 * for the no-car (无车) state, so that every page of one state can be finished at once. Each add,
 * remove, finish-all and reset method touches only its own stack. Finishing does not empty a
 * stack, so callers reset it separately. The class also checks whether this app's process is among
 * the running processes.
 */
package com.peldeto.component.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class ActivityStack {
    /**
     * 装载页面的容器  有车状态
     */
    private static Stack<Activity> activities = new Stack<>();
    /**
     * Second registry, used only by the NoT methods; it follows the same rules as activities and
     * is never mixed with it.
     */
    private static Stack<Activity> noTCarActivityStack = new Stack<>();

    //******************************************************************有车状态的栈管理********************************************************************************

    /**
     * 添加当前activity，入栈有车
     *
     * @param activity 页面
     */
    public static void addToActivityStack(Activity activity) {
        // Membership uses equals, so adding the same activity twice keeps a single entry at its
        // first position.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 从栈中删除当前activity
     *
     * @param activity 页面
     */
    public static void removeActivityFromStack(Activity activity) {
        if (activity == null || activities == null || activities.isEmpty()) {
            return;
        }
        // Iterator.remove drops every equal entry without a ConcurrentModificationException; an
        // activity that is not in the stack is ignored.
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            if (next.equals(activity)) {
                iterator.remove();
            }
        }
    }

    /**
     * 释放所有activity，有车栈
     */
    public static void finishAllActivity() {
        // Only calls finish on each entry; the entries stay in the stack until they are removed or
        // resetStack clears it.
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * 重置栈
     */
    public static void resetStack() {
        activities.clear();
    }

//******************************************************************有车状态的栈管理********************************************************************************

//*************************************************************无车状态的栈管理*****************************************************************************************

    /**
     * 添加当前activity，入栈无车
     *
     * @param activity 页面
     */
    public static void addToActivityOfNoTStack(Activity activity) {
        if (!noTCarActivityStack.contains(activity)) {
            noTCarActivityStack.add(activity);
        }
    }

    /**
     * 从栈中删除当前activity，无车栈
     *
     * @param activity 页面
     */
    public static void removeActivityFromNoTStack(Activity activity) {
        if (activity == null || noTCarActivityStack == null || noTCarActivityStack.isEmpty()) {
            return;
        }
        Iterator<Activity> iterator = noTCarActivityStack.iterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            if (next.equals(activity)) {
                iterator.remove();
            }
        }
    }


    /**
     * 释放所有activity 无车栈
     */
    public static void finishAllOfNoTActivity() {
        for (Activity activity : noTCarActivityStack) {
            activity.finish();
        }
    }

    /**
     * 重置栈 无车栈
     */
    public static void resetOfNoTStack() {
        noTCarActivityStack.clear();
    }

    /**
     * 判断应用进程是否在运行进程列表中
     *
     * @return true 表示找到了本应用的进程
     */
    public static boolean isBackground(Context context) {
        // Returns true when some running process has the same name as this package, which is the
        // default name of the app's main process; a process with a custom name does not match.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isBackGround = false;
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (TextUtils.equals(appProcess.processName, context.getPackageName())) {
                isBackGround = true;
                break;
            }
        }
        return isBackGround;
    }
}

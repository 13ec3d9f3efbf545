/*
 * Takes over uncaught exceptions for the whole process once init has made it the default handler.
 * On a crash it shows a toast from a helper thread and builds a fresh CrashBean with the time,
 * stored user name, extra content, build and package details and the stack traces. It writes that
 * bean as JSON through WriteLogToFile, sleeps three seconds and calls
 * BaseApplication.instance.exit(). init must run before any crash, since the context and log
 * writer are only set there. getCrashLogToServer later reads every file in the log directory back
 * into one JSON array.
 */
package com.peldeto.component.library.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.peldeto.component.library.base.BaseApplication;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.utils.EmptyUtils;
import com.peldeto.component.library.utils.FileIOUtils;
import com.peldeto.component.library.utils.FileUtils;
import com.peldeto.component.library.utils.LogUtils;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.library.R;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final String TAG = CrashHandler.class.getSimpleName();
    private static CrashHandler instance;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private WriteLogToFile logToFile;
    //用来存储设备信息和异常信息
    private CrashBean mCrashBean;
    /**
     * Stored by reference in setExtraContent and read at crash time, so later changes to the
     * caller's map appear in the report.
     */
    private Map<String, String> extraContent;

    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     */
    public void init(Context context) {
        // The application context is kept so the long-lived singleton does not hold an Activity.
        this.mContext = context.getApplicationContext();
        logToFile = new WriteLogToFile();
        logToFile.init(context);
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
    }

    private void handleException(Throwable ex) {

        // A null throwable is only logged here. saveCrashInfoToFile then hits a
        // NullPointerException on it, and its catch writes the report without exceptionInfo.
        if (ex == null) {
            LogUtils.w(TAG, "handleException --> ex==null");
        }
        if (ex != null) {
            ex.printStackTrace();
        }
        // A Toast needs a thread with a Looper, so this thread prepares one and loops while the
        // crashing thread goes on to write the report.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                CustomToast.showShort(R.string.crash_toast);
                Looper.loop();
            }
        }.start();
        //收集设备参数信息
        getDeviceInfo();
        //保存日志文件
        saveCrashInfoToFile(ex);

        // The report is already written; the pause gives the toast time to show before the
        // application exits.
        SystemClock.sleep(3000);
        BaseApplication.instance.exit();
    }


    /**
     * Must run before saveCrashInfoToFile, which adds exceptionInfo to the bean created here.
     */
    private void getDeviceInfo() {

        //客户端运行环境及错误信息
        mCrashBean = new CrashBean();
        mCrashBean.setSystemType("android");
        //错误时间
        mCrashBean.setTime(String.valueOf(new Date().getTime()));
        //用户当前系统账号
        mCrashBean.setUserName(SPUtils.getInstance().getString("username"));
        // what the app set through CrashControl.setCrashExtraInfo
        mCrashBean.setExtraContent(extraContent);

        //设备参数及其他环境信息
        collectCrashDeviceInfo();
        //应用包信息及系统版本信息
        initCrashHead();

    }

    private void saveCrashInfoToFile(Throwable ex) {
        try {
            Writer info = new StringWriter();
            PrintWriter printWriter = new PrintWriter(info);
            ex.printStackTrace(printWriter);
            // Each cause is printed again as a full trace after the top one. For A caused by B
            // caused by C, the text holds A's trace, which already lists B and C, then B's trace,
            // then C's.
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.flush();
            printWriter.close();
            String result = info.toString();
            mCrashBean.setExceptionInfo(result);
            logToFile.writeToFile(new Gson().toJson(mCrashBean));
        } catch (Exception e) {
            // The bean is still written, with exceptionInfo left as it was, which is null for a
            // bean just built.
            LogUtils.e(TAG, "an error occured while writing file...", e);
            logToFile.writeToFile(new Gson().toJson(mCrashBean));
        }
    }


    private void initCrashHead() {
        try {
            PackageManager manager = mContext.getPackageManager();
            // The lookup uses this app's own package name; if it fails, only a log line is written
            // and these fields stay unset.
            PackageInfo pi = manager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                mCrashBean.setPackageName(pi.packageName);
                mCrashBean.setDeviceManufacturer(android.os.Build.MANUFACTURER);
                mCrashBean.setDeviceModel(Build.MODEL);
                mCrashBean.setSystemVersion(Build.VERSION.RELEASE);
                mCrashBean.setSdkVersion(String.valueOf(Build.VERSION.SDK_INT));
                mCrashBean.setVersionName(pi.versionName);
                mCrashBean.setVersionCode(String.valueOf(pi.versionCode));
            }else{
                LogUtils.e(TAG,"Can't get package info");
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG,"Error while collect package info");
        }
    }


    public void setExtraContent(Map<String, String> extraContent) {
        this.extraContent = extraContent;
    }

    /**
     * 收集设备参数信息
     */
    public void collectCrashDeviceInfo() {
        // Only DISPLAY and CPU_ABI are copied from Build's static fields. A failure on one field,
        // such as a null value, is logged and the loop goes on.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                if ("DISPLAY".equals(field.getName())) {
                    mCrashBean.setDisplay(field.get(null).toString());
                } else if ("CPU_ABI".equals(field.getName())) {
                    mCrashBean.setCpuAbi(field.get(null).toString());
                }
            } catch (Exception e) {
                LogUtils.e(TAG,"Error while collect crash info",e);
            }
        }
    }


    /**
     * 读取本地错误日志并合成JSON数组
     * @return 合成后的数据，没有日志文件时为null
     */
    public String getCrashLogToServer(Context context) {

        Gson gson = new Gson();

        String path = getFilePath(context);
        List<File> files = FileUtils.listFilesInDir(path);
        //解析本地日志JSON字符串，获取异常详细信息字段

        if (files != null && files.size() > 0) {
            List<CrashBean> crashBeans = new ArrayList<>();
            for (File file : files) {
                String value = FileIOUtils.readFile2String(file);
                if(EmptyUtils.isEmpty(value)){
                    continue;
                }
                // Gson throws JsonSyntaxException on a file that is not valid JSON, and nothing
                // here catches it.
                CrashBean crashBean = gson.fromJson(value,CrashBean.class);
                crashBeans.add(crashBean);
            }
           // If every file was empty, the list stays empty and the result is "[]", not null.
           return gson.toJson(crashBeans);
        } else {
            return null;
        }
    }

    /**
     * 获取错误日志存放路径
     *
     */
    public String getFilePath(Context context) {
        // External cache is used only when storage is mounted and getExternalCacheDir returns a
        // directory; otherwise the internal files dir is used, and both paths end in the crashLog
        // subdirectory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File filesDir = context.getExternalCacheDir();
            if (filesDir != null) {
                return filesDir.getPath() + "/crashLog";
            }
        }
        return context.getFilesDir().getPath() + "/crashLog";
    }
}

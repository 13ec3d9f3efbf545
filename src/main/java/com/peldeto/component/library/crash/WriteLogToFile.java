/*
 * Appends text to a file named crash_ plus the current time to the second, in the directory
 * CrashHandler.getFilePath picks. init must run first to set that directory.
 */
package com.peldeto.component.library.crash;

import android.content.Context;

import com.peldeto.component.library.utils.LogUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WriteLogToFile {
	/**
	 * Static, so one init sets the directory for every instance.
	 */
	private static String logPath = null; 
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);  // 时间格式
	private static String TAG = WriteLogToFile.class.getSimpleName();
    public void init(Context context) {
		logPath = CrashHandler.getInstance().getFilePath(context);
        
    }
    /**
     * 写入内容到log文件
     * 
     */
    protected void writeToFile(String msg) {
        // Without init, the message is dropped after a log line.
        if (logPath == null) {
        	LogUtils.e(TAG, "logPath == null ，not init LogToFile");
            return;
        }
        String fileName = logPath+"/crash_"+ dateFormat.format(new Date())+".txt";
        File file = new File(logPath);  
        if(!file.exists()){
        	file.mkdirs();  
        }
        BufferedWriter bw = null;  
        try { 
            // Append mode: two writes in the same second land in the same file, one after the
            // other with no separator.
            FileOutputStream fos = new FileOutputStream(fileName, true);
			bw = new BufferedWriter(new OutputStreamWriter(fos)); 
            bw.write(msg);
        } catch (Exception e) {
            e.printStackTrace();  
        } finally {  
            try {  
                if(bw != null)  
                {
                    // Closing the BufferedWriter flushes the text and closes the file stream
                    // beneath it.
                    bw.close();  
                }
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
        }  
    }
}

/*
 * Runs as a thread that uploads the cache file at filePath and deletes it only when the server's
 * reply carries the code "200". The shared read-write lock from CommonUtil is held across the
 * upload call, which keeps SaveInfo threads from rewriting the file meanwhile.
 */
package ums;

import com.peldeto.component.library.base.BaseResponse;
import com.peldeto.component.library.net.HttpResultCallback;

import java.io.File;

class UploadHistoryLog extends Thread {
    String filePath = null;

    public UploadHistoryLog(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public void run() {
        File cacheFile = new File(filePath);
        // Saves wait for the lock, so no record is appended between the upload and the delete.
        CommonUtil.getRwl().writeLock().lock();
        try {
            // With no cache file, nothing is sent and the lock is simply released.
            if (cacheFile.exists()) {
                NetworkUtil.uploadFile(cacheFile, new HttpResultCallback<BaseResponse>() {
                    @Override
                    public void onResultSuccess(BaseResponse data) {
                        // Any other code, an empty result or a failure keeps the file, so its
                        // records stay for a later upload.
                        if (data.getCode().equals("200")) {
                            File cacheFile = new File(filePath);
                            cacheFile.delete();
                        }
                    }

                    @Override
                    public void onResultEmpty() {

                    }

                    @Override
                    public void onResultFailed(String msg) {

                    }
                });
            }
        } finally {
            CommonUtil.getRwl().writeLock().unlock();
        }
    }
}

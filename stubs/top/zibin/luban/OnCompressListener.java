/*
 * Stand-in for the image compression library Luban (top.zibin.luban), which is not served:
 * the callbacks of an asynchronous compression, delivered on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

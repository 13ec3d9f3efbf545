/*
 * Base activity for certificate photo screens. showAlertDialog opens the camera or the gallery.
 * onActivityResult turns the answer into a local path, and compressImage hands the compressed file
 * to the subclass through getCompressImage, or reports a failure through getCompressImageFail. A
 * camera photo goes to a cache file named before the camera starts. That file's path is kept in
 * the saved state, so the result is still found if the activity is recreated meanwhile.
 * finishAndGoHome notifies the main screen and closes the screens on the NoT stack.
 */
package com.peldeto.component.ui.usercenter.realname.auth.not.upload;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.peldeto.component.bean.event.auth.AddtionalCancelEvent;
import com.peldeto.component.constant.PhotoConst;
import com.peldeto.component.library.base.BaseMVPActivity;
import com.peldeto.component.library.base.view.toast.CustomToast;
import com.peldeto.component.library.basemvp.BasePresenter;
import com.peldeto.component.library.utils.FileUtils;
import com.peldeto.component.receiver.BroadcastOperative;
import com.peldeto.component.ui.usercenter.realname.auth.not.ServiceActivateManager;
import com.peldeto.component.util.ActivityStack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 描 述：上传证件照片的基类。showAlertDialog 让用户选择拍照或相册，选中的图片压缩后交给
 * getCompressImage；资料保存在 ServiceActivateManager 中，跨界面共享。
 */
public abstract class UploadActivity<P extends BasePresenter> extends BaseMVPActivity<P> implements IUploadDataView {

    /** FileProvider 的 authority（AndroidManifest 中 SmProvider 的声明） */
    private static final String PROVIDER_AUTHORITY = "com.peldeto.marketingassistant.provider";
    /**
     * Bundle key under which mCameraFile's path survives recreation.
     */
    private static final String STATE_CAMERA_FILE = "upload_camera_file";

    protected ServiceActivateManager serviceActivateManager;
    /**
     * File the current camera capture is written to. It is null until the camera is first opened.
     */
    private File mCameraFile;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        serviceActivateManager = ServiceActivateManager.getInstance(this);
        // Restores the capture target. Without it, a camera result reaching a recreated activity
        // would have no path and end in 未获取到图片.
        if (savedInstanceState != null && savedInstanceState.getString(STATE_CAMERA_FILE) != null) {
            mCameraFile = new File(savedInstanceState.getString(STATE_CAMERA_FILE));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, mCameraFile.getPath());
        }
    }

    /**
     * 压缩后的图片
     */
    public abstract void getCompressImage(File file);

    /**
     * 图片读取或压缩失败
     */
    public abstract void getCompressImageFail(String msg);

    /**
     * 选择图片来源：拍照 / 相册
     */
    public void showAlertDialog() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    // which is the tapped row: 0 opens the camera, and any other row opens the
                    // gallery.
                    dialog.dismiss();
                    if (which == 0) {
                        openCamera();
                    } else {
                        openGallery();
                    }
                })
                .show();
    }

    private void openCamera() {
        File dir = new File(getCacheDir(), PhotoConst.REALNAME_PHOTO_PATH_NAME);
        // mkdirs runs only when the folder is missing. If it fails, the method stops before a file
        // or URI is created.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            CustomToast.showShort("无法保存照片");
            return;
        }
        // Named by the current time in milliseconds, so each capture gets a new file rather than
        // overwriting the last one.
        mCameraFile = new File(dir, System.currentTimeMillis() + PhotoConst.PHOTO_SUFFIX);
        // The camera app writes through a content URI. The authority must match a FileProvider
        // declared for this app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, PROVIDER_AUTHORITY, mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo into that URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, PhotoConst.CAMERA_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            CustomToast.showShort("未找到相机");
        }
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PhotoConst.PHOTO_type);
        try {
            startActivityForResult(intent, PhotoConst.GALLERY_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            CustomToast.showShort("未找到相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks end silently, with no fail callback.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == PhotoConst.CAMERA_REQUEST_CODE) {
            // A camera result carries no data, because the photo sits in the file named before the
            // camera started.
            path = mCameraFile == null ? null : mCameraFile.getPath();
        } else if (requestCode == PhotoConst.GALLERY_REQUEST_CODE) {
            path = data == null ? null : pathOf(data.getData());
        } else {
            // Other request codes are left alone after super has seen them.
            return;
        }
        // An empty path is reported to the subclass without a toast, unlike a compression error.
        if (TextUtils.isEmpty(path)) {
            getCompressImageFail("未获取到图片");
            return;
        }
        compressImage(path);
    }

    /**
     * 相册返回的 Uri：file 直接取路径，content 复制到缓存目录
     */
    private String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        // file: URIs are read in place.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other schemes, such as content:, are copied into the camera photo folder, because the
        // compressor is given a file path.
        File dir = new File(getCacheDir(), PhotoConst.REALNAME_PHOTO_PATH_NAME);
        File copy = new File(dir, System.currentTimeMillis() + PhotoConst.PHOTO_SUFFIX);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // A null stream or a folder that cannot be created gives null, which onActivityResult
            // reports as 未获取到图片.
            if (in == null || (!dir.isDirectory() && !dir.mkdirs())) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return copy.getPath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    private void compressImage(String path) {
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .filter(p -> !(TextUtils.isEmpty(p) || p.toLowerCase().endsWith(".gif")))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The result can arrive after the user has left, so a finishing activity
                        // ignores it.
                        if (!isFinishing()) {
                            getCompressImage(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast and the fail callback both come only while the activity is not
                        // finishing.
                        if (!isFinishing()) {
                            CustomToast.showShort("图片读取失败，请重新选择");
                            getCompressImageFail(e.getMessage());
                        }
                    }
                })
                .launch();
    }

    /**
     * 上传认证资料的结果（UploadDataPresenter），不提交资料的界面无需处理
     */
    @Override
    public void onUploadDataFailed(String errMsg) {
        hideLoading();
    }

    @Override
    public void onUploadDataSuccess(String msg) {
        hideLoading();
    }

    public String fileToBase64(File file) {
        return FileUtils.fileToBase64(file);
    }

    /**
     * 取消激活后回到首页：首页重新显示未认证入口，关闭认证流程的界面
     */
    public void finishAndGoHome() {
        // Tells the main screen that authentication was cancelled before the screens close.
        BroadcastOperative.INSTANCE.sendMainBroadcast(this, new AddtionalCancelEvent(true));
        // Closes every screen registered on the NoT stack, then this one.
        ActivityStack.finishAllOfNoTActivity();
        finish();
    }
}

package com.zaltavex.jsbridge.lib.tencentx5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.zaltavex.jsbridge.lib.engine.ext.INavigatorSetter;
import com.zaltavex.jsbridge.lib.tencentx5.config.IWebPageView;

import java.io.File;

/**
 * Chrome client of the X5 pages: reports loading progress and the page title to the host, shows a
 * page's video full screen, and opens the picker (gallery or camera) when the page asks for a file.
 * The host delivers the picker's result (request code {@link #FILE_CHOOSER_REQUEST}) to
 * getUploadMessage / getUploadMessages.
 */
public class X5BridgeWebChromeClient extends WebChromeClient {

    public static final int FILE_CHOOSER_REQUEST = 0;

    private final Activity activity;
    private final IWebPageView pageView;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessages;
    private Uri imageUri;
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    public X5BridgeWebChromeClient(Activity activity) {
        // The activity serves as page view only when it implements IWebPageView. Otherwise
        // pageView is null, so progress is not reported and full-screen video is refused.
        this(activity, activity instanceof IWebPageView ? (IWebPageView) activity : null);
    }

    public X5BridgeWebChromeClient(Activity activity, IWebPageView pageView) {
        this.activity = activity;
        this.pageView = pageView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (pageView != null) {
            pageView.startProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The page view is asked first, then the activity. When neither can set a title, received
        // titles are dropped.
        INavigatorSetter setter = pageView instanceof INavigatorSetter ? (INavigatorSetter) pageView
                : activity instanceof INavigatorSetter ? (INavigatorSetter) activity : null;
        // Titles that look like an address or a file name are kept out of the title bar. That
        // covers anything starting with "http" or "file:", or containing ".html". Null and empty
        // titles are skipped too.
        if (setter != null && title != null && !title.isEmpty() && !title.startsWith("http")
                && !title.startsWith("file:") && !title.contains(".html")) {
            setter.setTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Without a page view there is nowhere to put the video. The engine is told at once that
        // the view is hidden, so it does not wait.
        if (pageView == null) {
            callback.onCustomViewHidden();
            return;
        }
        // Only one full-screen view at a time. A second request is refused the same way, and the
        // first one stays.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The screen turns landscape before the view is added. customView is set only here, and
        // only when pageView is non-null, so onHideCustomView can use pageView without a check.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        pageView.fullViewAddView(view);
        customView = view;
        customViewCallback = callback;
        pageView.showVideoFullView(true);
    }

    @Override
    public void onHideCustomView() {
        // Nothing is shown, so a repeated hide does nothing.
        if (customView == null) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        customView.setVisibility(View.GONE);
        FrameLayout fullView = pageView.getVideoFullView();
        if (fullView != null) {
            fullView.removeView(customView);
        }
        customView = null;
        pageView.showVideoFullView(false);
        // The callback is cleared after use, so the engine hears about the hide only once.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    /** Whether a page's video is shown full screen now. */
    public boolean inCustomView() {
        return customView != null;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        uploadMessage = callback;
        openChooser(acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                     FileChooserParams params) {
        uploadMessages = callback;
        String[] types = params == null ? null : params.getAcceptTypes();
        openChooser(types != null && types.length > 0 ? types[0] : null);
        // Returning true promises the engine that the callback will be answered. A failed launch
        // still answers it, through cancelUpload.
        return true;
    }

    private void openChooser(String acceptType) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(acceptType == null || acceptType.isEmpty() ? "image/*" : acceptType);
        Intent chooser = Intent.createChooser(pick, null);
        Intent camera = cameraIntent();
        if (camera != null) {
            // The camera capture is offered as an extra entry beside the content pickers. If no
            // capture file could be prepared, it is left out.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        try {
            activity.startActivityForResult(chooser, FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            cancelUpload();
        }
    }

    /** A camera capture into the cache, whose file becomes getImageUri; null if that fails. */
    private Intent cameraIntent() {
        try {
            File dir = new File(activity.getCacheDir(), "web_upload");
            // If the folder is missing and cannot be made, the camera entry is skipped rather than
            // failing the pick.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            // The authority "<package>.provider" must match a FileProvider the app declares. A
            // file outside its paths throws IllegalArgumentException, which is caught below and
            // clears imageUri.
            imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photo);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The camera app needs write access to the content Uri to save the photo into the
            // file.
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return camera;
        } catch (IllegalArgumentException e) {
            imageUri = null;
            return null;
        }
    }

    /**
     * Both callbacks get null and are cleared, which releases the page's file input.
     */
    private void cancelUpload() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessages != null) {
            uploadMessages.onReceiveValue(null);
            uploadMessages = null;
        }
    }

    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public ValueCallback<Uri[]> getUploadMessages() {
        return uploadMessages;
    }

    public void setUploadMessages(ValueCallback<Uri[]> uploadMessages) {
        this.uploadMessages = uploadMessages;
    }

    /** The camera photo's Uri, for a pick that came back without data. */
    public Uri getImageUri() {
        return imageUri;
    }
}

package com.zaltavex.jsbridge.lib.tencentx5.config;

import android.view.View;
import android.widget.FrameLayout;

/**
 * The page that hosts an X5BridgeWebView, as the web chrome client drives it: progress, full-screen
 * video.
 */
public interface IWebPageView {

    /**
     * May return null; the chrome client then skips removing the video view from it.
     */
    FrameLayout getVideoFullView();

    void hindProgressBar();

    void startProgress(int newProgress);

    void addImageClickListener();

    void fullViewAddView(View view);

    void showVideoFullView(boolean isShow);
}

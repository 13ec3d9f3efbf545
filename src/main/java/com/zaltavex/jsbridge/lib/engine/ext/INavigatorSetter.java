package com.zaltavex.jsbridge.lib.engine.ext;

/**
 * What a web page may change in the native title bar of its host.
 */
public interface INavigatorSetter {

    void setLeft(String leftText);

    void setTitle(String title);

    void hiddenNavigationImage(boolean isShow);

    void close();

    void setHeaderBackgroundColor(String color);
}

/*
 * Exposes TextForAndroid to React Native under the name RTCTextView, creating each instance with
 * the themed context.
 */
package com.peldeto.marketingassistant.react.view.manager;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.peldeto.marketingassistant.react.view.widget.TextForAndroid;

//Text ViewManager
public class TextManager extends SimpleViewManager<TextForAndroid> {
  //标准函数，返回JS调用的组件 string 名称
  @Override
  public String getName() {
    // JS code must refer to the native component by this exact string.
    return "RTCTextView";
  }

  //重写createViewInstance 方法，创建 View 的实例
  @Override
  protected TextForAndroid createViewInstance(ThemedReactContext reactContext) {
    return new TextForAndroid(reactContext);
  }
}

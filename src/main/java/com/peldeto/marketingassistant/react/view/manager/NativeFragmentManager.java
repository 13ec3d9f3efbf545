/*
 * Registers a React Native view named BaseReactNativeFragment that hosts a DSMainFragment inside
 * an inflated layout. After every prop update it posts two main-thread tasks: one replaces the
 * fragment in R.id.ds_main_fragment, and one measures and lays out the view by hand. The "refresh"
 * command repeats the layout step after 300 ms. The fragment is placed through the current
 * activity of the last context passed to createViewInstance.
 */
package com.peldeto.marketingassistant.react.view.manager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.peldeto.component.ui.main.DSMainFragment;
import com.peldeto.marketingassistant.R;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class NativeFragmentManager extends SimpleViewManager {
  private final String TAG = "react-native-fragment";
  private final String REACT_FRAGMENT_VIEW = "BaseReactNativeFragment";
  private final int COMMAND_TEST_FRAGMENT = 100;
  private final int COMMAND_LOAD_FRAGMENT = 200;
  //上下文对象
  private ThemedReactContext mContext;

  @Override
  public String getName() {
    return REACT_FRAGMENT_VIEW;
  }

  @Nonnull
  @Override
  protected View createViewInstance(@Nonnull ThemedReactContext reactContext) {
    mContext = reactContext;
    //load layout
    LinearLayout v = (LinearLayout) LayoutInflater.from(reactContext).inflate(R.layout.layout, null);

    return v;
  }

  //绑定方法
  @Override
  public Map<String, Integer> getCommandsMap() {
    // Maps JS command names to ids; only the refresh id is handled in receiveCommand.
    HashMap<String, Integer> commandsMap = new HashMap<>();
    commandsMap.put("refresh", COMMAND_TEST_FRAGMENT);
    commandsMap.put("firstLoad", COMMAND_LOAD_FRAGMENT);
    return commandsMap;
  }


  @Override
  public void receiveCommand(@Nonnull final View root, int commandId, ReadableArray args) {
    if (commandId == COMMAND_TEST_FRAGMENT) {
      root.postDelayed(new Runnable() {
        @Override
        public void run() {
          //手动触发重绘
          reLayout(root);
        }
      }, 300);
    }
  }


  private void createTestFragment() {
    //create a fragment which loads one of the fragment
    DSMainFragment testFragment = new DSMainFragment();

    if (mContext != null) {
      Activity                parent   = mContext.getCurrentActivity();
      // The current activity must be an AppCompatActivity for the support FragmentManager cast to
      // succeed.
      FragmentManager         fm       = ((AppCompatActivity) parent).getSupportFragmentManager();
      FragmentTransaction     ft       = fm.beginTransaction();
      //find fragment container frame
      ft.replace(R.id.ds_main_fragment,testFragment).commitNowAllowingStateLoss();
    }
  }


  @Override
  protected void onAfterUpdateTransaction(final View view) {
    super.onAfterUpdateTransaction(view);
    //load native Fragment
    view.postDelayed(new Runnable() {
      @Override
      public void run() {
        createTestFragment();
      }
    }, 0);
    //relayout
    view.postDelayed(new Runnable() {
      @Override
      public void run() {
        reLayout(view);
      }
    }, 0);
  }


  public void reLayout(final View view) {
    // Re-measures at the view's current measured size (for example, 1080 by 600 becomes EXACTLY
    // specs of 1080 and 600), then lays the view out and notifies global layout listeners.
    view.measure(
            View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
    view.layout(0, 0, view.getRight(), view.getBottom());
    view.getViewTreeObserver().dispatchOnGlobalLayout();
  }
}

/*
 * Shows a launch dialog with a static image, then, when asked to hide, fetches a power-on
 * animation from a CMS endpoint and plays it before closing. show() builds the dialog and stores
 * its views in static fields. hide() starts getAnimationDetail only while that dialog is showing;
 * it reads the domain from common.properties, fetches JSON off the main thread, and calls either
 * showVideo or hideDialog. showVideo reveals the image or video and schedules hideDialog after
 * time seconds, and hideDialog dismisses the dialog, clears it and requests missing permissions.
 * Because all state is static, one splash exists at a time and show() must run before hide().
 */
package com.peldeto.marketingassistant.react;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.peldeto.component.library.utils.StringUtils;
import com.peldeto.marketingassistant.R;
import com.tencent.mm.opensdk.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen {

  /**
   * The single splash dialog; set by show() and cleared by hideDialog(), and every hide path
   * checks that it is showing before acting.
   */
  private static Dialog mSplashDialog;
  /**
   * Weak, so the splash does not keep the activity alive; lets hide(null) and hideDialog(null)
   * fall back to the activity passed to the last show().
   */
  private static WeakReference<Activity> mActivity;
  /**
   * These view fields are assigned in show() and read by getAnimationDetail and showVideo, so
   * those must not run before show() has built the layout.
   */
  private static RelativeLayout view;
  private static ImageView imageView;
  private static ImageView powerOnPicView;
  public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
  static Bitmap bitmap;
  private static VideoView videoView;
  /**
   * Seconds the animation stays on screen, taken from the response; it is 0 until a response sets
   * it, which makes showVideo hide with no delay.
   */
  private static int time = 0;
  /**
   * 隐藏启动屏
   */
  public static void hide(Activity activity) {
    // A null activity falls back to the one remembered by show(); if that one was collected,
    // nothing happens.
    if (activity == null) {
      if (mActivity == null) {
        return;
      }
      activity = mActivity.get();
    }

    if (activity == null) {
      return;
    }
    final Activity _activity = activity;
    _activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
       // The query starts only while the splash is showing, so a second hide() after hideDialog()
       // does nothing.
       if (mSplashDialog != null && mSplashDialog.isShowing()) {
          getAnimationDetail(_activity);
        }
      }
    });

  }


  /**
   * 显示启动屏
   *
   * @param themeResId 启动屏对应的样式id
   */
  public static void show(Activity activity, final int themeResId, final Resources resources) {
    if (activity == null) {
      return;
    }

    // Stored before posting, so a hide(null) issued right after show() can still find the
    // activity.
    mActivity = new WeakReference<Activity>(activity);
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Skips building the dialog if the activity is already finishing, leaving mSplashDialog as
        // it was.
        if (!activity.isFinishing()) {
          mSplashDialog = new Dialog(activity, themeResId);
          mSplashDialog.getWindow().setSoftInputMode(
                  WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
          // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep an opaque status
          // bar.
          if (Build.VERSION.SDK_INT >= 19) {
            mSplashDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
          }
          view = (RelativeLayout) View.inflate(activity, R.layout.activity_launch, null);
          imageView = (ImageView) view.findViewById(R.id.launchPic);
          powerOnPicView = (ImageView) view.findViewById(R.id.power_on_pic);
          videoView = (VideoView) view.findViewById(R.id.videoView);
          // Only the launch image starts visible; showVideo later reveals one of these two
          // animation views.
          videoView.setVisibility(View.GONE);
          powerOnPicView.setVisibility(View.GONE);
          Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.lanuch);
          BitmapDrawable TileMe = new BitmapDrawable(resources, bitmap);
          TileMe.setGravity(android.view.Gravity.TOP);
          TileMe.setDither(true);
          imageView.setImageDrawable(TileMe);
          mSplashDialog.setContentView(view);
          // Not cancelable, so the back key cannot close it; only hideDialog dismisses it.
          mSplashDialog.setCancelable(false);
          if (!mSplashDialog.isShowing()) {
            mSplashDialog.show();
          }
        }
      }
    });
  }


  /**
   * 查询开机动画
   * @param activity
   */
  public static void getAnimationDetail(final Activity activity) {
    // The network fetch runs in doInBackground, while onPostExecute runs on the main thread, where
    // the dialog views may be touched.
    new AsyncTask<Void, Void, String>() {
      @Override
      protected void onPreExecute() {
        super.onPreExecute();
      }

      @Override
      protected String doInBackground(Void... params) {
        return getJson(activity);
      }

      @Override
      protected void onPostExecute(String result) {
        System.out.println("查询开机动画结果"+result);
        // 根据返回结果展示开机动画，否则关闭启动屏
        if (!StringUtils.isEmpty(result)) {
          try {
            JSONObject paramsJson = new JSONObject(result);
            // Needs status "200" and a non-empty data field; any other reply closes the splash
            // without an animation.
            if ("200".equals(paramsJson.optString("status")) && !StringUtils.isEmpty(paramsJson.optString("data"))) {
              JSONObject dataJson = new JSONObject(paramsJson.opt("data").toString());
              // For example, data {"time":"3","type":"img","url":...} gives time 3, loads the
              // image with Glide, and the splash closes 3000 ms after showVideo runs.
              time = Integer.valueOf(dataJson.opt("time").toString());
              // Only the exact type "img" is treated as an image; every other type is handed to
              // the VideoView as a URI.
              if ("img".equals(dataJson.opt("type").toString())) {
                Glide.with(activity.getApplicationContext()).load(dataJson.opt("url").toString()).into(powerOnPicView);
              } else {
                videoView.setVideoURI(Uri.parse(dataJson.opt("url").toString()));
              }
              showVideo(activity, com.peldeto.marketingassistant.R.style.SplashScreen_SplashTheme, dataJson.opt("type").toString());
            } else {
              hideDialog(activity);
            }
          } catch (JSONException e) {
            hideDialog(activity);
            e.printStackTrace();
          }
        } else {
          hideDialog(activity);
        }
      }
    }.execute();
  }

  private static String getJson(Activity activity) {
    Properties props = loadProperties(activity.getApplicationContext());
    // CURRENT_ENV selects which domain key is read; for example, a value of TEST looks up
    // TEST_CMS_DOMAIN.
    String currentEnv = props.getProperty("CURRENT_ENV");
    String urlDomain = props.getProperty(currentEnv + "_CMS_DOMAIN");
    // 查询地址
    String URLStr = urlDomain+"/api/v1/animation/detail";
    try {
      OkHttpClient okHttpClient = new OkHttpClient();
      Request request = new Request.Builder().url(URLStr).get().build();
      // A blocking call, workable only because getJson runs from doInBackground; the body is
      // returned whatever the HTTP status, and the status check happens later on the JSON.
      final Response response = okHttpClient.newCall(request).execute();
      String responseData = response.body().string();
      Log.e("接收数据", responseData);
      return responseData;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Any failure to open or parse the asset is logged and yields an empty Properties, so later
   * lookups return null.
   */
  public static Properties loadProperties(Context context) {
    Properties props = new Properties();
    try {
      InputStream in = context.getAssets().open("common.properties");
      props.load(in);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return props;
  }

  /**
   * Swaps the static launch image for the chosen animation view, then schedules hideDialog; does
   * nothing if the activity is finishing.
   */
  public static void showVideo(Activity activity,final int themeResId,String type) {
    if (!activity.isFinishing()){
      if ("img".equals(type)) {
        imageView.setVisibility(View.GONE);
        powerOnPicView.setVisibility(View.VISIBLE);
      } else {
        imageView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.start();
      }
      // The delay is time in milliseconds; for example, time 5 closes the dialog 5000 ms later.
      // Posting on imageView keeps the callback on the main thread.
      imageView.postDelayed(new Runnable() {
        public void run() {
          hideDialog(activity);
        }
      }, time*1000);
    }
  }

  /**
   * Keeps navigation inside the WebView by loading every link itself and returning true, and calls
   * imgReset when a page finishes.
   */
  private static class MyWebViewClient extends WebViewClient {
    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      imgReset();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
    }
  }


  private static void imgReset() {
  }

  /**
   * 显示启动屏
   */
  public static void show(Activity activity, final boolean fullScreen, final Resources resources) {
    // The fullScreen argument is not read; every call uses SplashScreen_SplashTheme.
    int resourceId = R.style.SplashScreen_SplashTheme;
    show(activity, resourceId,resources);
  }

  public static void show(Activity activity) {
  }

  /**
   * 隐藏启动屏
   */
  public static void hideDialog(Activity activity) {
    // Same null fallback as hide(), so callers without an activity reference can still close the
    // splash.
    if (activity == null) {
      if (mActivity == null) {
        return;
      }
      activity = mActivity.get();
    }

    if (activity == null) {
      return;
    }
    final Activity _activity = activity;
    _activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (mSplashDialog != null && mSplashDialog.isShowing()) {
          boolean isDestroyed = false;
          // isDestroyed exists only from API 17; on older versions the activity is treated as not
          // destroyed.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isDestroyed = _activity.isDestroyed();
          }
          // Dismissal is skipped for a finishing or destroyed activity, but the field is cleared
          // either way, so later hides are no-ops.
          if (!_activity.isFinishing() && !isDestroyed) {
            mSplashDialog.dismiss();
          }
          mSplashDialog = null;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            // 0 is PackageManager.PERMISSION_GRANTED, so only permissions not yet granted are
            // collected.
            if (ActivityCompat.checkSelfPermission(_activity.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
              permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (ActivityCompat.checkSelfPermission(_activity.getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
              permissions.add("android.permission.ACCESS_FINE_LOCATION");
            }
            if (permissions.size() != 0) {
              // Requested only when at least one is missing; the answer arrives in the activity's
              // onRequestPermissionsResult with request code 123.
              _activity.requestPermissions(permissions.toArray(new String[permissions.size()]), 123);
            }
          }
        }
      }
    });
  }
}

/*
 * Starts Backend and launches MainActivity, passing the app.token system property as a token when
 * it is set. The activity is captured twice, once right after setup and once after about five
 * seconds of sleeping and idling the main looper. The run then follows the chain of started
 * activities, building each from the Intent the previous one launched, idling two seconds and
 * capturing it, until one starts nothing. show captures the window and every showing dialog
 * through shoot, which draws the view tree to a PNG and prints the visible text. The shared shots
 * counter numbers the files in capture order.
 */
package com.peldeto.marketingassistant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeto.marketingassistant.activity.MainActivity;

import stub.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (see README): launches the manifest's launcher under Robolectric, follows the screens it
 * opens, writes a PNG of each under target/screens and prints each screen's visible text. Not a test: surefire
 * runs it only when named with -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    /**
     * Counts the images written across all show calls, so file names sort in capture order.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        Backend.start();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.peldeto.marketingassistant", MainActivity.class.getName());
        String token = System.getProperty("app.token");
        if (token != null) {
            intent.putExtra(MainActivity.EXTRA_TOKEN, token);
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        show(activity);
        // Twenty rounds of a 250 ms sleep then a one-second looper idle let background results
        // reach the main thread before the second capture.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(250);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        show(activity);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Ends at the first activity that starts nothing or starts an Intent without an explicit
        // component, since Class.forName needs the component's class name.
        while (next != null && next.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity opened = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            show(opened);
            next = Shadows.shadowOf(opened).getNextStartedActivity();
        }
    }

    /** Writes the activity's window, and each dialog showing over it, as a PNG and prints the visible text. */
    private void show(Activity activity) throws Exception {
        shoot(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        // getShownDialogs lists every dialog shown so far, so only those still showing are
        // captured; they share one name suffix and differ by the counter.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shoot(activity.getClass().getSimpleName() + "-dialog", dialog.getWindow().getDecorView());
            }
        }
    }

    private void shoot(String name, View root) throws Exception {
        // A root with width 0 has never been laid out, so it is measured and laid out at 720×1280
        // before drawing; otherwise its own size is kept.
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the images land under the process's working directory.
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third capture, taken of MainActivity, is written as
        // 03-MainActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("== screen " + file + "\n" + text);
    }

    private static void collectText(View view, StringBuilder text) {
        // Hidden views are skipped with their whole subtree. Non-empty TextView texts are appended
        // one per line in depth-first order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

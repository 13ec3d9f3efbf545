/*
 * Tests MainActivity as the launcher and as the native side that the React Native screens call:
 * splash timing, the token modules, payment and navigation, Countly, the usage-statistics cache
 * and the crash handler. Each test starts and resets the Backend and builds MainActivity. Where
 * JavaScript would be involved, it builds a ReactApplicationContext resumed on that activity, so
 * the modules have a current activity. Results are polled with LoveCarRig.await, because they
 * arrive only after backend replies or after looper time.
 */
package com.peldeto.marketingassistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.JavaScriptModule;
import com.peldeto.component.library.crash.CrashControl;
import com.peldeto.component.library.crash.CrashHandler;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.ui.dstravelmap.searchpoi.DSMapSearchActivity;
import com.peldeto.component.ui.lovecar.LoveCarRig;
import com.peldeto.component.ui.lovecar.flowquery.FlowQueryActivity;
import com.peldeto.marketingassistant.R;
import com.peldeto.marketingassistant.react.view.modules.CountlyModule;
import com.peldeto.marketingassistant.react.view.modules.NavigateToCarInterModule;
import com.peldeto.marketingassistant.react.view.modules.PayModule;
import com.peldeto.marketingassistant.react.view.modules.SetTokenModule;

import ums.UmsAgent;

import stub.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void launcherShowsSplashOverItsContentUntilTheAnimationTimeIsOver() {
        // Built without a token, so the test covers the plain launcher start.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.ds_main_fragment));
        Dialog splash = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeps the last shown dialog that contains the launch picture, so splash ends as the
            // newest such dialog.
            splash = dialog.findViewById(R.id.launchPic) != null ? dialog : splash;
        }
        assertNotNull(splash);
        // An effectively final copy, so the lambda can capture it.
        Dialog shown = splash;
        // the stand-in's animation is shown for its time (seconds of looper time), then the splash closes
        LoveCarRig.await(() -> {
            // Each poll moves looper time on by one second, so the splash's delayed close fires
            // without a real wait.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            return !shown.isShowing();
        });
    }

    @Test
    public void reactNativeTokenCallsOpenTheCarsDeepLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(activity);
        SetTokenModule module = new SetTokenModule(context);
        // Sets the token first; the next call asks for the VIN that belongs to this token.
        module.initDsToken(LoveCarRig.TOKEN);
        String path = "cusc://o2o:9999/O2OSchemeRoute?cuscO2OPage=activate_status&cuscO2OParams=";
        module.getVinByToken(LoveCarRig.TOKEN, path);
        Intent[] opened = new Intent[1];
        LoveCarRig.await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // the main page also reports its load status to the host through a ds:// link
            while (next != null && !(next.getDataString() + "").startsWith("cusc:")) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            opened[0] = next;
            return next != null;
        });
        // The module appends a JSON object with the VIN and carType "1" to the path, which ends in
        // an empty cuscO2OParams value.
        assertEquals(path + "{\"vin\":\"" + LoveCarRig.VIN + "\",\"carType\":\"1\"}", opened[0].getDataString());
        // A non-null result means some activity of the app accepts the built link.
        assertTrue(opened[0].resolveActivity(activity.getPackageManager()) != null);
    }

    @Test
    public void paymentEndsUnpaidAndAnEmptyLinkOpensNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, loggedIn()).setup().get();
        List<Object[]> emitted = new ArrayList<>();
        ReactApplicationContext context = jsContext(emitted);
        context.onHostResume(activity);
        List<Object> answers = new ArrayList<>();
        // The callback keeps only the first argument each time it is called.
        new PayModule(context).startPay("wechat", "order-1", args -> answers.add(args[0]));
        assertEquals("支付调起成功", answers.get(0));
        assertEquals(1, emitted.size());
        assertEquals("payResult", emitted.get(0)[0]);
        // One payResult event with "unpaid" is expected, emitted through the recording JS proxy.
        assertEquals("unpaid", emitted.get(0)[1]);

        // With this check on, startActivity throws when no activity resolves the intent, so either
        // path call fails the test if it tries to open something.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        new NavigateToCarInterModule(context).path("");
        new NavigateToCarInterModule(context).path("nothing://handles/this");
    }

    @Test
    public void countlySessionAndEventReachTheStandIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, loggedIn()).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(activity);
        CountlyModule module = new CountlyModule(context);
        // The session is configured with "0" before the event and "1" after it; the test expects a
        // begin_session of "1" in the records.
        module.configSession("0");
        module.recordEvent("open_love_car", "{\"vin\":\"" + LoveCarRig.VIN + "\"}");
        module.configSession("1");
        // Waits for the event's key in the Backend's countly records before reading them whole.
        LoveCarRig.await(() -> Backend.records("countly").contains("\"key\":\"open_love_car\""));
        String received = Backend.records("countly");
        assertTrue(received, received.contains("\"app_key\":\"carowner-test\",") && received.contains("\"begin_session\":\"1\""));
        assertTrue(received, received.contains("\"segmentation\":{\"vin\":\"" + LoveCarRig.VIN + "\"}"));
    }

    @Test
    public void placeSearchEventsAreUploadedWhenTheNextRunStarts() throws Exception {
        // The logged-in main page runs first, as it does in the app.
        Robolectric.buildActivity(MainActivity.class, loggedIn()).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DSMapSearchActivity.class)
                .putExtra("latlon_point", new LatLonPoint(31.230416, 121.473701));
        DSMapSearchActivity search = Robolectric.buildActivity(DSMapSearchActivity.class, intent).setup().get();
        // The parking tap records a POI search that the usage statistics save to ums_cache.json.
        search.findViewById(com.peldeto.library.R.id.dtv_parking).performClick();
        File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ums_cache.json");
        LoveCarRig.await(cache::exists);

        // the next run: its first page with usage statistics sends the cache
        Field started = UmsAgent.class.getDeclaredField("sessionStarted");
        started.setAccessible(true);
        // Clearing the static flag makes the next page with usage statistics start a session
        // again, as a new run would.
        started.set(null, false);
        // while a save holds the cache's lock, the upload waits for it instead of deleting what it appends
        Method lockOfTheCache = Class.forName("ums.CommonUtil").getDeclaredMethod("getRwl");
        lockOfTheCache.setAccessible(true);
        ReentrantReadWriteLock lock = (ReentrantReadWriteLock) lockOfTheCache.invoke(null);
        // The write lock is held on the test thread, so the upload's access to the cache must wait
        // for it.
        lock.writeLock().lock();
        try {
            Robolectric.buildActivity(FlowQueryActivity.class).setup();
            // Stops once the upload is queued on the lock, or once the cache is gone; the next
            // assertion requires that the cache was not deleted.
            LoveCarRig.await(() -> lock.hasQueuedThreads() || !cache.exists());
            assertTrue(cache.exists());
        } finally {
            // Released in finally, so a failed assertion does not leave the lock held for later
            // tests.
            lock.writeLock().unlock();
        }
        // Once the lock is free, the upload sends the cache and deletes it.
        LoveCarRig.await(() -> !cache.exists());
        assertTrue(Backend.records("umsLogs").contains("\"event_identifier\":\"POI_SEARCH\""));
    }

    @Test
    public void anUncaughtExceptionOnAWorkerIsLoggedToastedAndEndsTheProcess() throws Exception {
        Robolectric.buildActivity(MainActivity.class, loggedIn()).setup();
        // Waits until login has stored the username, so the crash record has a userName to match.
        LoveCarRig.await(() -> !SPUtils.getInstance().getString("username").isEmpty());
        // This map is expected to appear as the record's extraContent.
        CrashControl.setCrashExtraInfo(Map.of("page", "love car"));
        // on a device the process ends; here its exit is stopped and counted, so the test JVM lives on
        List<Integer> exits = new ArrayList<>();
        // The empty checkPermission allows everything; checkExit records the status and throws, so
        // the exit does not end the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The exception is uncaught on this thread, so the app's default uncaught-exception
            // handler receives it.
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("worker failed");
            });
            worker.start();
            // The handler runs on the failing thread before it ends, so the exit and the log are
            // done once join returns.
            worker.join();
        } finally {
            // Removed in finally, so later tests run with no SecurityManager.
            System.setSecurityManager(null);
        }
        // Exactly one exit with status 1.
        assertEquals(List.of(1), exits);
        // Besides the exit, the handler is expected to kill its own process, which ShadowProcess
        // records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Lists the crash log directory and reads the first file in it.
        File[] logs = new File(CrashHandler.getInstance().getFilePath(RuntimeEnvironment.getApplication())).listFiles();
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        // The log must hold both the exception message and the logged-in username.
        assertTrue(log, log.contains("worker failed") && log.contains("\"userName\":\"" + SPUtils.getInstance().getString("username")));
        assertTrue(log, log.contains("\"extraContent\":{\"page\":\"love car\"}"));
        // The toast appears through the looper, so it is polled.
        LoveCarRig.await(() -> ShadowToast.getLatestToast() != null);
        // The toast uses a custom view, so its text is read from the message view inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.peldeto.library.R.id.message);
        assertEquals("很抱歉，程序出现异常，即将退出", toast.getText().toString());
    }

    private static Intent loggedIn() {
        // Starts MainActivity logged in with the seeded token.
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.EXTRA_TOKEN, LoveCarRig.TOKEN);
    }

    /** A React context whose JS side is a list: each device event the native side emits is added to it. */
    private static ReactApplicationContext jsContext(List<Object[]> emitted) {
        // Reports an active instance, so modules that check before emitting still emit.
        return new ReactApplicationContext(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean hasActiveReactInstance() {
                return true;
            }

            @Override
            public <T extends JavaScriptModule> T getJSModule(Class<T> module) {
                // Every JS module is a dynamic proxy: the args of each emit call (event name, then
                // payload) are added to the list, and every call returns null.
                return module.cast(Proxy.newProxyInstance(module.getClassLoader(), new Class<?>[]{module},
                        (proxy, method, args) -> {
                            if ("emit".equals(method.getName())) {
                                emitted.add(args);
                            }
                            return null;
                        }));
            }
        };
    }
}

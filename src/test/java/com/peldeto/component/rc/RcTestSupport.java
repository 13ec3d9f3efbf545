package com.peldeto.component.rc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.peldeto.component.ComponentApplication;
import com.peldeto.component.bean.usercenter.login.LimitClaims;
import com.peldeto.component.constant.ServiceCode;
import com.peldeto.component.dao.PermissionDao;
import com.peldeto.component.library.net.AccessTokenManager;
import com.peldeto.component.library.utils.SPUtils;
import com.peldeto.component.rc.module.control.RemoteControlLoopManager;
import com.peldeto.component.rc.module.control.RemoteControlManager;
import com.peldeto.component.rc.utils.PermissionTool;
import com.peldeto.library.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;

/**
 * What the remote-control tests share: a fresh backend stand-in, a logged-in owner (tokens and
 * PINs from stubs/stub/backend/data/backend.json), the owner's permission rows, and helpers to
 * type a PIN and read the top banner.
 */
public abstract class RcTestSupport {
    protected static final String FUEL_TOKEN = "O2O-5f2c9e71-fuel-owner";
    protected static final String FUEL_PIN = "123456";
    protected static final String HYBRID_TOKEN = "O2O-8a41d3b6-hybrid-owner";
    protected static final String HYBRID_PIN = "246810";

    @Before
    public void resetRemoteControlState() throws Exception {
        Backend.reset();
        // process-wide singletons of the app, which outlive one test's application
        RemoteControlManager.getInstence().clear();
        // a poll left running by an earlier test would call a presenter that test destroyed
        RemoteControlLoopManager.stopLoop();
        RemoteControlLoopManager.destory();
        clearStatic(PermissionTool.class, "permissionTool");
        clearStatic(PermissionDao.class, "loveCarMenuDao");
    }

    @After
    public void letRepliesInFlightLand() throws InterruptedException {
        // a snapshot asked for after a result would otherwise be handled while the next test sets
        // up, laying out this test's banners with no application
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Logs the owner in and gives the permission rows the login token would carry. */
    protected void login(String token, String carType, String... disabledCodes) {
        // what DSComponentSDK.initToken does with the token the host hands over
        AccessTokenManager.storeO2OToken(token);
        SPUtils.getInstance().put("dxd", carType);
        ComponentApplication app = (ComponentApplication) RuntimeEnvironment.getApplication();
        for (ServiceCode code : new ServiceCode[]{ServiceCode.RC_DOOR, ServiceCode.RC_LIGHT, ServiceCode.RC_WHISTLE,
                ServiceCode.RC_AIR_CONDITIONER, ServiceCode.RC_CHARGING, ServiceCode.VEHINFO}) {
            String status = java.util.Arrays.asList(disabledCodes).contains(code.getCode()) ? "0" : "1";
            app.getDaoSession().getLimitClaimsDao().insertOrReplace(new LimitClaims(null, code.getCode(), status));
        }
    }

    /** Runs the main looper until the condition holds; looper time moves on a second at a time. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        long nextTick = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > nextTick) {
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                nextTick = System.currentTimeMillis() + 300;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Types the PIN into the PIN dialog on screen and confirms it. */
    protected static void enterPin(String pin) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("PIN dialog shown", dialog != null && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.rc_et_pin)).setText(pin);
        dialog.findViewById(R.id.rc_bt_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the result banner on screen (not the progress banner), or null. */
    protected static String bannerText() {
        for (View root : windowRoots()) {
            View title = root.findViewById(R.id.rc_tv_alert_title);
            // the progress banner carries a countdown; the result banners do not
            if (title != null && root.isShown() && root.findViewById(R.id.rc_tv_timer) == null) {
                return ((TextView) title).getText().toString();
            }
        }
        return null;
    }

    /** The root views of the windows on screen, newest first (pop-ups and dialogs included). */
    @SuppressWarnings("unchecked")
    private static List<View> windowRoots() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = new ArrayList<>((List<View>) views.get(instance));
            Collections.reverse(roots);
            return roots;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }
}

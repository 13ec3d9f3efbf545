/*
 * Checks, under Robolectric, that the RnCallManager singleton's onJsCall dispatches bridge method
 * names. "sm.openHtml" must start X5HybridActivity with the given URL, and "sm.open.navigation"
 * must start RnPageActivity with the page name. An unknown name must answer with a failure.
 */
package com.peldeto.utils.RnCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.peldeto.marketingassistant.react.RnPageActivity;
import com.zaltavex.jsbridge.lib.function.X5HybridActivity;
import com.zaltavex.utils.ActivityUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RnCallManagerTest {

    @Test
    public void openHtmlAndNavigationOpenTheirPagesAndUnknownNameIsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityUtils.init(app);
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback payload is appended in call order, so index 0 is openHtml, 1 the unknown
        // name and 2 navigation; reading them right after the calls relies on the callbacks
        // running before onJsCall returns.
        List<String> answers = new ArrayList<>();

        RnCallManager.getInstance().onJsCall(top, "sm.openHtml",
                "{\"url\":\"file:///android_asset/error.html\"}", answers::add);
        RnCallManager.getInstance().onJsCall(top, "sm.no.such", "{}", answers::add);

        // getNextStartedActivity removes the intent it returns from the shadow's queue, so the
        // later read sees only the navigation intent.
        Intent started = shadowOf(top).getNextStartedActivity();
        assertEquals(X5HybridActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("file:///android_asset/error.html", started.getStringExtra(X5HybridActivity.URL));
        assertTrue(new JSONObject(answers.get(0)).getBoolean("success"));
        JSONObject unknown = new JSONObject(answers.get(1));
        assertFalse(unknown.getBoolean("success"));
        // The failure message must name the unknown method it was given.
        assertTrue(unknown.getString("message").contains("sm.no.such"));
        RnCallManager.getInstance().onJsCall(top, "sm.open.navigation", "{\"page\":\"Home\"}", answers::add);
        Intent page = shadowOf(top).getNextStartedActivity();
        assertEquals(RnPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Home", page.getStringExtra(RnPageActivity.PAGE_NAME));
        assertTrue(new JSONObject(answers.get(2)).getBoolean("success"));
    }
}

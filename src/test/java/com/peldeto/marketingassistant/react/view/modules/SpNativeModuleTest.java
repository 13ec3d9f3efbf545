/*
 * Drives SpNativeModule.callNative directly with a setToken call and then a getToken call,
 * collecting each callback's first argument. It checks that the first answer is JSON with success
 * true and that the second carries the stored token under data.token.
 */
package com.peldeto.marketingassistant.react.view.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.ReactApplicationContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpNativeModuleTest {

    @Test
    public void callNativeStoresTheTokenAndGetTokenAnswersIt() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        SpNativeModule module = new SpNativeModule(context);
        List<Object> answers = new ArrayList<>();

        module.callNative("sm.user.setToken", "{\"token\":\"tk-42\"}", args -> answers.add(args[0]));
        module.callNative("sm.user.getToken", "{}", args -> answers.add(args[0]));

        // answers is read right after both calls, so the test needs the callbacks to run before
        // callNative returns, in call order.
        assertTrue(new JSONObject((String) answers.get(0)).getBoolean("success"));
        JSONObject got = new JSONObject((String) answers.get(1));
        assertEquals("tk-42", got.getJSONObject("data").getString("token"));
    }
}

/*
 * Checks, in one Robolectric test, that MainRNPackage builds its eight native modules in a fixed
 * order and that each of its view managers creates a view from the props React Native would pass.
 * It then checks that opening an RnPageActivity for the Home page fails inside SoLoader.init. The
 * React context is resumed with a started MainActivity first, so it has a current activity while
 * the modules and views are built.
 */
package com.peldeto.marketingassistant.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.peldeto.marketingassistant.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainRNPackageTest {

    @Test
    public void everyModuleAndViewIsBuiltAndAPageRunsUpToReactNativesNativeLibraries() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        context.onHostResume(activity);
        List<String> names = new ArrayList<>();
        for (NativeModule module : new MainRNPackage().createNativeModules(context)) {
            names.add(module.getName());
        }
        // The expected list follows the order createNativeModules returns, so adding, removing or
        // reordering a module in the package means changing this list too.
        assertEquals(List.of("MainMethods", "RCTComprehensive", "CountlyModule", "ChannelModule", "DSSDKJump",
                "RCTPayModule", "SetTokenModule", "SpNativeModule"), names);
        // as React Native's UI manager creates them: with the component's props
        Map<String, JavaOnlyMap> props = Map.of("RTCTextView", JavaOnlyMap.of("text", "车况良好"),
                "BaseReactNativeFragment", new JavaOnlyMap());
        for (ViewManager<?, ?> manager : new MainRNPackage().createViewManagers(context)) {
            // The manager's name is the assertion message, so a null view names the manager that
            // produced it. A manager with no entry in props gets a diff map built from null.
            assertNotNull(manager.getName(), manager.createView(1, new ThemedReactContext(context, activity),
                    new ReactStylesDiffMap(props.get(manager.getName())), null, null));
        }

        // the application is the React Native host; without React Native's native libraries a page stops
        // where they are loaded
        Intent page = new Intent(RuntimeEnvironment.getApplication(), RnPageActivity.class).putExtra(RnPageActivity.PAGE_NAME, "Home");
        StringWriter trace = new StringWriter();
        // A RuntimeException from setup is caught and its stack trace kept. The assertion passes
        // only if that trace runs through SoLoader.init, so an exception thrown elsewhere fails,
        // and so does no exception at all, which leaves the trace empty.
        try {
            Robolectric.buildActivity(RnPageActivity.class, page).setup();
        } catch (RuntimeException e) {
            e.printStackTrace(new PrintWriter(trace));
        }
        assertTrue(trace.toString(), trace.toString().contains("at com.facebook.soloader.SoLoader.init("));
    }
}

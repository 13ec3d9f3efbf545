/*
 * Supplies React Native with the native modules and view managers this app exposes to JavaScript.
 * React Native calls createNativeModules with its application context, and every module built
 * there receives that same context; createViewManagers builds the UI component managers, which
 * take no context.
 */
package com.peldeto.marketingassistant.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.peldeto.marketingassistant.react.view.manager.NativeFragmentManager;
import com.peldeto.marketingassistant.react.view.manager.TextManager;
import com.peldeto.marketingassistant.react.view.modules.ComprehensiveModule;
import com.peldeto.marketingassistant.react.view.modules.CountlyModule;
import com.peldeto.marketingassistant.react.view.modules.GetChannelModule;
import com.peldeto.marketingassistant.react.view.modules.MainMethods;
import com.peldeto.marketingassistant.react.view.modules.NavigateToCarInterModule;
import com.peldeto.marketingassistant.react.view.modules.PayModule;
import com.peldeto.marketingassistant.react.view.modules.SetTokenModule;
import com.peldeto.marketingassistant.react.view.modules.SpNativeModule;

import java.util.ArrayList;
import java.util.List;

public class MainRNPackage implements ReactPackage {

    /**
     * Holds the MainMethods instance made by the most recent createNativeModules call; each call
     * replaces it.
     */
    private MainMethods mainMethods;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The same instance is both kept in the field and returned in the list, so the registered
        // module is the one the field points to.
        this.mainMethods= new MainMethods(reactContext);

        List<NativeModule> list=new ArrayList<>();

        list.add(mainMethods);
        list.add(new ComprehensiveModule(reactContext));
        list.add(new CountlyModule(reactContext));
        list.add(new GetChannelModule(reactContext));
        list.add(new NavigateToCarInterModule(reactContext));
        list.add(new PayModule(reactContext));
        list.add(new SetTokenModule(reactContext));
        list.add(new SpNativeModule(reactContext));
        return list;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A fresh list with new manager instances is built on every call.
        List<ViewManager> list = new ArrayList<>();
        list.add(new NativeFragmentManager());
        list.add(new TextManager());
        return list;
    }

}

package com.peldeto.marketingassistant.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.peldeto.marketingassistant.react.view.modules.MainMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainRNPackage implements ReactPackage {

    private MainMethods mainMethods;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module is built each time React Native asks for modules, and the field keeps only
        // the latest one.
        this.mainMethods= new MainMethods(reactContext);

        List<NativeModule> list=new ArrayList<>();

        list.add(mainMethods);
        return list;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This package adds no custom views, only the native module.
        return Collections.emptyList();
    }

}

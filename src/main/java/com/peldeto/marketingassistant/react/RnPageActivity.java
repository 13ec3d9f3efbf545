/*
 * Hosts a React Native page whose name comes from the "page" intent extra, building on
 * AbsReactActivity.
 */
package com.peldeto.marketingassistant.react;

import android.os.Bundle;

/**
 * rn页面容器
 */
public class RnPageActivity extends AbsReactActivity {

    public final static String PAGE_NAME = "page";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPage is set before super.onCreate, so it already holds the extra when the base class's
        // creation code runs.
        mPage = getIntent().getStringExtra(PAGE_NAME);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        // Every page receives the same bundle with a fixed name value, whatever page was
        // requested.
        bundle.putString("name", "AAAA");
        return bundle;
    }

}

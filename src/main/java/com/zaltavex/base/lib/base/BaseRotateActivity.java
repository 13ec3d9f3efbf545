package com.zaltavex.base.lib.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen of the web-page library: sets the layout, then lets the subclass build its views and
 * load its data. getWaterText gives the text the screen is marked with (empty for none).
 */
public abstract class BaseRotateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData(Bundle bundle);

    public abstract String getWaterText();
}

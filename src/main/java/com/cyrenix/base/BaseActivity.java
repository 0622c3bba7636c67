/*
 * Common setup for the app's screens. onCreate sets up the status bar, records the activity in
 * ActivityRegistry, inflates the subclass's layout, binds its views and then calls initView and
 * initData in that order. onDestroy removes the activity from the registry.
 */
package com.cyrenix.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;

import unnamed.ActivityRegistry;
import unnamed.AppContextHolder;

public abstract class BaseActivity extends AppCompatActivity {

    public void toActivity(Class<?> classz) {
        startActivity(new Intent(AppContextHolder.getContext(), classz));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .init();
        ActivityRegistry.getInstance().register(this);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(getLayoutId());
        // Binding needs the views created by setContentView, and initView runs after it so bound
        // fields are ready.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityRegistry.getInstance().unregister(this);
    }

    public abstract int getLayoutId();
    public abstract void initView();
    public abstract void initData();
}

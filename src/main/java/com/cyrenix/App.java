/*
 * Runs once when the process starts: hands the application to AppContextHolder, then sets a new
 * AiApiClient as HttpManager's client, in that order.
 */
package com.cyrenix;

import android.app.Application;

import unnamed.AiApiClient;
import unnamed.AppContextHolder;
import unnamed.HttpManager;

/**
 * @classname :App
 * 初始化第三方框架
 */
public class App extends Application {
    /*初始化第三方库*/
    public final void initLibraries() {
        HttpManager.setClient(new AiApiClient());
    }

    @Override public void onCreate() {
        super.onCreate();

        /**
         * 初始化静态工具类-传入上下文引用即可
         *
        */
        AppContextHolder.init(this, false);
        initLibraries();
    }


}

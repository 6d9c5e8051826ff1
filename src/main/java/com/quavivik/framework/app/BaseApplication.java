/*
 * Stores the Application instance and its context in static fields during onCreate, before
 * AppInitializer runs, so initialization code can already use the static getters. Until onCreate
 * runs, both getters return null.
 */
package com.quavivik.framework.app;

import android.app.Application;
import android.content.Context;

import analytics.AppInitializer;

public class BaseApplication extends Application {

    private static Context appContext = null;
    private static BaseApplication instance;
    public BaseApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        AppInitializer.init2(instance);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }
}

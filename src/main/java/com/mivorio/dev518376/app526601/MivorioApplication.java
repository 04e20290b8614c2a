package com.mivorio.dev518376.app526601;

import android.app.Application;
import android.content.Context;

/**
 * The application; it keeps its context for classes that have none of their own.
 */
public class MivorioApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until this runs, so getAppContext callers must come after the application is
        // created.
        appContext = getApplicationContext();
    }
}

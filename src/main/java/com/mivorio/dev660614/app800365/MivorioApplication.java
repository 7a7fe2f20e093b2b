package com.mivorio.dev660614.app800365;

import android.app.Application;

/**
 * The app's Application: starts the analytics session, with AppLaunchTracker recording the launch.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.flurry.android.a.a(this, new AppLaunchTracker());
    }
}

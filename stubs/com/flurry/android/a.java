package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service's SDK, under the obfuscated names the app calls. It is not
 * the service: it keeps whether a session is active and logs what it is given to logcat under
 * the tag "Analytics"; nothing is sent anywhere.
 */
public final class a {

    private static final String TAG = "Analytics";

    private static boolean sessionActive;

    /**
     * Starts a session, then tells the listener.
     */
    public static void a(Context context, b listener) {
        sessionActive = true;
        Log.i(TAG, "session started for " + context.getPackageName());
        listener.a();
    }

    /**
     * Whether a session is active.
     */
    public static boolean a() {
        return sessionActive;
    }

    /**
     * Ends the session.
     */
    public static void b() {
        sessionActive = false;
        Log.i(TAG, "session ended");
    }

    public static void a(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void a(String event, Map<String, String> parameters) {
        Log.i(TAG, event + " " + parameters);
    }
}

/*
 * Sends named events with string-valued maps through com.flurry.android.a, and every method first
 * calls com.flurry.android.a.a() and does nothing when it returns false. Page-view and banner
 * events both carry the fixed package_name value.
 */
package com.mivorio.dev660614.app800365;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {

    public static boolean isAnalyticsReady() {
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        if (com.flurry.android.a.a()) {
            com.flurry.android.a.b();
        }
    }

    public static void trackPageView(String activityType){
        if (com.flurry.android.a.a()) {
            Map<String, String> eventValues = new HashMap<String, String>();
            eventValues.put("package_name", "com.mivorio.dev660614.app800365");
            // A null or empty activityType leaves the key out, so the event then carries only
            // package_name.
            if (activityType != null && !"".equals(activityType))
                eventValues.put("activity_type", activityType);
            com.flurry.android.a.a("page_view", eventValues);
        }
    }

    public static void trackBannerView(){
        if (com.flurry.android.a.a()) {
            Map<String, String> eventValues = new HashMap<String, String>();
            eventValues.put("package_name", "com.mivorio.dev660614.app800365");
            com.flurry.android.a.a("banner_ad", eventValues);
        }
    }
}

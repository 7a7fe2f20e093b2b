/*
 * Implements a() from com.flurry.android.b by passing package_name and the package string to
 * com.flurry.android.a.a, then sending an app_launch event with the same value.
 */
package com.mivorio.dev660614.app800365;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchTracker implements com.flurry.android.b {

        @Override
        public final void a() {
            com.flurry.android.a.a("package_name", "com.mivorio.dev660614.app800365");
            Map<String, String> eventValues = new HashMap<String, String>();
            eventValues.put("package_name", "com.mivorio.dev660614.app800365");
            com.flurry.android.a.a("app_launch", eventValues);
        }
    }

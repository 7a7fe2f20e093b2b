/*
 * Hands the intent straight to the activity's startActivity, adding nothing.
 */
package com.mivorio.dev660614.app800365;

import android.app.Activity;
import android.content.Intent;

final class ActivityStarter {

    static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}

package com.mivorio.dev660614.app800365;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

final class OptionsMenuHandler {

    /**
     * The grid's column count.
     */
    static int getColumnCount(Context context) {
        return 3;
    }

    /**
     * The up button closes the screen; other items are left to the caller.
     */
    static boolean handleItemSelected(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }
}

/*
 * An AdProvider whose overrides all report that there is no ad: it shows nothing, returns type 0,
 * and is neither attachable nor enabled.
 */
package com.mivorio.dev660614.app800365;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpAdController extends AdProvider {

    @Override
    public final boolean showAd(Activity parentActivity, ViewGroup destViewGroup, int inPartnerId) {
        return false;   // Not show ad
    }

    @Override
    protected final int getAdType() {
        return 0;
    }

    @Override
    protected final boolean isAttachable(Activity parentActivity, View adView) {
        return false;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }
}

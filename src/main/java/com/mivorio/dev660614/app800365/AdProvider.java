package com.mivorio.dev660614.app800365;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad source that AdController asks to fill a slot.
 */
public abstract class AdProvider {

    public abstract boolean showAd(Activity parentActivity, ViewGroup destViewGroup, int inPartnerId);

    protected abstract int getAdType();

    protected abstract boolean isAttachable(Activity parentActivity, View adView);

    protected abstract boolean isEnabled();
}

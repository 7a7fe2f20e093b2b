package com.mivorio.dev660614.app800365;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Fills a screen's ad slots from the project's own ad providers. No ad network is in this project:
 * each provider declines, and the slot stays empty.
 */
final class AdController {

    private static final AdProvider[] providers = {
            new NoOpAdController(), new NoOpAdDisplay(), new NoOpAdLoader(), new NoOpAdTracker()};

    static void loadContentAd(MivorioActivity activity, LinearLayout contentAdLayout) {
        fill(activity, contentAdLayout);
    }

    static void showBannerAd(MivorioActivity activity, LinearLayout bannerLayout, AdConfig.BannerSize size) {
        if (fill(activity, bannerLayout)) {
            Analytics.trackBannerView();
        }
    }

    /**
     * Called once an interstitial is done with; no interstitial network is in this project, so
     * nothing waits for it.
     */
    static void onInterstitialFinished() {
    }

    /**
     * Asks each enabled provider in turn, on a screen that shows ads, until one places its ad.
     */
    private static boolean fill(MivorioActivity activity, ViewGroup slot) {
        if (slot != null && activity.shouldShowAds()) {
            for (AdProvider provider : providers) {
                if (provider.isEnabled() && provider.showAd(activity, slot, 0)) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Holds the banner sizes AdController.showBannerAd accepts; only a small banner.
 */
package com.mivorio.dev660614.app800365;

final class AdConfig {

    enum BannerSize {
        SMALL_BANNER
    }
}

package com.mivorio.dev660614.app800365;

/**
 * When InterstitialHelperBase runs the action given to show: what getShowState returns.
 */
public final class AdState {

    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_CLOSE = 2;
    public static final int RUN_ON_CLOSE_OR_FAILURE = 3;
}

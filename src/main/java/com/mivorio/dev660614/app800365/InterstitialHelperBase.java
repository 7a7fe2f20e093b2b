/*
 * Base for interstitial ad helpers that ties a caller's pending action to the ad's lifecycle. show
 * stores the action and, depending on getShowState, runs it before the ad, right after the show
 * decision, or later from onAdClosed or onAdFailed, reporting each finish to AdController.
 * Subclasses supply loading, readiness and display. A static receiver records the last audio item
 * when a pause is reported while audioPaused is set.
 */
package com.mivorio.dev660614.app800365;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.mivorio.dev660614.app800365.AudioPlaybackService.AudioState;

public abstract class InterstitialHelperBase {

    static Context appContext = null;

    /**
     * Static, so this audio state is shared by every helper instance and by the receiver.
     */
    static AudioItem lastAudioItem = null;
    static boolean audioPaused = false;

    /**
     * Acts only on a Paused state and only while audioPaused is set: it stores the item carried by
     * the intent and clears the flag.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String state = intent.getStringExtra("");
                    AudioState audioState = AudioState.valueOf(state);
                    switch (audioState) {
                        case Paused: {
                            if (audioPaused) {
                                lastAudioItem = intent.getParcelableExtra("");
                                audioPaused = false;
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    static AudioServiceReceiver audioReceiver = null;

    protected abstract boolean isLoaded();

    protected abstract boolean canShow();

    protected void onHidden() {

    }

    protected abstract boolean showOn(Activity activity);

    protected abstract void load();

    protected abstract int getShowState();

    boolean isReady = true;
    private Runnable pendingAction = null;

    /**
     * Runs the pending action under RUN_ON_CLOSE or RUN_ON_CLOSE_OR_FAILURE, and reports the
     * interstitial finished in every state.
     */
    protected final void onAdClosed() {
        if (getShowState() == AdState.RUN_ON_CLOSE || getShowState() == AdState.RUN_ON_CLOSE_OR_FAILURE) {
            runPendingAction();
        }
        AdController.onInterstitialFinished();
    }

    /**
     * Only RUN_ON_CLOSE_OR_FAILURE runs the action on failure; under RUN_ON_CLOSE a failed ad
     * leaves the action stored.
     */
    protected final void onAdFailed() {
        if (getShowState() == AdState.RUN_ON_CLOSE_OR_FAILURE) {
            runPendingAction();
        }
        AdController.onInterstitialFinished();
    }

    /**
     * The action is cleared after it runs, so a later close or failure callback does not run it a
     * second time.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Returns canShow(). When that is false or the state is RUN_AFTER_SHOW, the action runs now;
     * otherwise it waits for onAdClosed or onAdFailed. The ad itself is not displayed by this
     * method.
     */
    public final boolean show(Runnable r) {
        pendingAction = r;

        if (getShowState() == AdState.RUN_BEFORE_SHOW) {
            runPendingAction();
            AdController.onInterstitialFinished();
        }

        boolean shouldBeVisible = canShow();
        if (!shouldBeVisible || getShowState() == AdState.RUN_AFTER_SHOW) {
            runPendingAction();
            AdController.onInterstitialFinished();
        }
        return shouldBeVisible;
    }
}

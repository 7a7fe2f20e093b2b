/*
 * Robolectric tests of the ad paths. Both gallery screens must leave their content ad slot with no
 * children. A private InterstitialHelperBase subclass then checks show for each AdState value; it
 * always reports a loaded ad, and the test picks the show state and whether showing succeeds.
 */
package com.mivorio.dev660614.app800365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad slots, and when InterstitialHelperBase runs its action.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bothScreensKeepTheirAdSlotsEmpty() {
        Activity[] screens = {Robolectric.setupActivity(Gallery152435.class),
                Robolectric.setupActivity(Gallery152435_Content.class)};
        for (Activity screen : screens) {
            LinearLayout slot = screen.findViewById(R.id.contentAdLayout);
            assertEquals(0, slot.getChildCount());
        }
    }

    @Test
    public void actionRunsWhenTheShowStateSays() {
        // A one-element array, because the lambda may capture only effectively final locals; it
        // counts how often the action runs.
        int[] runs = new int[1];
        Runnable action = () -> runs[0]++;

        // These two states run the action as part of show itself, so each successful show is
        // followed by exactly one run.
        for (int state : new int[]{AdState.RUN_BEFORE_SHOW, AdState.RUN_AFTER_SHOW}) {
            runs[0] = 0;
            assertTrue(new Interstitial(state, true).show(action));
            assertEquals(1, runs[0]);
        }

        runs[0] = 0;
        Interstitial onClose = new Interstitial(AdState.RUN_ON_CLOSE, true);
        onClose.show(action);
        // A failure must not run an action that waits for a close.
        onClose.onAdFailed();
        assertEquals(0, runs[0]);
        onClose.onAdClosed();
        // A second close still leaves the count at one, so the action runs once at most.
        onClose.onAdClosed();
        assertEquals(1, runs[0]);

        runs[0] = 0;
        Interstitial onFailure = new Interstitial(AdState.RUN_ON_CLOSE_OR_FAILURE, true);
        onFailure.show(action);
        assertEquals(0, runs[0]);
        // For this state a failure alone runs the action.
        onFailure.onAdFailed();
        assertEquals(1, runs[0]);

        runs[0] = 0;
        // When showing fails, show returns false and the action still runs once, even for the
        // on-close state.
        assertFalse(new Interstitial(AdState.RUN_ON_CLOSE, false).show(action));
        assertEquals(1, runs[0]);
    }

    /**
     * canShow and showOn both return the constructor's flag, so that one flag decides whether the
     * ad shows; load does nothing.
     */
    private static final class Interstitial extends InterstitialHelperBase {
        private final int state;
        private final boolean canShow;

        Interstitial(int state, boolean canShow) {
            this.state = state;
            this.canShow = canShow;
        }

        @Override
        protected boolean isLoaded() {
            return true;
        }

        @Override
        protected boolean canShow() {
            return canShow;
        }

        @Override
        protected boolean showOn(Activity activity) {
            return canShow;
        }

        @Override
        protected void load() {
        }

        @Override
        protected int getShowState() {
            return state;
        }
    }
}

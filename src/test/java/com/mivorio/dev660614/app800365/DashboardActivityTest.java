/*
 * Robolectric tests of DashboardActivity through Screen, a subclass whose static hideActionBar
 * flag each test sets before building it. With the action bar shown, the test expects index 1 and
 * an empty content ad slot. The share item must have an icon and start a chooser that sends the
 * app's package name, and the up item must finish the screen. With the action bar hidden, the
 * index stays -1.
 */
package com.mivorio.dev660614.app800365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * DashboardActivity, through a screen that extends it.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void shareItemSharesTheAppAndOtherItemsGoToTheHandler() {
        // The flag is static and outlives a test, so each test sets it before the screen is built.
        Screen.hideActionBar = false;
        Screen screen = Robolectric.setupActivity(Screen.class);
        // 1 is the position of "DashboardActivityTest$Screen" in getContentClasses.
        assertEquals(1, screen.activityIndex);
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.contentAdLayout)).getChildCount());

        MenuItem share = shadowOf(screen).getOptionsMenu().findItem(R.id.share);
        assertNotNull(share.getIcon());
        shadowOf(screen).clickMenuItem(R.id.share);
        // The chooser carries the real send intent in its EXTRA_INTENT extra.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(screen.getPackageName()));

        // android.R.id.home is the up item, and handling it finishes the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hiddenActionBarLeavesIndexUnresolved() {
        Screen.hideActionBar = true;
        Screen screen = Robolectric.setupActivity(Screen.class);
        assertFalse(screen.getSupportActionBar().isShowing());
        // -1 means no index was resolved while the action bar was hidden.
        assertEquals(-1, screen.activityIndex);
    }

    /**
     * Public and static so that it can be created by reflection. hasContentAd and shouldShowAds
     * both return true, so the empty slot in the first test does not come from ads being turned
     * off.
     */
    public static class Screen extends DashboardActivity {
        static boolean hideActionBar;

        @Override
        protected boolean shouldHideActionBar() {
            return hideActionBar;
        }

        @Override
        protected boolean hasContentAd() {
            return true;
        }

        @Override
        public String[] getContentClasses() {
            return new String[]{"Gallery152435", "DashboardActivityTest$Screen"};
        }

        @Override
        protected boolean isTitleEnabled() {
            return true;
        }

        @Override
        protected String getTitleText() {
            return "Dashboard";
        }

        @Override
        protected String getActivityTitle() {
            return "Dashboard";
        }

        @Override
        protected boolean shouldShowAds() {
            return true;
        }

        @Override
        protected void setContentLayout() {
            setContentView(R.layout.photo_index_main);
        }
    }
}

/*
 * Checks the "Analytics" log tag through Robolectric's ShadowLog. The launch and the grid's page
 * view are logged, the viewer opened from a tap logs its own, and a viewer opened after
 * Analytics.endSession adds none. recorded gathers the tag's messages, and pageViews counts the
 * page_view entries for one activity type.
 */
package com.mivorio.dev660614.app800365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics stand-in's log while the app is used.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private static final String PACKAGE = "package_name=com.mivorio.dev660614.app800365";

    @Test
    public void launchAndScreensAreRecordedUntilSessionEnds() {
        Gallery152435 grid = Robolectric.setupActivity(Gallery152435.class);
        assertTrue(recorded().contains(PACKAGE));
        assertTrue(recorded().contains("app_launch {" + PACKAGE + "}"));
        assertEquals(1, pageViews("activity_type=Photo Index"));

        RecyclerView cells = grid.findViewById(R.id.recycler);
        cells.getChildAt(0).performClick();
        // Robolectric does not launch the started intent, so the viewer is built from the intent
        // the tap started.
        Robolectric.buildActivity(Gallery152435_Content.class, shadowOf(grid).getNextStartedActivity()).setup();
        assertEquals(1, pageViews("activity_type=Photo"));

        Analytics.endSession();
        // The count stays at one, because the viewer opened after the session ended logged no page
        // view.
        Robolectric.setupActivity(Gallery152435_Content.class);
        assertEquals(1, pageViews("activity_type=Photo"));
    }

    private static List<String> recorded() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static long pageViews(String type) {
        return recorded().stream()
                .filter(m -> m.startsWith("page_view") && m.matches(".*" + type + "[,}].*")).count();
    }
}

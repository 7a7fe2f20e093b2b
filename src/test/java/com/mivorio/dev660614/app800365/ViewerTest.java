/*
 * Robolectric tests for the photo viewer screen, Gallery152435_Content: opening it from a grid
 * cell, swiping between pages, its theme and options menu, caption visibility across swipes and
 * recreation, and the first and last page bounds. Expected titles and captions come from the app's
 * own string arrays, matched to pager positions by index. The static helpers swipeLeft and page
 * are package-visible so other tests can reuse them, and assertShows reaches each page's views
 * through the pager adapter's photoFragments list.
 */
package com.mivorio.dev660614.app800365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The viewer, opened from the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Expected page titles; titles[i] must match the title view on pager page i, and titles.length
     * - 1 is taken as the last page.
     */
    private final String[] titles = RuntimeEnvironment.getApplication().getResources()
            .getStringArray(R.array.Gallery152435_photo_titles);
    /**
     * Expected captions, indexed the same way as titles.
     */
    private final String[] captions = RuntimeEnvironment.getApplication().getResources()
            .getStringArray(R.array.Gallery152435_photo_captions);

    @Test
    public void tappedCellOpensThatPhotoAndSwipingMovesOn() throws Exception {
        Gallery152435 grid = Robolectric.setupActivity(Gallery152435.class);
        RecyclerView cells = grid.findViewById(R.id.recycler);
        // Clicks cells 1 and 2; each pass then expects the following page, 2 and then 3, so the
        // arrays need at least four entries.
        for (int index = 1; index <= 2; index++) {
            cells.getChildAt(index).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent its own click started.
            Intent opened = shadowOf(grid).getNextStartedActivity();
            // Building the viewer from that intent lets its extras pick the opening page, which
            // assertShows then checks against index.
            Gallery152435_Content viewer = Robolectric.buildActivity(Gallery152435_Content.class, opened).setup().get();
            assertShows(viewer, index);
            swipeLeft(viewer);
            assertShows(viewer, index + 1);
        }
    }

    @Test
    public void viewerUsesPinnedThemeAndItsMenu() {
        Gallery152435_Content viewer = Robolectric.setupActivity(Gallery152435_Content.class);
        // The attribute is read with a default of true, so the assertion only holds if the theme
        // sets windowActionBarOverlay to false.
        TypedArray overlay = viewer.getTheme().obtainStyledAttributes(
                new int[]{android.support.v7.appcompat.R.attr.windowActionBarOverlay});
        assertFalse(overlay.getBoolean(0, true));
        // A TypedArray from obtainStyledAttributes must be recycled once read.
        overlay.recycle();

        Menu menu = shadowOf(viewer).getOptionsMenu();
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        // The captions id must not be an item of this menu; captionStateFollowsSwipesAndRecreation
        // reaches that id through clickMenuItem instead.
        assertNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.share).getIcon());
    }

    @Test
    public void captionStateFollowsSwipesAndRecreation() throws Exception {
        // The "index_position" extra opens the viewer on page 1 rather than page 0.
        Intent second = new Intent(RuntimeEnvironment.getApplication(), Gallery152435_Content.class)
                .putExtra("index_position", 1);
        ActivityController<Gallery152435_Content> controller =
                Robolectric.buildActivity(Gallery152435_Content.class, second).setup();
        // Captions start hidden.
        assertEquals(View.GONE, caption(controller.get(), 1).getVisibility());

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, caption(controller.get(), 1).getVisibility());
        swipeLeft(controller.get());
        // The toggle was pressed on page 1, so the shown state must carry over to pages reached by
        // swiping.
        assertEquals(View.VISIBLE, caption(controller.get(), 2).getVisibility());

        // After recreation the pager must come back on page 2, the swiped-to page, not the
        // intent's page 1, with captions still shown.
        controller.recreate();
        // Idling the main looper runs work queued during recreation before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(controller.get(), 2);
        assertEquals(View.VISIBLE, caption(controller.get(), 2).getVisibility());
    }

    @Test
    public void noLaunchIndexShowsFirstPhotoAndLastPageStaysLast() throws Exception {
        // Started with no extras, the viewer opens on page 0.
        assertShows(Robolectric.setupActivity(Gallery152435_Content.class), 0);

        Gallery152435_Content viewer = AppRun.openViewer(titles.length - 1);
        // A swipe past the last page must leave the pager where it was.
        swipeLeft(viewer);
        assertShows(viewer, titles.length - 1);
    }

    /**
     * Swipes with the pager's fake-drag API: dragging by 70% of its width to the left moves well
     * past halfway, so ending the drag settles on the next page; for a 1000 px wide pager the drag
     * is -700 px. Idling the main looper for one second lets the settle scroll finish before
     * callers check the page.
     */
    static void swipeLeft(Gallery152435_Content viewer) {
        PhotoViewPager pager = viewer.findViewById(R.id.pager);
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns the root view of the page fragment at index, taken from the adapter's photoFragments
     * entry through get() and then getView().
     */
    static View page(Gallery152435_Content viewer, int index) {
        return viewer.pagerAdapter.photoFragments.get(index).get().getView();
    }

    private static TextView caption(Gallery152435_Content viewer, int index) {
        return page(viewer, index).findViewById(R.id.caption);
    }

    /**
     * Checks in turn the pager's current position, the page's title and caption text against the
     * arrays, and that the photo view holds a drawable once AppRun.awaitPhoto returns.
     */
    private void assertShows(Gallery152435_Content viewer, int index) throws InterruptedException {
        assertEquals(index, viewer.viewPager.getCurrentItem());
        View page = page(viewer, index);
        assertEquals(titles[index], ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(captions[index], ((TextView) page.findViewById(R.id.caption)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        AppRun.awaitPhoto(photo);
        assertNotNull(photo.getDrawable());
    }
}

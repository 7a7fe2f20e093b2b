/*
 * Robolectric tests for the app's own helpers: ColumnGridLayoutManager's column count on a tablet
 * and under the default configuration, the grid's RecyclerView losing its adapter when its screen
 * is destroyed, AnimationStarter skipping gone views, the bitmap format of a decoded grid
 * thumbnail, and TextureLimits recording a hardware canvas's maximum bitmap size so a later decode
 * stays within it. settledColumns builds a bare RecyclerView around a manager created with 3
 * columns and reads the span count once the main looper is idle. The texture test writes
 * TextureLimits' static fields and resets them to zero in a finally block.
 */
package com.mivorio.dev660614.app800365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The app's own views and helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * At mdpi one dp is one pixel, so the screen is 1600 px wide; a manager created with 3 columns
     * must settle on 4, and stay at 4 when the recycler is attached again.
     */
    @Test
    @Config(qualifiers = "w1600dp-h1200dp-mdpi")
    public void tabletGridSettlesOnColumnsClosestToReferenceWidth() {
        assertEquals(4, settledColumns(false));
        assertEquals(4, settledColumns(true));
    }

    /**
     * Under the default configuration the manager keeps the 3 columns it was created with.
     */
    @Test
    public void phoneGridKeepsItsColumns() {
        assertEquals(3, settledColumns(false));
    }

    @Test
    public void gridRecyclerDropsAdapterWhenScreenIsDestroyed() {
        ActivityController<Gallery152435> controller = Robolectric.buildActivity(Gallery152435.class).setup();
        // The recycler is kept before destruction so its adapter can still be read afterwards.
        RecyclerView recycler = controller.get().findViewById(R.id.recycler);
        // Runs the full pause, stop and destroy sequence; the adapter must be null once destroy
        // has run.
        controller.pause().stop().destroy();
        assertNull(recycler.getAdapter());
    }

    @Test
    public void animationStartsOnlyOnViewsNotGone() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View view = new View(activity);
        AlphaAnimation fade = new AlphaAnimation(0, 1);
        view.setVisibility(View.GONE);
        // run() is called directly rather than posted, so its effect is visible at once.
        new AnimationStarter(view, fade).run();
        // A GONE view gets no animation.
        assertNull(view.getAnimation());
        // INVISIBLE is not GONE, so the same fade must now be set on the view.
        view.setVisibility(View.INVISIBLE);
        new AnimationStarter(view, fade).run();
        assertSame(fade, view.getAnimation());
    }

    @Test
    public void glideDecodesWithTheConfiguredFormat() throws Exception {
        Gallery152435 grid = Robolectric.setupActivity(Gallery152435.class);
        ImageView thumbnail = ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(0)
                .findViewById(R.id.thumbnail);
        AppRun.awaitPhoto(thumbnail);
        // The first laid-out cell's thumbnail bitmap must be decoded as ARGB_8888.
        assertEquals(Bitmap.Config.ARGB_8888, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getConfig());
    }

    @Test
    public void photosAreDecodedWithinRecordedTextureLimits() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View page = LayoutInflater.from(activity).inflate(R.layout.photo_viewer_page, null);
        // A canvas reporting hardware acceleration with a 60 by 80 maximum bitmap size; drawing
        // the inflated page onto it is what must record those limits in TextureLimits.
        Canvas hardware = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 60;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 80;
            }
        };
        try {
            page.draw(hardware);
            assertEquals(60, TextureLimits.maxBitmapWidth);
            assertEquals(80, TextureLimits.maxBitmapHeight);

            // Asset path of the photo to decode, relative to the app's assets.
            String path = "Gallery152435/gallery_800365_660614_152435/photo3.jpg";
            ImageView photo = new ImageView(activity);
            photo.setTag(path);
            // Decodes that photo into the ImageView through AdManager with a
            // ThumbnailLoadListener, the view's tag carrying the same path.
            AdManager.getInstance(activity).loadBitmap(path, new ThumbnailLoadListener(photo, path));
            AppRun.awaitPhoto(photo);
            Bitmap decoded = ((BitmapDrawable) photo.getDrawable()).getBitmap();
            // Both sides must fit the recorded limits: at most 60 wide and 80 high.
            assertTrue(decoded.getWidth() <= 60 && decoded.getHeight() <= 80);
        } finally {
            // The static limits go back to zero even when an assertion fails, so later tests in
            // the same process do not inherit 60 and 80.
            TextureLimits.maxBitmapWidth = 0;
            TextureLimits.maxBitmapHeight = 0;
        }
    }

    /**
     * Returns the span count a ColumnGridLayoutManager created with 3 columns ends up with after
     * layout; when revisited is true the recycler is first removed from and re-added to its parent
     * and the looper idled again, which exercises detach and reattach.
     */
    private static int settledColumns(boolean revisited) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView recycler = new RecyclerView(activity);
        ColumnGridLayoutManager columns = new ColumnGridLayoutManager(activity, 3);
        recycler.setLayoutManager(columns);
        activity.setContentView(recycler);
        // Idling runs the pending layout pass before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        if (revisited) {
            ViewGroup content = (ViewGroup) recycler.getParent();
            content.removeView(recycler);
            content.addView(recycler);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return columns.getSpanCount();
    }
}

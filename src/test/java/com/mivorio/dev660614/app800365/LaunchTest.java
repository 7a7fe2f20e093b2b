/*
 * Finds the launcher activity through the package manager's launch intent rather than naming it,
 * and builds it with that intent. It then checks the grid: one child per entry of the photo index
 * array, each thumbnail square and loaded, and a gap between the first two cells. It prints the
 * screen's title and each cell's file, bitmap size and top-left colour.
 */
package com.mivorio.dev660614.app800365;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README's start command runs this test: it starts the manifest's launcher activity and
 * prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsOneSquareLoadedCellPerPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume and makes it visible, so the
        // grid is laid out.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = screen.findViewById(R.id.recycler);
        String[] photos = app.getResources().getStringArray(R.array.Gallery152435_photo_index_files);
        // RecyclerView counts only laid-out children, so this also requires every cell to fit on
        // the test screen.
        assertEquals(photos.length, grid.getChildCount());
        System.out.println("Screen " + launcher.getSimpleName() + ", title: " + screen.getTitle());
        for (int i = 0; i < photos.length; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Glide delivers the bitmap later, so this idles the main looper until the drawable is
            // set.
            AppRun.awaitPhoto(thumbnail);
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            assertEquals(thumbnail.getWidth(), thumbnail.getHeight());
            // The mask drops the alpha byte and leaves the 24-bit RGB value, which %06x prints as
            // six hex digits.
            System.out.printf("cell %d: %s, %dx%d, colour #%06x%n", i, photos[i], shown.getWidth(),
                    shown.getHeight(), shown.getPixel(0, 0) & 0xffffff);
        }
        // 4dp between cells, at the default density of 1.
        assertEquals(4, grid.getChildAt(1).getLeft() - grid.getChildAt(0).getRight());
    }
}

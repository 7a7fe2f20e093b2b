/*
 * Tests sharing through the app's content provider as a receiving app sees it, using the
 * application's ContentResolver as that app. One test shares from a long-pressed grid cell, a
 * long-pressed viewer photo and the viewer's share menu item. Each time it checks the chooser's
 * send intent and that the streamed bytes equal the asset's. The other tests check the provider's
 * type, length and row columns for a present photo, and its error message and shorter row for a
 * missing one.
 */
package com.mivorio.dev660614.app800365;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sharing a photo, and FileAssetProvider serving it to the receiving app.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * A shared URI is this prefix followed by the asset path, which is FOLDER plus the file name.
     */
    private static final String PROVIDER = "content://com.mivorio.dev660614.app800365.provider.FileAssetProvider/";
    private static final String FOLDER = "Gallery152435/gallery_800365_660614_152435/";

    private final ContentResolver receiver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void sharedStreamGivesThePressedOrShownPhoto() throws Exception {
        Gallery152435 grid = Robolectric.setupActivity(Gallery152435.class);
        RecyclerView cells = grid.findViewById(R.id.recycler);
        // Cell 1 is the second cell, and its photo is photo2.jpg because the files are numbered
        // from 1; viewer index 3 likewise gives photo4.jpg.
        AppRun.longPressAndPick(cells.getChildAt(1), "Share");
        assertSharesPhoto(grid, "photo2.jpg");

        Gallery152435_Content viewer = AppRun.openViewer(3);
        AppRun.longPressAndPick(ViewerTest.page(viewer, 3).findViewById(R.id.photo), "Share");
        assertSharesPhoto(viewer, "photo4.jpg");
        // The menu item shares the photo in view, the same one the long press shared.
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharesPhoto(viewer, "photo4.jpg");
    }

    @Test
    public void providerDescribesAndOpensPhoto() throws Exception {
        Uri photo = Uri.parse(PROVIDER + FOLDER + "photo1.jpg");
        byte[] bytes = asset("photo1.jpg");
        assertEquals("image/jpeg", receiver.getType(photo));
        // A request for any image type still gets the JPEG, and its length equals the asset's byte
        // count.
        try (AssetFileDescriptor typed = receiver.openTypedAssetFileDescriptor(photo, "image/*", null)) {
            assertEquals(bytes.length, typed.getLength());
        }
        try (Cursor row = receiver.query(photo, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("photo1.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
            // _data holds the bare file name, not a path.
            assertEquals("photo1.jpg", row.getString(row.getColumnIndex("_data")));
        }
    }

    @Test
    public void missingPhotoIsReportedReadably() {
        Uri missing = Uri.parse(PROVIDER + FOLDER + "nothing.jpg");
        try (InputStream ignored = receiver.openInputStream(missing)) {
            fail("opened a missing photo");
        } catch (FileNotFoundException e) {
            // The message names the full content URI.
            assertEquals("Unable to open " + missing, e.getMessage());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        try (Cursor row = receiver.query(missing, null, null, null, null)) {
            // A missing photo still gets a row, with three columns but no size column.
            assertEquals(3, row.getColumnCount());
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    private void assertSharesPhoto(Activity screen, String photo) throws IOException {
        // getNextStartedActivity consumes the started intent, so each call must follow exactly one
        // share, in order.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PROVIDER + FOLDER + photo, stream.toString());
        try (InputStream in = receiver.openInputStream(stream)) {
            // Compares every byte of the stream, not only its length.
            assertArrayEquals(asset(photo), in.readAllBytes());
        }
    }

    private static byte[] asset(String photo) throws IOException {
        // Reads the asset through the AssetManager, not through the provider, to get the expected
        // bytes.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(FOLDER + photo)) {
            return in.readAllBytes();
        }
    }
}

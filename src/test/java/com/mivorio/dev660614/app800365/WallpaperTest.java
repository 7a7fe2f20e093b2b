/*
 * Robolectric tests for the set-as-wallpaper action reached from the grid's long-press menu, the
 * viewer's long-press menu and the viewer's options menu. Each test sets the storage permission on
 * the application shadow, triggers the action and checks one outcome: a byte-identical numbered
 * copy of the photo's asset plus an attach-data chooser with a content URI; a permission request
 * with code 2 after a denial or a rationale dialog; the system picker, or a direct
 * WallpaperManager call, when activity checks leave the chooser unresolvable; or a failure toast
 * when the wallpaper service throws, which the UnreadableWallpaper shadow supplies. The private
 * helpers cell, assertSavedAndOffered and assertAsksAfterRationale are shared by the tests.
 */
package com.mivorio.dev660614.app800365;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Set as wallpaper from the grid's long-press menu, the viewer's long-press menu and the
 * viewer's options menu.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * The storage permission, granted or denied on the application shadow at the start of each
     * test.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Label of the long-press menu entry picked through AppRun.longPressAndPick.
     */
    private static final String ENTRY = "Set as wallpaper";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Subfolder of the public Pictures directory where saved copies are expected.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "Anime OnePiece Wallpaper");

    @Test
    public void gridSavesNumberedCopiesAndOffersThem() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Gallery152435 grid = Robolectric.setupActivity(Gallery152435.class);
        // Cell 0 shows asset photo1.jpg and cell 1 photo2.jpg; the first save is wallpaper.jpg and
        // the next, with that name taken, is wallpaper1.jpg.
        AppRun.longPressAndPick(cell(grid, 0), ENTRY);
        assertSavedAndOffered(grid, "wallpaper.jpg", "photo1.jpg");
        AppRun.longPressAndPick(cell(grid, 1), ENTRY);
        assertSavedAndOffered(grid, "wallpaper1.jpg", "photo2.jpg");
    }

    @Test
    public void viewerMenuAndLongPressSaveTheShownPhoto() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // Viewer opened on page 2, which shows photo3.jpg.
        Gallery152435_Content viewer = AppRun.openViewer(2);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertSavedAndOffered(viewer, "wallpaper.jpg", "photo3.jpg");
        // The long-press path saves the same shown photo again, so this copy is numbered
        // wallpaper1.jpg.
        AppRun.longPressAndPick(ViewerTest.page(viewer, 2).findViewById(R.id.photo), ENTRY);
        assertSavedAndOffered(viewer, "wallpaper1.jpg", "photo3.jpg");
    }

    @Test
    public void deniedPermissionWritesNothing() throws Exception {
        shadowOf(app).denyPermissions(STORAGE);
        Gallery152435 grid = Robolectric.setupActivity(Gallery152435.class);
        AppRun.longPressAndPick(cell(grid, 0), ENTRY);
        // With the permission denied, the tap only requests it, under request code 2.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        // A denied result must write nothing.
        grid.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(new File(folder, "wallpaper.jpg").exists());

        // A later granted result for the same request code completes the save of the photo tapped
        // before, cell 0's photo1.jpg.
        grid.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertSavedAndOffered(grid, "wallpaper.jpg", "photo1.jpg");
    }

    @Test
    public void rationaleDialogAsksAgainFromBothScreens() {
        shadowOf(app).denyPermissions(STORAGE);
        // With the rationale flag set, a dialog is expected before any permission request, on both
        // the grid and the viewer.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery152435 grid = Robolectric.setupActivity(Gallery152435.class);
        AppRun.longPressAndPick(cell(grid, 0), ENTRY);
        assertAsksAfterRationale(grid);

        Gallery152435_Content viewer = AppRun.openViewer(0);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertAsksAfterRationale(viewer);
    }

    @Test
    public void withoutChooserHandlerTheSystemPickerOpens() {
        shadowOf(app).grantPermissions(STORAGE);
        // With activity checks on, starting an intent that no registered activity resolves fails;
        // only ACTION_SET_WALLPAPER gets a handler here, so the action must fall back to that
        // picker instead of the chooser.
        shadowOf(app).checkActivities(true);
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new android.content.ComponentName("system", "Picker"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(picker, handler);

        Gallery152435 grid = Robolectric.setupActivity(Gallery152435.class);
        AppRun.longPressAndPick(cell(grid, 0), ENTRY);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(grid).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutAnyHandlerTheWallpaperIsSetDirectly() {
        shadowOf(app).grantPermissions(STORAGE);
        // Here no intent is given a handler, so neither the chooser nor the picker can start and
        // the photo must go to WallpaperManager itself.
        shadowOf(app).checkActivities(true);
        Gallery152435_Content viewer = AppRun.openViewer(1);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        ShadowWallpaperManager wallpaper = shadowOf(WallpaperManager.getInstance(app));
        assertNotNull(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM));
        // No toast yet: the success message waits for the wallpaper-changed broadcast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Sending ACTION_WALLPAPER_CHANGED and idling the main looper delivers it, which must show
        // the success toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Installs UnreadableWallpaper in place of the default WallpaperManager shadow for this test
     * only.
     */
    @Test
    @Config(shadows = UnreadableWallpaper.class)
    public void unreadablePhotoShowsFailure() {
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(app).checkActivities(true);
        Gallery152435 grid = Robolectric.setupActivity(Gallery152435.class);
        // Cell 2's photo reaches setStream, which throws, so the failure toast must be shown.
        AppRun.longPressAndPick(cell(grid, 2), ENTRY);
        assertEquals(app.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A later wallpaper-changed broadcast must add no success toast, leaving the failure toast
        // as the only one shown.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** A wallpaper service that can't read the photo it is given. */
    @Implements(WallpaperManager.class)
    public static class UnreadableWallpaper extends ShadowWallpaperManager {

        @Implementation
        @Override
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
            // Throws a checked IOException from a method that declares none; sneak's type
            // parameter is given as RuntimeException, and the int result only satisfies the
            // compiler.
            return UnreadableWallpaper.<RuntimeException>sneak(new IOException("unreadable"));
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> int sneak(Throwable e) throws T {
            throw (T) e;
        }
    }

    /**
     * Returns the index-th child the grid's RecyclerView has laid out.
     */
    private static View cell(Gallery152435 grid, int index) {
        return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(index);
    }

    /**
     * Checks that the saved copy is byte-identical to the photo's asset, then that the screen's
     * next started activity is a chooser wrapping an ACTION_ATTACH_DATA intent with a content URI.
     */
    private void assertSavedAndOffered(Activity screen, String copy, String photo) throws IOException {
        try (InputStream original = app.getAssets().open("Gallery152435/gallery_800365_660614_152435/" + photo)) {
            assertArrayEquals(original.readAllBytes(), Files.readAllBytes(new File(folder, copy).toPath()));
        }
        // getNextStartedActivity removes the intent it returns, so each call checks only the
        // chooser from the latest save.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("content", attach.getData().getScheme());
    }

    /**
     * Checks that the rationale dialog is showing before any permission is requested, then that
     * pressing its positive button and idling the main looper requests the permission with code 2.
     */
    private static void assertAsksAfterRationale(Activity screen) {
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(screen).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
    }
}

package com.mivorio.dev660614.app800365;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app as a user does: waits for photos to load, long-presses and picks a menu entry.
 */
final class AppRun {

    private AppRun() {
    }

    /** Opens the viewer on the photo at index, as a tap on its grid cell does. */
    static Gallery152435_Content openViewer(int index) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Gallery152435_Content.class)
                .putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery152435_Content.class, open).setup().get();
    }

    /** Runs the main thread until Glide has put a photo into the view. */
    static void awaitPhoto(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Long-presses the view and taps the context menu entry with that title. */
    static void longPressAndPick(View view, String entry) {
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (entry.equals(items.getItemAtPosition(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }
}

package com.mivorio.dev660614.app800365;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * Handles the storage-permission rationale dialog. Only the positive button asks again. Any other
 * button leaves the pending wallpaper action unrun.
 */
final class PermissionDialogListener implements DialogInterface.OnClickListener {

    /**
     * The activity this listener is related to
     */
    final Gallery152435 activity;

    /**
     * Create a new PermissionDialogListener with a reference to the activity
     * @param activity The activity displaying the dialog
     */
    PermissionDialogListener(final Gallery152435 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int buttonID) {
        // buttonID: the button that was clicked

        switch (buttonID) {
            // Positive button: ask for the storage permission
            case DialogInterface.BUTTON_POSITIVE:
                // pendingAction serves as the request code and must match the case in
                // Gallery152435.onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, activity.pendingAction);
                break;
            default:
                break;
        }
    }
}

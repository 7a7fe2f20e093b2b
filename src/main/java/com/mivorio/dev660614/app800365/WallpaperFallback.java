package com.mivorio.dev660614.app800365;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's wallpaper picker, for when no app takes the photo through the set-as chooser.
 */
final class WallpaperFallback {

    /**
     * Read only below API 9, where the photo is set directly unless this asks for the chooser. It
     * does not.
     */
    static boolean isChooserPreferred() {
        return false;
    }

    static boolean isAvailable() {
        Intent pick = new Intent(Intent.ACTION_SET_WALLPAPER);
        return pick.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}

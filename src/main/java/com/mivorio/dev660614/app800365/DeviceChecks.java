package com.mivorio.dev660614.app800365;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

final class DeviceChecks {

    /**
     * True where the device has no wallpaper, or its policy forbids setting one (API 24 on).
     */
    static boolean isWallpaperUnsupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }

    /**
     * A chooser to share the app's store page as text.
     */
    static Intent createShareIntent(Context context) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(sendIntent, context.getString(R.string.share_using));
    }
}

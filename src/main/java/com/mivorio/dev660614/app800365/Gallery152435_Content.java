/*
 * Shows the gallery's photos in a swipeable pager and lets the user share the current photo or set
 * it as wallpaper. PhotoPagerAdapter builds each page fragment from three parallel string-array
 * resources. It also keeps weak references to the live fragments, so the shared captionsVisible
 * state can be pushed to them when the page changes or the captions menu item toggles it. Setting
 * a wallpaper always starts in ensureStoragePermission, which runs setAsWallpaper at once or later
 * from onRequestPermissionsResult with request code 2. setAsWallpaper copies the asset to public
 * Pictures storage, finds or adds its MediaStore row and offers an attach-data chooser, falling
 * back to WallpaperManager. A receiver registered in onCreate and unregistered in onDestroy shows
 * a success toast when the system reports a wallpaper change while wallpaperPending is set.
 */
package com.mivorio.dev660614.app800365;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery152435_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * When true, onCreate opens the pager at the index_position extra of the launching intent
     * instead of page 0.
     */
    private boolean useIntentIndex = true;
    /**
     * Decided once per instance; when false the wallpaper item is left out of both menus and
     * setAsWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !DeviceChecks.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    /**
     * Never reassigned, so it stays false: captions start hidden on a fresh launch and the
     * captions item is removed from the options menu.
     */
    private boolean captionsAvailable = false;

    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
    /**
     * Raised just before a direct WallpaperManager.setStream call and lowered when that fails or
     * when the change broadcast arrives, so the receiver toasts only while such a set is pending.
     */
    private boolean wallpaperPending = false;
    /**
     * Caption state shared by every page fragment; saved under the CaptionState key and read back
     * in onCreate and onRestoreInstanceState, defaulting to true when a saved bundle lacks the
     * key.
     */
    private boolean captionsVisible = captionsAvailable;

    /**
     * Static, so one policy object serves every instance of this activity.
     */
    private static MivorioActivity.AdPolicy adPolicy = new MivorioActivity.AdPolicy();

    /**
     * Obtained in onCreate, before the adapter exists, and handed to every page fragment that
     * getItem creates.
     */
    private AdManager adManager = null;

    private Uri exportImage(int pos, boolean forWallpaper) {
        String path = getPhotoPath(pos);
        Uri source = null;
        if (path != "" && (source = Uri.parse(path)) != null) {
            String fileName = source.getLastPathSegment();
            // ext keeps its leading dot and takes only the text after the last dot, so "a.b.png"
            // yields ".png".
            String ext = fileName.substring(fileName.lastIndexOf("."));
            String name = fileName;
            if (forWallpaper) {
                if (fileName != null && !"".equals(fileName)) {
                    // With forWallpaper the base name is replaced, so "sunset.png" is saved as
                    // "wallpaper.png", then "wallpaper1.png", and so on.
                    name = "wallpaper";
                    ext = fileName.substring(fileName.lastIndexOf("."));
                } else {
                    name = "wallpaper";
                    ext = ".jpg";
                }
            } else {
                if (fileName == null || "".equals(fileName)) {
                    name = "image";
                    ext = ".jpg";
                }
            }
            String destPath = null;
            Uri dest = null;
            File destDir;
            // getExternalStoragePublicDirectory exists from Froyo on; older devices get the same
            // Pictures folder path built by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Anime OnePiece Wallpaper");
            } else {
                destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Anime OnePiece Wallpaper");
            }
            if (!destDir.exists()) {
                // Create the storage directory if it does not exist
                destDir.mkdirs();
            }

            destPath = destDir.getAbsolutePath();

// Create a media file name by appending an increment to title
            if (destPath != null) {
                destPath = uniqueFileName(destPath, name, ext);
            }
            if (destPath != null && (dest = Uri.parse(destPath)) != null) {
                File dstFile = new File(dest.getPath());
                if (dstFile != null) {
                    try {
                        // The asset is opened as a file descriptor at the same relative path that
                        // getPhotoPath builds, and its bytes are streamed into the new file.
                        copyStream(getResources().getAssets().openFd(path), dstFile);
                        // Asks the media scanner to index the new file so it shows up among the
                        // device's images.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dest));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so it is never offered as the wallpaper.
                        dstFile.delete();
                    }
                }
            }
            return dest;
        }
        return null;
    }

    private static String uniqueFileName(String path, String fileBaseName, String fileExtension) {
        String fileName = fileBaseName + fileExtension;
        File mediaFile = new File(path, fileName);

        int index = 0;
        while (mediaFile.exists()) {
            index++;
            fileName = fileBaseName + index + fileExtension;
            mediaFile = new File(path, fileName);
        }

        return "file://" + path + File.separator + fileName;

    }

    /**
     * Pushes the caption state to the page at pos, ignoring positions outside 0..count-1.
     * instantiateItem returns the fragment the adapter already holds for that position or creates
     * one, and also refreshes its weak reference in photoFragments.
     */
    private void updateFragmentState(int pos, boolean state, boolean ensureHidden) {
        if (pos >= 0 && (pos) < pagerAdapter.getCount()) {
            PhotoViewerFragment frg = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, pos);
            if (frg != null) {
                frg.setCaptionVisibility(state, ensureHidden);
            }
        }
    }

    @Override
    protected boolean isTitleEnabled() {
        return true;
    }

    /**
     * Registered for ACTION_WALLPAPER_CHANGED; it shows the success toast once per pending set,
     * then clears the flag so later changes stay silent.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * During a drag i is the leftmost visible page and i + 1 the page coming into view, so both
     * get the caption state. On the last page i + 1 equals the count and updateFragmentState
     * ignores it.
     */
    @Override
    public void onPageScrolled(int i, float v, int pixels) {
        updateFragmentState(i, captionsVisible, false);
        updateFragmentState(i + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int i) {
        viewPager.currentView = null;
        updateFragmentState(i, captionsVisible, false);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * The group id carries the action, 1 for wallpaper and 3 for share, and onContextItemSelected
     * switches on it; every item id is 0.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * When getCurrentItem equals Spinner.INVALID_POSITION (-1), the item goes to the superclass.
     * Otherwise it dispatches on the group id: group 2 is accepted and does nothing, and unknown
     * groups go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        int pg = viewPager.getCurrentItem();
        if (pg != Spinner.INVALID_POSITION) {
            switch (item.getGroupId()) {
                case 1: // Set Wallpaper
                    if (wallpaperEnabled) {
                        // The wallpaper is never set here directly; the permission check calls
                        // setAsWallpaper only once write access is held.
                        ensureStoragePermission();
                    }
                    handled = true;
                    break;
                case 2:
                    handled = true;
                    break;
                case 3: // Share
                    if (shareEnabled) {
                        Intent result = createShareIntent(pg);
                        if (result != null) {
                            startActivity(result);
                        }
                    }
                    handled = true;
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    /**
     * Builds an ACTION_SEND chooser whose stream is a content Uri of the app's asset provider with
     * the asset path appended, so receiving apps read the image through that provider rather than
     * through a copy. The MIME type is image/jpeg whatever the file's extension. Returns null when
     * sharing is off or the position has no photo.
     */
    private Intent createShareIntent(int currentPos) {
        Intent sendIntent = null;
        if (shareEnabled) {
            if (shareEnabled) {
                sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");
                String path = getPhotoPath(currentPos);
                if (path != "") {
                    Uri source = Uri.parse("content://com.mivorio.dev660614.app800365.provider.FileAssetProvider/" + path);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, source);
                } else {
                    sendIntent = null;
                }
            }
            if (sendIntent != null) {
                sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
        }
        return sendIntent;
    }

    /**
     * Maps a pager position to the asset path of its photo by prefixing the gallery folder to the
     * file-array entry. Positions outside the array and empty entries give an empty result, which
     * every caller treats as "no photo".
     */
    private String getPhotoPath(int currentPos) {
        String result = "";
        String[] items = getResources().getStringArray(R.array.Gallery152435_photo_files);
        if (currentPos >= 0 && currentPos < items.length) {
            if (!"".equals(items[currentPos])) {
                result = "Gallery152435/gallery_800365_660614_152435/" + items[currentPos];
            }
        }
        return result;
    }

    private void setAsWallpaper(int currentPos) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred()) {
                if (wallpaperEnabled) {
                    String path = getPhotoPath(currentPos);
                    if (path != "") {
                        Uri source = null;
                        // wallpaperEnabled is true at this point, so the copy gets the "wallpaper"
                        // base name.
                        Uri dest = exportImage(currentPos, wallpaperEnabled);
                        File file = new File(dest.getPath());
                        String filePath = file.getAbsolutePath();
                        ContentResolver cr = getContentResolver();
                        // Looks for an existing row whose DATA column equals the copy's absolute
                        // path. If the scanner has not added one yet but the file exists, a row is
                        // inserted directly so a content Uri is still available.
                        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.ImageColumns._ID},
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{filePath}, null);
                        if (cur != null && cur.moveToFirst()) {
                            int imageId = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                            source = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                        } else if (file.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                            source = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cur != null) {
                            cur.close();
                        }
                        if (source != null) {
                            Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            wallpaperIntent.setDataAndType(source, "image/*");
                            wallpaperIntent.putExtra("mimeType", "image/*");
                            wallpaperIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            wallpaperIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                            wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(wallpaperIntent);
                            } catch (ActivityNotFoundException anf) {
                                if (WallpaperFallback.isAvailable()) {
                                    WallpaperFallback.launch(this);
                                } else {
                                    try {
                                        if (path != "") {
                                            try {
                                                // The flag goes up before setStream so that the
                                                // change broadcast which follows gets the success
                                                // toast; an IOException lowers it again and shows
                                                // the failure toast.
                                                wallpaperPending = true;
                                                final InputStream imgIn = getResources().getAssets().open(path);
                                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                                try {
                                                    wm.setStream(imgIn);
                                                } finally {
                                                    imgIn.close();
                                                }
                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                    }
                                }
                            }
                        } else {
                            // With no copy to register there is nothing to offer, so the failure
                            // is shown.
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else { // WallpaperManager
                // This path makes no copy in storage; the packaged asset is streamed straight into
                // the system wallpaper.
                String path = getPhotoPath(currentPos);
                if (path != "") {
                    try {
                        wallpaperPending = true;
                        final InputStream imgIn = getResources().getAssets().open(path);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try {
                            wm.setStream(imgIn);
                        } finally {
                            imgIn.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Set to 2 before each request; onRequestPermissionsResult matches on that value.
     */
    private int permissionRequestCode;

    /**
     * Runs setAsWallpaper for the current page at once when write-storage access is already held.
     * Otherwise it requests access, first showing a rationale dialog when the platform asks for
     * one. After a grant, onRequestPermissionsResult sets the wallpaper for whichever page is
     * current at that time.
     */
    private void ensureStoragePermission() {
        permissionRequestCode = 2;
        int permState = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permState != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                String rationale = getString(R.string.file_save_permission_request);
                // Only the OK button requests the permission; Cancel matches no case and just
                // closes the dialog.
                DialogInterface.OnClickListener dialogReturnHandler = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery152435_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this).
                        setMessage(rationale).
                        setPositiveButton(android.R.string.ok, dialogReturnHandler).
                        setNegativeButton(android.R.string.cancel, dialogReturnHandler).
                        create().show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode);
            }
        } else {
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Request code 2 is handled here and never passed to the superclass; a denial or a cancelled
     * request does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    setAsWallpaper(viewPager.getCurrentItem());
                }
            }
            return;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }

    }

    /**
     * captionsVisible is settled before the adapter is attached, because getItem reads it when
     * building each page. The wallpaper receiver registered here stays registered until onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsAvailable;
        }

        adManager = AdManager.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, filter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        // Leaves a 16 dp gap between pages, converted to pixels for this screen, e.g. 32 px at
        // density 2.0.
        float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        viewPager.setPageMargin((int) margin);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        if (useIntentIndex) {
            Intent launchIntent = getIntent();
            Bundle extras = launchIntent.getExtras();
            int launchIndex = -1;
            if (extras != null) {
                // A missing extra or a value of -1 leaves the pager on page 0; any other value
                // jumps there without animation.
                launchIndex = extras.getInt("index_position", -1);
            }
            if (launchIndex != -1) {
                viewPager.setCurrentItem(launchIndex, false);
            }
        }

        AdController.showBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.BannerSize.SMALL_BANNER);
    }

    /**
     * Reads the caption state again from the saved bundle before the superclass restores view
     * state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected String getTitleText() {
        return "Photo";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery152435_activity_title);
    }

    @Override
    public String[] getContentClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean shouldShowAds() {
        return adPolicy.shouldShowAds(this, "none");
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
     * throws IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    /**
     * Starts from the inflated menu, drops the captions and wallpaper items when those features
     * are off, then adds share with R.id.share so onOptionsItemSelected can match it, always shown
     * in the bar with its icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem share = menu.add(ContextMenu.NONE, R.id.share, ContextMenu.NONE, getResources().getString(R.string.options_menu_share));
            if (share != null) {
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                share.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Swaps each unpinned detail theme for its pinned counterpart and leaves any other theme as
     * the superclass chose it.
     */
    @Override
    public int getThemeResId() {
        int themeId = super.getThemeResId();
        if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (themeId == R.style.DetailOverrides_UnpinnedNoImage) {
            themeId = R.style.DetailOverrides_PinnedNoImage;
        }
        return themeId;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(createShareIntent(viewPager.getCurrentItem()));
                handled = true;
                break;
            case R.id.set_as_wallpaper:
                ensureStoragePermission();
                handled = true;
                break;
            case R.id.captions:
                // Toggles the shared state and applies it to the current page with ensureHidden
                // true. Then it applies it to every other page whose fragment is still reachable
                // through its weak reference; pages not yet created pick the state up from
                // getItem.
                captionsVisible = !captionsVisible;
                int currentPosition = viewPager.getCurrentItem();
                updateFragmentState(currentPosition, captionsVisible, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> fr = pagerAdapter.photoFragments.get(i);
                    PhotoViewerFragment frg = null;
                    if (fr != null) {
                        frg = (PhotoViewerFragment) fr.get();
                    }
                    if (i != currentPosition) {
                        if (frg != null) {
                            frg.setCaptionVisibility(captionsVisible, false);
                        }
                    }
                }
                handled = true;
                break;
        }
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Builds page fragments on demand from the photo file, title and caption arrays. One index
     * reads all three arrays, so they must share the same length and order.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds references to the fragments that have been instantiated
         */
        Map<Integer, WeakReference<Fragment>> photoFragments = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            PhotoViewerFragment result = null;
            Resources res = getResources();
            if (res != null) {
                String[] photos = res.getStringArray(R.array.Gallery152435_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery152435_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery152435_photo_captions);
                if (photos != null && photoTitles != null && photoCaptions != null) {
                    result = PhotoViewerFragment.newInstance("Gallery152435/gallery_800365_660614_152435/" + photos[index], photoTitles[index], photoCaptions[index], captionsVisible, adManager);
                }
            }
            return result;
        }

        /**
         * The page count is the length of the file array, read from resources on every call.
         */
        @Override
        public int getCount() {
            return getResources().getStringArray(R.array.Gallery152435_photo_files).length;
        }

        /**
         * Clears the weak reference but keeps its map entry, so a lookup for that position finds
         * an empty reference until the page is instantiated again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fr = photoFragments.get(position);
            if (fr != null) {
                fr.clear();
            }
        }

        /**
         * Replaces any old reference for this position with one to the fragment the superclass
         * returns, which may be an existing fragment or a new one.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object result = super.instantiateItem(container, position);
            if (result != null) {
                PhotoViewerFragment frg = (PhotoViewerFragment) result;
                WeakReference<Fragment> fr = photoFragments.get(position);
                if (fr != null) {
                    fr.clear();
                }
                photoFragments.put(position, new WeakReference<Fragment>(frg));
            }
            return result;
        }
    }

    /**
     * Copies the descriptor's bytes into destination through buffered streams in 8192-byte chunks,
     * replacing any existing content. A read or write failure is printed and rethrown once the
     * finally block has closed the streams; failures while closing are printed and rethrown as
     * well.
     */
    private static void copyStream(AssetFileDescriptor afd, File destination) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));

            byte[] buffer = new byte[8192];
            int bytesRead;
            // read returns -1 at end of stream; only bytesRead bytes are written because the last
            // chunk is usually shorter than the buffer.
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException iox) {
            iox.printStackTrace();
            throw iox;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException iox) {
                iox.printStackTrace();
                throw iox;
            }
        }
    }

}

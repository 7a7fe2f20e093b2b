/*
 * Shows the bundled gallery photos as a grid of square thumbnails and lets each one be opened, set
 * as wallpaper or shared. A tap passes the adapter position to openPhoto, which starts the content
 * activity for that index. A long press builds a context menu whose item id is the position and
 * whose group id picks the action, and onContextItemSelected dispatches on these. The wallpaper
 * action stores the position in pendingPosition and may go through a storage-permission request
 * before setAsWallpaper runs. setAsWallpaper either streams the asset to WallpaperManager or
 * copies it to public storage and offers it through a chooser. The wallpaperPending flag, shared
 * with a broadcast receiver, decides whether a wallpaper change shows the success toast.
 */
package com.mivorio.dev660614.app800365;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery152435 extends MivorioActivity implements PhotoClickListener {

	/**
	 * Computed once when the class loads and read by the static view holders, so it decides both
	 * whether the wallpaper menu item exists and whether setAsWallpaper does anything.
	 */
	private static boolean wallpaperEnabled = !DeviceChecks.isWallpaperUnsupported();
	private static boolean shareEnabled = true;

	/**
	 * Static, so one policy object serves every instance of this activity.
	 */
	private static MivorioActivity.AdPolicy adPolicy = new MivorioActivity.AdPolicy();

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only lives as long as the
	 * activity.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	/**
	 * Set just before a direct setStream call so the next wallpaper-changed broadcast is taken as
	 * this activity's success; the chooser route never sets it, so no toast follows a chooser
	 * pick.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Set to 2 before asking for storage permission and used by PermissionDialogListener as its
	 * request code, which matches case 2 in onRequestPermissionsResult.
	 */
	int pendingAction;
	/**
	 * Photo position kept across the permission dialog and request so setAsWallpaper can run once
	 * permission is granted.
	 */
	private int pendingPosition;

	/**
	 * -1 means the column count has not been read yet; onCreate fills it only in that case.
	 */
	int columnCount = -1;

	private final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Wallpaper changes made elsewhere leave the flag false and show nothing; clearing it
			// afterwards makes one set produce at most one toast.
			if (wallpaperPending) {
				// Display a toast message indicating success
				Toast.makeText(context,
						R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
						.show();
				wallpaperPending = false;
			}
		}
	}

    private Uri buildSavedImageUri(int index, boolean forWallpaper) {
        String assetFileName = getPhotoPath(index);
        if (assetFileName != "") {

            Uri originalUri = Uri.parse(assetFileName);
            File savedFile = null;
            Uri savedUri = null;

            if (originalUri != null) {
                // For an asset path ending in "beach.png" the last segment is "beach.png" and the
                // suffix is ".png".
                String fileName = originalUri.getLastPathSegment();
                String prefix = fileName;
                String suffix = fileName.substring(fileName.lastIndexOf("."));

                // Wallpaper copies are named after "wallpaper" plus the original extension, so
                // repeated sets produce wallpaper.png, wallpaper1.png and so on, while other
                // copies keep the asset's own name.
                if (forWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        prefix = "wallpaper";
                        suffix = fileName.substring(fileName.lastIndexOf("."));
                    } else {
                        prefix = "wallpaper";
                        suffix = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        prefix = "image";
                        suffix = ".jpg";
                    }
                }

                File dir;
                // Both branches end at the same folder; the public-directory call is only used
                // from API level 8 (FROYO) on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Anime OnePiece Wallpaper");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Anime OnePiece Wallpaper");
                }
                // Created on demand so the unique-name check and the copy have a parent directory.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String dirPath = dir.getAbsolutePath();
                if (dirPath != null) {
                    String savedFileUrl = uniqueFileUrl(dirPath, prefix, suffix);
                    if (savedFileUrl != null) {
                        savedUri = Uri.parse(savedFileUrl);
                        if (savedUri != null) {
                            savedFile = new File(savedUri.getPath());
                        }
                    }
                }

                if (savedFile != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(assetFileName), savedFile);
                        // Indexing the new file lets the MediaStore lookup in setAsWallpaper find
                        // a row for it by path.
                        Intent sendIntent =
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri);
                        sendBroadcast(sendIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so it is never offered as the wallpaper.
                        savedFile.delete();
                    }
                }
                // Returned even when the copy failed and the file was deleted, which is why
                // setAsWallpaper checks that the file exists before inserting it.
                return savedUri;
            }
        }
        return null;
    }

    private static String uniqueFileUrl(String folder, String prefix, String suffix) {
        String candidate = prefix + suffix;
        File f = new File(folder, candidate);
        int counter = 0;
        while (f.exists()) {
            counter++;
            candidate = prefix + counter + suffix;
            f = new File(folder, candidate);
        }
        return "file://" + folder + File.separator + candidate;
    }

    /**
     * Copies the asset to target in 8 KB chunks; an IOException is logged and rethrown so the
     * caller can delete the partial file, and both streams are closed in the finally block.
     */
    private static void copyAssetToFile(AssetFileDescriptor fd, File target) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            try {
                byte[] buffer = new byte[8192];
                inputStream = new BufferedInputStream(fd.createInputStream());
                outputStream = new BufferedOutputStream(new FileOutputStream(target));

                int r = 0;
                // read returns -1 at end of stream and may fill only part of the buffer, so
                // exactly r bytes are written each time.
                while ((r = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, r);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * index is an adapter position, so this array is read at the same positions as the thumbnail
     * array the adapter lists; an empty entry gives "", which callers treat as no photo.
     */
    private String getPhotoPath(int index) {
        String[] photoPaths = getResources().getStringArray(R.array.Gallery152435_photo_files);

        if (!"".equals(photoPaths[index])) {
            return "Gallery152435/gallery_800365_660614_152435/" + photoPaths[index];
        } else
            return "";
    }

	/**
	 * Does nothing unless wallpaper support is enabled; either the stream route or the
	 * copy-and-chooser route runs, never both, except as the fallback inside the chooser route.
	 */
	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			// Below API level 9 (GINGERBREAD), and only when the chooser is not preferred, the
			// asset is streamed straight into the wallpaper.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperFallback.isChooserPreferred()) {
				String photoPath = getPhotoPath(index);
				if (photoPath != "") {
					try {
						wallpaperPending = true;
						InputStream wallpaperStream = getResources().getAssets()
								.open(photoPath);
						try {
							WallpaperManager.getInstance(this).setStream(wallpaperStream);
						} finally {
							wallpaperStream.close();
						}
					} catch (IOException e) {
						// Cleared so a later, unrelated wallpaper change does not show a success
						// toast.
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				if (wallpaperEnabled) {
					String photoPath = getPhotoPath(index);
					if (photoPath != "") {

                        // wallpaperEnabled is true on this path, so the copy is always named with
                        // the "wallpaper" prefix.
                        Uri data = buildSavedImageUri(index, wallpaperEnabled);
                        final File uriFile = new File(data.getPath());
                        final String uriFileName = uriFile.getAbsolutePath();

                        // use the uri to query the DB, since the path has changed
                        Cursor c;
                        c = getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] { Images.ImageColumns._ID, }, "_data=? ",
                                new String[] { uriFileName }, null);
                        if (c != null && c.moveToFirst()) {
                            int fId = c.getInt(c.getColumnIndex(Images.ImageColumns._ID));
                            data = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI,
                                    String.valueOf(fId));
                        } else if (uriFile.exists()) {
                            // add it to the DB for a new ID
                            ContentValues imageValues = new ContentValues();
                            ContentResolver resolver = getContentResolver();

                            // store the path in the value map
                            imageValues.put(MediaStore.Images.ImageColumns.DATA, uriFileName);

                            // insert the path
                            data = resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, imageValues);
                        } else {
                            // With no copied file there is nothing to offer, so no chooser is
                            // started and the failure is shown.
                            data = null;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                        if (c != null) {
                            c.close();
                        }

						Intent setIntent = null;
                        if (data != null) {
                            // ATTACH_DATA asks other apps to use the image, for example as a
                            // wallpaper; the grant flags let the chosen app open the MediaStore
                            // Uri.
                            setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setIntent.setDataAndType(data, "image/*");
                            setIntent.putExtra("mimeType", "image/*");
                            setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            setIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }

						if (setIntent != null) {
							setIntent = Intent.createChooser(setIntent, getString(R.string.set_as_chooser_title));
							// NEW_TASK lets the chooser start outside this activity's task.
							setIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							try {
								startActivity(setIntent);
							} catch (ActivityNotFoundException e) {
								if (WallpaperFallback.isAvailable()) {
									WallpaperFallback.launch(this);
								} else {
									try {
										if (photoPath != "") {
											try {
												wallpaperPending = true;
												InputStream wallpaperStream = getResources().getAssets()
														.open(photoPath);
												try {
													WallpaperManager.getInstance(this).setStream(wallpaperStream);
												} finally {
													wallpaperStream.close();
												}
											} catch (IOException e3) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException e2) {
										// Swallow the exception
									}
								}
							}
						}
					}
				}
			}
		}
	}


	@Override
	public final void openPhoto(int index) {
		Intent intent;
		
		try {		
			Class<?> contentClass = Class.forName("com.mivorio.dev660614.app800365.Gallery152435_Content");
			intent = new Intent(this, contentClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", index);
			ActivityStarter.start(this, intent);
		} catch (ClassNotFoundException e) {
			// Do nothing - couldn't find activity to start
		}
	}

	@Override
	public final String[] getContentClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected final boolean isTitleEnabled() {
		return false;
	}

	@Override
	protected final String getTitleText() {
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery152435_activity_title);
	}

	@Override
	protected final boolean shouldShowAds() {
		// Delegates the ad decision to the shared policy, passing "none".
		return adPolicy.shouldShowAds(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_index_main);
	}	

    /**
     * Lists the names from the thumbnail array and gives every cell the square size computed in
     * onCreate; thumbnails come from AdManager, cached or loaded asynchronously.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        Resources resources;
        private final LayoutInflater inflater;
        int photoIndexArrayId = R.array.Gallery152435_photo_index_files;
        private AdManager adManager = null;
        private int itemSize;

        /**
         * Reference to the listener which handles clicks on the list items
         */
        private PhotoClickListener listener;

        String[] photoFiles;

        /**
         * Create a new PhotoAdapter passing in a Context
         *
         * @param context The context creating the adapter
         */
        public PhotoAdapter(Context context, int size, final PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            this.adManager = AdManager.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexArrayId);
            itemSize = size;
            this.listener = clickListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // Every holder gets the same size and click listener, so cells do not differ by view
            // type.
            return new PhotoViewHolder(view, itemSize, listener);
        }

        /**
         * Holds one cell's thumbnail and turns taps and long presses into calls that carry the
         * adapter position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private PhotoClickListener clickListener;

            ImageView thumbnail = null;

            /**
             * Create a new ViewHolder with the given itemView
             */
            public PhotoViewHolder(View itemView, int size, final PhotoClickListener clickListener) {
                super(itemView);

                this.clickListener = clickListener;

                // Handle item clicks
                itemView.setOnClickListener(this);

                // With both options off no context-menu listener is attached, so a long press
                // opens no menu.
                if ((wallpaperEnabled || shareEnabled)) {
                    // Handle long pressed item options for this item
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);

                if (this.thumbnail != null) {
                    // A size-by-size square in pixels; LinearLayout params are used because they
                    // are applied to the thumbnail inside the inflated entry layout.
                    LinearLayout.LayoutParams thumbnailParams = new LinearLayout.LayoutParams(size, size);
                    this.thumbnail.setLayoutParams(thumbnailParams);
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // The position is passed unchanged, including RecyclerView.NO_POSITION (-1)
                    // while the adapter is updating.
                    int position = getAdapterPosition();
                    clickListener.openPhoto(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id and the group id picks the action (1
                // wallpaper, 3 share), which onContextItemSelected decodes.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * Return the number of available photos
         *
         * @return The photo collection size
         */
        @Override
        public final int getItemCount() {
            // Counts the thumbnail array, so the grid shows one cell per entry, including empty
            // ones.
            return photoFiles.length;
        }

        /**
         * Bind a particular object in the collection (at position) to the view holder
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BitmapDrawable bd = null;

            PhotoAdapter.PhotoViewHolder viewHolder = (PhotoAdapter.PhotoViewHolder) holder;

            // check ViewHolder is initialized
            // set the photo file name for the view
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // Uses the same folder prefix as getPhotoPath, so a cell's thumbnail path and its
                // full photo path share a layout.
                String imageURL = "Gallery152435/gallery_800365_660614_152435/" + photoFiles[position];
                ThumbnailLoadListener listener = new ThumbnailLoadListener(viewHolder.thumbnail, imageURL);
                // Set the tag on the view so we can check it later
                viewHolder.thumbnail.setTag(imageURL);
                bd = this.adManager.loadBitmap(imageURL, listener);
                // A non-null result means the bitmap was available at once, so it is shown now and
                // the tag is cleared, leaving no pending load for this view.
                if (bd != null) {
                    viewHolder.thumbnail.setImageDrawable(bd);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }
    }


	@Override
	public void onBackPressed() {
		super.onBackPressed();
    }

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;

		// The item id is the adapter position set in onCreateContextMenu.
		int index = item.getItemId();
		// A position of -1 carries no photo, so the item is left to the superclass.
		if (index == -1) {
			result = super.onContextItemSelected(item);
		} else {
			switch (item.getGroupId()) {
			// set as wallpaper
			case 1:
				if (wallpaperEnabled) {
					// 2 doubles as the permission request code, both here and in
					// PermissionDialogListener.
					pendingAction = 2;
					pendingPosition = index;
					// Without write permission, a rationale dialog is shown first when the system
					// suggests it; its OK button makes the same request.
					if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
							String message = getString(R.string.file_save_permission_request);
							PermissionDialogListener listener = new PermissionDialogListener(this);
							new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
						} else {
							// Request code 2 is the case onRequestPermissionsResult handles by
							// calling setAsWallpaper.
							ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
						}
					} else {
						// With permission already granted the wallpaper is set at once.
						setAsWallpaper(pendingPosition);
					}
				}
				break;
			// Group 2 is never added to the menu, so it needs no handling.
			case 2:
				break;
			case 3:
				if (shareEnabled) {
					Intent shareIntent = null;
					if (shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String photoPath = getPhotoPath(index);
						if (photoPath != "") {
							// Shares the asset through the app's FileAssetProvider authority, with
							// the asset path appended, so no copy is written.
							Uri uri = Uri.parse("content://com.mivorio.dev660614.app800365.provider.FileAssetProvider/" + photoPath);
							shareIntent.putExtra(Intent.EXTRA_STREAM, uri);					
							// The chooser is only built for a real path; an empty one leaves
							// shareIntent null and nothing starts.
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));						
						} else {
							shareIntent = null;
						}
					}
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				break;
			default:
				result = super.onContextItemSelected(item);
			}
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Register to receive the Wallpaper Changed notification
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, intentFilter);

        if (columnCount == -1) {
            columnCount = OptionsMenuHandler.getColumnCount(this);
        }

        setupToolbar();
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager w = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
            Display d = w.getDefaultDisplay();
            // For a 1000 by 1600 display the first size is min(333, 533) = 333 and the span 1000 /
            // 333 = 3.
            itemSize = Math.min((d.getWidth() / 3), (d.getHeight() / 3));
            spanCount = d.getWidth() / itemSize;
            // Rounds the span up when the width is not a whole multiple of the size; here 3 is
            // below 3.003, so the span becomes 4 and the final size 1000 / 4 = 250, filling the
            // width.
            if (spanCount < (((double) d.getWidth()) / ((double) itemSize))) {
                spanCount += 1;
            }
            itemSize = d.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);
            // layoutType starts at 1, so the grid is used; 0 and any other value give a
            // single-column list.
            switch (layoutType) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }

            recyclerView.setLayoutManager(layoutManager);
            // The adapter needs itemSize, so it is built after the size has been computed.
            this.adapter = new PhotoAdapter(this, itemSize, this);

            if (layoutType == 1) {
                // 4.0 spacing is added only between grid cells.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // content ad
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // Runs even when no recycler is found.
        AdController.loadContentAd(this, contentAdLayout);
	}

    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Set in onCreate from the display width; 0 until then.
     */
    private int spanCount = 0;
    private int layoutType = 1;

    private int itemSize = 0;

	/***************************************************************************
	 * Options Menu
	 **************************************************************************/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 2, the wallpaper action, is handled here; other codes go to the
		// superclass.
		switch (requestCode) {
		case 2:
			// One permission is requested, so only the first result is checked; a denial or an
			// empty result leaves the wallpaper unset.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setAsWallpaper(pendingPosition);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate.
        unregisterReceiver(wallpaperReceiver);
    }
}

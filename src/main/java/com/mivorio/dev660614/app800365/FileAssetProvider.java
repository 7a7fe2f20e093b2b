/*
 * Exposes files bundled in the app's assets through content URIs, with the URI path naming the
 * asset. Both open methods map the path to an asset descriptor and turn any failure into
 * FileNotFoundException with a localized message. query returns one-row metadata with the name, an
 * optional size and a fixed JPEG type, and writes are not supported.
 */
package com.mivorio.dev660614.app800365;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate and shared by the open and query methods.
     */
    private AssetManager assets;

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    /**
     * Ignores mimeTypeFilter and opts; a missing or empty path fails before the assets are
     * touched.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String path = uri.getPath();
        if (path == null || path.isEmpty()) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }
        try {
            // substring(1) drops the leading slash, so a path /img/a.jpg opens asset img/a.jpg.
            // openFd only works for assets stored uncompressed; a compressed one fails with
            // IOException and is reported as not found.
            return assets.openFd(path.substring(1));
        } catch (IOException e) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }
    }

    /**
     * Same mapping as openTypedAssetFile; the mode is not checked.
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath();
        if (path == null || path.isEmpty()) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }
        try {
            return assets.openFd(path.substring(1));
        } catch (IOException e) {
            throw new FileNotFoundException(createErrorMessage(uri));
        }
    }

    private static String createErrorMessage(Uri uri) {
        // Uses the application instance rather than this provider's context, and the URI fills the
        // message's format argument.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    /**
     * The open methods above are overridden directly and don't call this.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        // Zero stands for an unknown size: no path, a failed open, or an empty asset.
        long size = 0;
        if (path != null && !path.isEmpty()) {
            try {
                AssetFileDescriptor afd = assets.openFd(path.substring(1));
                if (afd != null) {
                    size = afd.getLength();
                    afd.close();
                }
            } catch (IOException e) {
                // size stays as far as it could be read
            }
        }
        String[] columnNames;
        // Without a known size the SIZE column is left out, so callers can't assume it exists.
        if (size == 0) {
            columnNames = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            columnNames = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        MatrixCursor cursor = new MatrixCursor(columnNames);

        if (size == 0) {
            // Projection, selection and sort order are ignored; the last path segment serves as
            // both display name and DATA.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), /* OpenableColumns.DISPLAY_NAME */
                    size, /* OpenableColumns.SIZE */
                    "image/jpeg", /* MediaStore.MediaColumns.MIME_TYPE */
                    uri.getLastPathSegment() /* MediaStore.MediaColumns.DATA */});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports image/jpeg, matching query.
        return "image/jpeg";
    }

    /**
     * Writes aren't supported: insert returns null, and delete and update report zero rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

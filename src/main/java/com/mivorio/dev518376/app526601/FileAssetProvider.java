/*
 * Serves the app's bundled assets through the content provider interface, where the URI path minus
 * its leading slash names the asset. openAssetFile and openTypedAssetFile return that asset's
 * descriptor, and query builds a one-row cursor describing it. Every file is reported as
 * image/jpeg. Insert, update, delete and openFile change nothing and return empty results.
 * onCreate must run before any lookup because it stores the AssetManager that all of them use.
 */
package com.mivorio.dev518376.app526601;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Builds the localized text for each FileNotFoundException from the application context rather
     * than the provider's own context.
     */
    private static String buildOpenErrorMessage(Uri uri)
    {
        return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }

    private AssetManager assetManager;


    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash, so a URI path of /images/cat.jpg opens the asset
        // images/cat.jpg.
        String fileLocation = uri.getPath().substring(1);
        if (fileLocation == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            // openFd works only for assets stored uncompressed in the package. A missing or
            // compressed asset raises IOException, which is rethrown as FileNotFoundException.
            return assetManager.openFd(fileLocation);
        }
        catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Uses the same lookup as openAssetFile; the MIME filter and options are not used.
        String fileLocation = uri.getPath().substring(1);
        if (fileLocation == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            return assetManager.openFd(fileLocation);
        }
        catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        String fileLocation = uri.getPath().substring(1);

        // Stays 0 when the asset cannot be opened, and that also leaves the size column out below.
        long fileSize = 0;
        if (fileLocation != null) {
            try {
                AssetFileDescriptor fd = assetManager.openFd(fileLocation);
                if (fd != null) {
                    fileSize = fd.getLength();
                    try {
                        // The descriptor is opened only to read its length, so it is closed right
                        // away.
                        fd.close();
                    }
                    catch (IOException e) {
                        // the size is already known; a failed close does not matter here
                    }
                }
            }
            catch (IOException e) {
                fileSize = 0;
            }
        }

        String[] columns;
        // A size of 0 omits OpenableColumns.SIZE, whether the asset is really empty or failed to
        // open. An asset of 2048 bytes instead gets four columns, with 2048 as its size.
        if (fileSize == 0) {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, "mime_type", "_data"};
        }
        else {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, "mime_type", "_data"};
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] values;
        if (fileSize == 0) {
            // The last path segment is both the display name and the _data value, so a/b/photo.jpg
            // reports photo.jpg for both.
            values = new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
        }
        else {
            values = new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()};
        }
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets this type, whatever asset it names, which matches the mime_type column
        // that query fills in.
        return "image/jpeg";
    }
}

/*
 * A content provider that serves files from the app's packaged assets. URI paths map straight to
 * asset names once the leading slash is dropped, and opened files come back as asset file
 * descriptors. query returns one row giving the last path segment as name and data, a fixed JPEG
 * type, and the size when the asset could be opened. Every type is reported as JPEG, and insert,
 * update and delete change nothing. Error messages depend on MivorioApplication having stored its
 * resources.
 */
package com.mivorio.dev623844.app673866;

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

    @Override
    public boolean onCreate() {
        // Assets are cached here once; every open and query call reads through this manager.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // The URI path keeps its leading slash, so "/images/a.jpg" becomes the asset name
        // "images/a.jpg".
        String filePathWithoutSlash = uri.getPath().substring(1);
        if (filePathWithoutSlash == null) {
            throw new FileNotFoundException(fileErrorMessage(uri));
        }

        try {
            return assetManager.openFd(filePathWithoutSlash);
        } catch (IOException e) {
            // IOException from openFd is turned into the FileNotFoundException the provider
            // contract expects.
            throw new FileNotFoundException(fileErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String filePathWithoutSlash = uri.getPath().substring(1);
        if (filePathWithoutSlash == null) {
            throw new FileNotFoundException(fileErrorMessage(uri));
        }

        try {
            return assetManager.openFd(filePathWithoutSlash);
        } catch (IOException e) {
            throw new FileNotFoundException(fileErrorMessage(uri));
        }
    }

    private static String fileErrorMessage(Uri uri) {
        // Depends on MivorioApplication.onCreate having set the static resources.
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        // Returns null, so callers get file data through the asset descriptor methods instead.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG, regardless of the asset behind it.
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        // A length of 0 means the size is unknown; the SIZE column is then left out.
        long fileLength = 0L;

        String filePathWithoutSlash = uri.getPath().substring(1);
        if (filePathWithoutSlash != null) {
            try {
                // Opened only to read its length and closed at once; a failed open leaves
                // fileLength at 0.
                AssetFileDescriptor fileDescriptor = assetManager.openFd(filePathWithoutSlash);

                if (fileDescriptor != null) {
                    fileLength = fileDescriptor.getLength();

                    fileDescriptor.close();
                }
            } catch (IOException e) {
                // Ignored
            }
        }
        if (fileLength == 0L) {
            // The caller's requested columns are replaced, so the cursor shape depends only on
            // whether a size was found.
            columns = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    "mime_type",
                    "_data"
            };
        } else {
            columns = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    "mime_type",
                    "_data"
            };
        }

        MatrixCursor matrixCursor = new MatrixCursor(columns);
        if (fileLength == 0L) {
            // Values follow the column order above; the last path segment serves as both display
            // name and data.
            matrixCursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        } else {
            matrixCursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    fileLength,
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }

        return matrixCursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentvalues) {
        // Nothing is stored; insert, update and delete report no change.
        return null;    // Do nothing
    }

    @Override
    public int update(Uri uri, ContentValues contentvalues, String s, String as[]) {
        return 0;   // Do nothing
    }

    @Override
    public int delete(Uri uri, String selection, String as[]) {
        return 0;   // Do nothing
    }

    private AssetManager assetManager;

}

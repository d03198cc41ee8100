/*
 * Robolectric tests of the thumbnail long-press menu in Gallery104945 and of the content provider
 * behind sharing. The helpers build the gallery, build a cell's context menu, and select the item
 * of a group. assertChooserAttachesCopy then checks the started chooser, the last MediaStore
 * insert and the copied file. Each test sets the permission, manufacturer or rationale state it
 * needs before building the gallery or the menu.
 */
package com.mivorio.dev623844.app673866;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * The long-press menu of a thumbnail: set as wallpaper (group 1) and share (group 3).
 */
@RunWith(RobolectricTestRunner.class)
public class ContextMenuTest {
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Authority prefix of every share URI; the asset path follows the final slash.
     */
    static final String PROVIDER = "content://com.mivorio.dev623844.app673866.provider.FileAssetProvider/";

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Public Pictures subfolder where the wallpaper flow is expected to write its copies.
     */
    final File wallpapers = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Easter Bunny Wallpapers");

    /**
     * Runs the gallery through create, start and resume, so its grid has laid-out cells to press.
     */
    static Gallery104945 gallery() {
        return Robolectric.buildActivity(Gallery104945.class).setup().get();
    }

    /** The menu that a long press on cell `position` builds. */
    static ContextMenuBuilder menu(Gallery104945 gallery, int position) {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // A real menu builder, so the items the gallery adds can be read back and selected.
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // Runs the cell's own context-menu creation, as a long press would, so whatever the
        // gallery hooks in fills the menu.
        grid.getChildAt(position).createContextMenu(menu);
        return menu;
    }

    /** Long-presses cell `position` and picks the item of `group`. */
    static boolean choose(Gallery104945 gallery, int position, int group) {
        ContextMenuBuilder menu = menu(gallery, position);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                // Each item's id is expected to be the cell position, so the selection handler can
                // tell which photo was picked.
                assertEquals(position, item.getItemId());
                return gallery.onContextItemSelected(item);
            }
        }
        // Reached when the menu has no item in that group, as for wallpaper on a device where it
        // is withheld.
        throw new AssertionError("no item of group " + group);
    }

    byte[] asset(String name) throws Exception {
        // Raw bytes of an asset: the reference that the copies and the provider streams are
        // compared with.
        return app.getAssets().open(GalleryTest.FOLDER + name).readAllBytes();
    }

    /**
     * Robolectric's MediaStore refuses a _data path, which a device lets this app (targetSdk 28,
     * holding WRITE_EXTERNAL_STORAGE) insert; without it, the resolver records the insert.
     */
    @Before
    public void recordMediaStoreInserts() {
        ShadowContentResolver.registerProviderInternal("media", null);
    }

    void assertChooserAttachesCopy(Gallery104945 gallery, String fileName) throws Exception {
        // Takes, and so removes, the next started intent. The wallpaper flow is expected to start
        // a chooser that wraps an attach-data intent on a MediaStore image URI.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // The last insert is the one this selection made; its DATA column must be the absolute
        // path of the named copy.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(new File(wallpapers, fileName).getAbsolutePath(),
                inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        // Compares with photo2.jpg whatever the file name, so callers must pick cell 1.
        assertArrayEquals(asset("photo2.jpg"), new FileInputStream(new File(wallpapers, fileName)).readAllBytes());
    }

    @Test
    public void wallpaperCopiesThePhotoAndOffersItToTheChooser() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Gallery104945 gallery = gallery();

        // Picking the same photo twice must not overwrite the first copy: it is wallpaper.jpg and
        // the second becomes wallpaper1.jpg.
        assertTrue(choose(gallery, 1, 1));
        assertChooserAttachesCopy(gallery, "wallpaper.jpg");
        assertTrue(choose(gallery, 1, 1));
        assertChooserAttachesCopy(gallery, "wallpaper1.jpg");
    }

    @Test
    public void withoutChooserTheWallpaperIsSetAndItsChangeToastedOnce() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // Makes starting an intent that no activity resolves fail, as on a device; the test
        // expects this to steer the flow into setting the wallpaper itself.
        shadowOf(app).checkActivities(true);
        Gallery104945 gallery = gallery();

        choose(gallery, 0, 1);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Cell 0's full photo is expected to be 480 pixels wide, with its centre pixel within 16
        // per channel of the given colour.
        assertEquals(480, wallpaper.getWidth());
        GalleryTest.assertColour(0xFFD81B60, wallpaper.getPixel(240, 160));

        // Two change broadcasts but one toast: only the first is expected to be reported.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idling delivers the queued broadcasts and shows any toast on the main looper before the
        // count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperWithoutPermissionAsksWithCode2AndGoesOnOnlyWhenGranted() throws Exception {
        Gallery104945 gallery = gallery();
        choose(gallery, 1, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // Code 2 is the request that onRequestPermissionsResult must recognise.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
        // Drains any intent started so far, so the null check below sees only what the result
        // calls start.
        shadowOf(gallery).getNextStartedActivity();

        // An empty result, as from a cancelled request, and a denial must both leave the flow
        // stopped.
        gallery.onRequestPermissionsResult(2, new String[] {WRITE}, new int[0]);
        gallery.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // The permission is granted in the app as well as in the result array before the copy
        // runs.
        shadowOf(app).grantPermissions(WRITE);
        gallery.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertChooserAttachesCopy(gallery, "wallpaper.jpg");
    }

    @Test
    public void wallpaperRationaleDialogRequestsOnOk() {
        // With a rationale due, the flow must explain first, and no request is made until the
        // dialog's OK.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Gallery104945 gallery = gallery();
        choose(gallery, 0, 1);
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.file_save_permission_request), message.getText().toString());
        // The click only queues work; the idle below runs it before the request is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void amazonDevicesOfferOnlyShare() {
        // The manufacturer is set before the menu is built, and only the share item, group 3, may
        // remain.
        ShadowBuild.setManufacturer("Amazon");
        ContextMenuBuilder menu = menu(gallery(), 0);
        assertEquals(1, menu.size());
        assertEquals(3, menu.getItem(0).getGroupId());
    }

    @Test
    public void shareSendsAProviderUriThatServesThePhotoBytes() throws Exception {
        Gallery104945 gallery = gallery();
        // No storage permission is granted in this test, because sharing is expected to need none.
        assertTrue(choose(gallery, 2, 3));

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // For cell 2 the URI is the provider prefix, then the asset folder, then photo3.jpg.
        assertEquals(PROVIDER + GalleryTest.FOLDER + "photo3.jpg", uri.toString());

        ContentResolver resolver = app.getContentResolver();
        assertEquals("image/jpeg", resolver.getType(uri));
        // Both the typed and the plain open calls must serve exactly the asset's bytes.
        assertArrayEquals(asset("photo3.jpg"), resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream().readAllBytes());
        assertArrayEquals(asset("photo3.jpg"), resolver.openAssetFileDescriptor(uri, "r").createInputStream().readAllBytes());
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // The query describes the file through OpenableColumns: its display name and its byte
        // size.
        assertEquals("photo3.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(asset("photo3.jpg").length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
    }

    @Test
    public void providerReportsAMissingAsset() {
        // A path in the real asset folder whose file does not exist.
        Uri uri = Uri.parse(PROVIDER + GalleryTest.FOLDER + "missing.jpg");
        ContentResolver resolver = app.getContentResolver();
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The error message must be the unable_to_open_file string formatted with the URI.
            assertEquals(app.getString(R.string.unable_to_open_file, uri), e.getMessage());
        }
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // For a missing file the query still returns a row but has no SIZE column; the display
        // name is then the first column.
        assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        assertTrue(cursor.moveToFirst());
        assertEquals("missing.jpg", cursor.getString(0));
    }
}

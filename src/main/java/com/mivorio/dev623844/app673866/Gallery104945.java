/*
 * Shows a grid of photo thumbnails drawn from a bundled asset folder and lets the user open, share
 * or set each photo as wallpaper. onCreate sizes square thumbnails to the screen and wires a
 * RecyclerView to ThumbnailAdapter, whose holders open a content activity on tap and build a
 * context menu whose item ids are adapter positions. onContextItemSelected routes those choices:
 * sharing sends a content URI for the asset, while the wallpaper path first secures external
 * storage write permission. applyWallpaper then either copies the asset into the public Pictures
 * directory and hands its MediaStore URI to a chooser, or streams the asset straight to
 * WallpaperManager. wallpaperPending, shared with WallpaperReceiver, makes the wallpaper-changed
 * broadcast show a success toast only after this activity wrote the wallpaper itself.
 */
package com.mivorio.dev623844.app673866;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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

public class Gallery104945 extends com.mivorio.dev623844.app673866.MivorioActivity {
    /**
     * Held statically, so every instance of this activity shares one helper; isLicensed passes it
     * the activity and the string "none".
     */
    private static MivorioActivity.LicenseHelper activityHelper = new MivorioActivity.LicenseHelper();

    /**
     * Set to 2 before a permission request for wallpaper; onRequestPermissionsResult matches the
     * same value to resume the action.
     */
    int requestCode;

    /**
     * Adapter position remembered across the asynchronous permission prompt, so the wallpaper is
     * applied to the photo the user long-pressed.
     */
    private int selectedPosition;
    /**
     * Stays -1 until onCreate asks MenuHelper for this activity's index.
     */
    int menuIndex = -1;
    private int lastIndex = -1;
    /**
     * Computed once per instance; when false, no wallpaper entry is added to context menus and
     * group 1 choices do nothing.
     */
    private boolean canSetWallpaper = !DeviceInfo.isWallpaperRestricted();
    private boolean canShare = true;
    /**
     * True from the start of a direct WallpaperManager write until that write fails or the next
     * wallpaper-changed broadcast arrives; WallpaperReceiver reads and clears it.
     */
    private boolean wallpaperPending = false;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
     * Android reports a leaked receiver otherwise and throws when unregistering one that was never
     * registered.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Side length in pixels of each square thumbnail; it and spanCount stay 0 until onCreate
     * measures the display.
     */
    private int thumbSize = 0;
    private int spanCount = 0;
    /**
     * Selects the layout manager in onCreate: 0 gives a vertical list, 1 a grid with spacing
     * decoration, and any other value a list.
     */
    private int layoutMode = 1;

    private Uri copyAssetToPictures(int index, boolean asWallpaper)
    {
        String srcAsset = getPhotoAssetPath(index);
        Uri destUri = null;
        File destFile = null;

        if (srcAsset != "")
        {
            Uri genericUri = Uri.parse(srcAsset);

            if (genericUri != null)
            {
                String fileName = genericUri.getLastPathSegment();
                // Takes everything from the last dot onward, so the dot is part of the extension,
                // for example ".jpg".
                String extension = fileName.substring(fileName.lastIndexOf("."));

                if (asWallpaper)
                {
                    if (fileName == null || "".equals(fileName))
                    {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                    else
                    {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                }
                else
                {
                    if (fileName == null || "".equals(fileName))
                    {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                File picturesDir = null;

                // On API 8 and later the platform supplies the Pictures directory; older versions
                // build the same path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Easter Bunny Wallpapers");
                }
                else
                {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Easter Bunny Wallpapers");
                }

                // mkdirs also creates missing parents; a directory that cannot be created shows up
                // later as an IOException when the copy opens the output file.
                if (!picturesDir.exists())
                {
                    picturesDir.mkdirs();
                }

                String directory = picturesDir.getAbsolutePath();
                String destFileUri = null;

                if (directory != null)
                {
                    // Picks a name that does not yet exist in the folder, so earlier copies are
                    // never overwritten.
                    destFileUri = uniqueFileUri(directory, fileName, extension);
                }

                if (destFileUri != null)
                {
                    destUri = Uri.parse(destFileUri);
                }

                if (destUri != null)
                {
                    destFile = new File(destUri.getPath());
                }

                if (destFile != null)
                {
                    try
                    {
                        // openFd works only for assets stored uncompressed in the package; a
                        // compressed asset throws here and takes the catch path.
                        Gallery104945.copyStream(getResources().getAssets().openFd(srcAsset), destFile);
                        // Asks the media scanner to index the new file so it shows up in galleries
                        // and in MediaStore.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        // Removes the partly written file so a broken image is not left in
                        // Pictures.
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return destUri;
    }

    /**
     * Builds the asset path of the full-size photo at index by putting the gallery folder pair in
     * front of the photo_files entry; index must lie within that array or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private String getPhotoAssetPath(int index)
    {
        String path = "";

        String [] paths = getResources().getStringArray(R.array.Gallery104945_photo_files);

        if (paths[index] != "")
        {
            path = "Gallery104945" + "/" + "gallery_673866_623844_104945" + "/" + paths[index];
        }

        return path;
    }

    private static String uniqueFileUri(String directory, String name, String suffix)
    {
        String path = name + suffix;
        File f = new File(directory, path);
        int nextUnique = 0;

        while (f.exists())
        {
            nextUnique++;
            path = name + nextUnique + suffix;
            f = new File(directory, path);
        }

        return "file://" + directory + File.separator + path;
    }

    /**
     * Copies the whole asset into dest through buffered streams with an 8 KB buffer; errors are
     * logged and rethrown so the caller can delete the partial file and report failure.
     */
    private static void copyStream(AssetFileDescriptor in, File dest) throws IOException
    {
        InputStream inStream = null;
        OutputStream out = null;

        try
        {
            byte[] buffer = new byte[8192];

            inStream = new BufferedInputStream(in.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));

            int len;

            // read returns -1 only at end of stream, and each write passes on only the len bytes
            // actually read in that round.
            while ((len = inStream.read(buffer)) != -1)
            {
                out.write(buffer, 0, len);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            // Runs on success and on failure; closing the buffered output stream flushes its last
            // buffered bytes to the file, so an error here is rethrown as well.
            try
            {
                if (inStream != null)
                {
                    inStream.close();
                }

                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Closes a stream that may be null, logging any close error instead of throwing it, so it can
     * run in finally blocks without hiding the outcome of the main work.
     */
    private static void closeQuietly(InputStream stream)
    {
        try
        {
            if (stream != null)
            {
                stream.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets the photo at index as wallpaper. On API 9 and later, or when
     * WallpaperSupport.useChooser() is true, the asset is copied to Pictures, matched to a
     * MediaStore row and offered to a chooser; otherwise the asset stream goes straight to
     * WallpaperManager. Nothing happens when canSetWallpaper is false.
     */
    @SuppressWarnings("deprecation")
    private void applyWallpaper(int index)
    {
        File destFile = null;
        Uri dataUri = null;

        if (canSetWallpaper)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useChooser())
            {
                if (canSetWallpaper)
                {
                    InputStream wallpaperStream = null;
                    String filePath = getPhotoAssetPath(index);

                    if (filePath != "")
                    {
                        // canSetWallpaper is true inside this branch, so the copy gets the
                        // wallpaper file name.
                        Uri imageUri = copyAssetToPictures(index, canSetWallpaper);
                        destFile = new File(imageUri.getPath());

                        String absPath = destFile.getAbsolutePath();
                        // Looks up the copy's MediaStore row by matching its absolute file path
                        // against the DATA column.
                        Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] { MediaStore.Images.Media._ID },
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[] {absPath}, null);

                        // The scan requested during the copy runs asynchronously, so the row may
                        // not exist yet; a row is then inserted for the file directly, and a
                        // missing file leaves dataUri null so no chooser is shown.
                        if (cursor != null && cursor.moveToFirst())
                        {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            dataUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        }
                        else if (destFile.exists())
                        {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, absPath);
                            dataUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }

                        if (cursor != null)
                        {
                            cursor.close();
                        }

                        if (dataUri != null)
                        {
                            // ACTION_ATTACH_DATA with an image type lets the user pick any
                            // installed app that can use the image, such as a wallpaper setter;
                            // the mimeType extra repeats the type for receivers that read it from
                            // extras.
                            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setAsIntent.setDataAndType(dataUri, "image/*");
                            setAsIntent.putExtra("mimeType", "image/*");
                            Intent activityIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try
                            {
                                startActivity(activityIntent);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                // When nothing handles the chooser intent, an alternative from
                                // WallpaperSupport is tried first, then a direct write of the
                                // asset bytes.
                                if (WallpaperSupport.hasAlternative()) {
                                    WallpaperSupport.openAlternative(this);
                                } else {
                                    try {
                                        if (filePath != "") {
                                            try {
                                                // Set before setStream so the wallpaper-changed
                                                // broadcast it triggers shows the success toast;
                                                // cleared again if the asset cannot be read or
                                                // written.
                                                wallpaperPending = true;
                                                wallpaperStream = getResources().getAssets().open(filePath);
                                                WallpaperManager.getInstance(this).setStream(wallpaperStream);
                                            } catch (IOException e1) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            } finally {
                                                closeQuietly(wallpaperStream);
                                            }
                                        }
                                    } catch (NullPointerException x) {

                                    }
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                // Streams the asset directly to WallpaperManager; this path writes no copy to
                // external storage.
                if (canSetWallpaper)
                {
                    String filePath = getPhotoAssetPath(index);

                    if (filePath != "")
                    {
                        InputStream wallpaperStream = null;

                        try
                        {
                            wallpaperPending = true;
                            wallpaperStream = getResources().getAssets().open(filePath);
                            WallpaperManager.getInstance(this).setStream(wallpaperStream);
                        }
                        catch (IOException e)
                        {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                        finally
                        {
                            closeQuietly(wallpaperStream);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final boolean shouldShowAds() {
        return false;
    }

    @Override
    public final String[] getActivityClasses()
    {
        // The class names come from a string array resource rather than from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isLicensed() {
        return activityHelper.isLicensed(this, "none");
    }

    @Override
    protected final void initContentView() {
        // Sets the layout in which onCreate looks up R.id.recycler and R.id.contentAdLayout.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Group ids match the menu entries added in onCreateContextMenu: 1 is wallpaper and 3 is
     * share. The item id carries the adapter position. RecyclerView.NO_POSITION, used when the
     * holder was not bound, is passed to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Stays false for NO_POSITION and for unknown groups, which sends the item on to the
        // superclass.
        boolean result = false;
        int groupId = item.getGroupId();
        int index = item.getItemId();

        if (index != RecyclerView.NO_POSITION)
        {
            switch (groupId)
            {
                case 1:
                {
                    if (canSetWallpaper)
                    {
                        // Tags the permission request so onRequestPermissionsResult can resume
                        // this wallpaper action.
                        requestCode = 2;
                        selectedPosition = index;

                        // Copying the photo to the public Pictures folder needs write access, so
                        // the permission is secured before applyWallpaper runs.
                        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {
                            // When Android advises a rationale, a dialog explains the need first,
                            // and only its OK button triggers the request; Cancel leaves the
                            // wallpaper unchanged.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            {
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        switch (which)
                                        {
                                            case DialogInterface.BUTTON_POSITIVE :
                                            {
                                                ActivityCompat.requestPermissions(Gallery104945.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                                                break;
                                            }
                                            default :
                                            {
                                                // Don't call applyWallpaper as permissions do not allow it
                                            }
                                        }
                                    }
                                };

                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                                builder.setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener);
                                builder.create().show();
                            }
                            else
                            {
                                // No rationale is advised, as on a first request or after the user
                                // chose not to be asked again, so the request goes out directly
                                // and the result callback decides.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.requestCode);
                            }
                        }
                        else
                        {
                            // Permission already held, so the wallpaper is applied at once.
                            applyWallpaper(selectedPosition);
                        }
                    }

                    result = true;

                    break;
                }
                case 2:
                {
                    // Group 2 is consumed without any action; onCreateContextMenu never adds it.
                    result = true;

                    break;
                }
                case 3:
                {
                    if (canShare)
                    {
                        String photoAssetPath = "";
                        Intent shareIntent = null;

                        if (canShare) {
                            // The MIME type is fixed at image/jpeg for every photo.
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");

                            photoAssetPath = getPhotoAssetPath(index);

                            if (photoAssetPath != "") {
                                // The stream is a content URI made of the provider authority plus
                                // the asset path, so the receiving app reads the bytes through
                                // that provider and no file copy or storage permission is
                                // involved.
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.mivorio.dev623844.app673866.provider.FileAssetProvider/" + photoAssetPath));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }

                        if (shareIntent != null)
                        {
                            startActivity(shareIntent);
                        }
                    }

                    result = true;

                    break;
                }
            }
        }

        if (!result)
        {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole activity lifetime so the success toast can follow a direct
        // wallpaper write.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // -1 means no menu index has been assigned yet.
        if (menuIndex == -1) {
            menuIndex = MenuHelper.getActivityIndex(this);
        }

        this.setupLayout();
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // A third of the shorter screen side is the first guess at the thumbnail size; on a
            // 1080x1920 portrait display that gives min(360, 640) = 360 and 1080 / 360 = 3
            // columns.
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbSize;

            // Rounds the column count up when the width is not an exact multiple, then shrinks
            // thumbSize so the columns fill the width exactly: on 1920x1080 landscape the guess is
            // 360, 1920 / 360 = 5 but 5.33 is larger, so 6 columns of 320 pixels.
            if (spanCount < (double)display.getWidth() / (double)thumbSize) {
                ++spanCount;
            }

            thumbSize = display.getWidth() / spanCount;

            // Tells RecyclerView that adapter changes do not alter its own size, which saves a
            // full relayout on updates.
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                }
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            thumbnailAdapter = new ThumbnailAdapter(this);

            // The spacing decoration is applied only to the grid layout.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            recyclerView.setAdapter(thumbnailAdapter);
        }

        ContentAdHelper.show(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the position stored before the prompt, since the callback does not say
                    // which item was chosen.
                    applyWallpaper(selectedPosition);
                }
                break;
            }
            default : {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    ThumbnailAdapter thumbnailAdapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Supplies one thumbnail per entry of the photo_index_files array. Positions are shared with
     * the photo_files array used for wallpaper and sharing, so both arrays must list the photos in
     * the same order and photo_files must be at least as long.
     */
    public final class ThumbnailAdapter extends RecyclerView.Adapter {
        private Context context = null;
        private BitmapCache imageCache = null;

        int photoFilesResId = R.array.Gallery104945_photo_index_files;
        String[] fileNames;
        Resources resources = getResources();
        private final LayoutInflater inflater;

        public ThumbnailAdapter(Context context) {
            fileNames = resources.getStringArray(photoFilesResId);
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            imageCache = BitmapCache.getInstance(context);
        }

        /**
         * Opens the full photo on tap and, when wallpaper or sharing is allowed, offers a
         * long-press context menu.
         */
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                // Without either action no listener is set, so a long press shows no menu.
                if (canSetWallpaper || canShare) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Square thumbSize by thumbSize parameters; using LinearLayout.LayoutParams
                    // requires the thumbnail's parent in index_grid_entry to be a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View view) {
                // The position at click time; it can be NO_POSITION while the item is being
                // removed or rebound.
                int position = getAdapterPosition();

                try {
                    // The target activity is loaded by name, and a ClassNotFoundException is
                    // swallowed so the tap does nothing; CLEAR_TOP brings an existing instance
                    // forward and finishes the activities above it, and index_position tells it
                    // which photo to show.
                    Class cls = Class.forName("com.mivorio.dev623844.app673866.Gallery104945_Content");
                    Intent intent = new Intent(Gallery104945.this, cls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.start(Gallery104945.this, intent);
                } catch (ClassNotFoundException e) {

                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, and the group id selects the action in
                // onContextItemSelected.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbnailHolder holder = (ThumbnailHolder) viewHolder;

            if (holder != null && holder.thumbnail != null) {
                // Uses the same folder pair as getPhotoAssetPath but the file name from the index
                // array.
                String path = "Gallery104945" + "/" + "gallery_673866_623844_104945" + "/" + fileNames[position];
                ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, path);
                // The tag records which path this view is waiting for while a load is pending, and
                // it is cleared when the cache returns a drawable at once.
                holder.thumbnail.setTag(path);

                // A null result means the bitmap is not cached yet, and the image is left to the
                // callback built above.
                BitmapDrawable bitmapDrawable = imageCache.getBitmap(path, callback);

                if (bitmapDrawable != null) {
                    holder.thumbnail.setImageDrawable(bitmapDrawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates each entry with its parent for layout parameters but does not attach it,
            // since RecyclerView attaches holders itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailHolder(view);
        }
    }

    /**
     * Fires on every wallpaper change, whether made by this app or another; the toast appears only
     * while wallpaperPending is set, and clearing it stops the toast from repeating on later
     * changes.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
            super();
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}

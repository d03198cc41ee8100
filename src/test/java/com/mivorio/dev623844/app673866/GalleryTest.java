/*
 * Robolectric tests of the photo grid, the full-photo screen and the asset cache. loadedBitmap
 * waits for a background decode by sleeping and idling the main looper, because BitmapCache
 * decodes on its own thread and posts the result. assertColour compares colours channel by channel
 * within a tolerance, since decoding need not reproduce exact values.
 */
package com.mivorio.dev623844.app673866;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Asset folder of the gallery's photos; the trailing slash lets file names be appended
     * directly.
     */
    static final String FOLDER = "Gallery104945/gallery_673866_623844_104945/";

    static Bitmap loadedBitmap(ImageView view) throws InterruptedException {
        // Up to 500 tries of 10 ms, about five seconds. After that, a still-empty view makes the
        // cast below throw.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void assertColour(int expected, int actual) {
        // Each colour channel must differ by less than 16; alpha is not compared.
        assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    @Test
    public void gridShowsEachThumbnailAndTapOpensThatPhoto() throws Exception {
        Gallery104945 gallery = Robolectric.buildActivity(Gallery104945.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getItemDecorationCount());

        ImageView first = grid.getChildAt(0).findViewById(R.id.thumbnail);
        ImageView second = grid.getChildAt(1).findViewById(R.id.thumbnail);
        Bitmap firstThumb = loadedBitmap(first);
        Bitmap secondThumb = loadedBitmap(second);
        // Thumbnails are expected to be 120 pixels wide, so (60, 60) is their centre.
        assertEquals(120, secondThumb.getWidth());
        assertColour(Color.parseColor("#D81B60"), firstThumb.getPixel(60, 60));
        assertColour(Color.parseColor("#1E88E5"), secondThumb.getPixel(60, 60));
        // A null tag shows the callback ran and cleared the tag after setting the drawable.
        assertNull(second.getTag());

        grid.getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery104945_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
        // A tap must start the content screen with the cell's index and with CLEAR_TOP set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Built from the captured intent, so the index extra reaches onCreate.
        Gallery104945_Content content = Robolectric.buildActivity(Gallery104945_Content.class, started).setup().get();
        ImageView photo = content.findViewById(R.id.photo);
        Bitmap full = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(480, full.getWidth());
        assertColour(Color.parseColor("#1E88E5"), full.getPixel(240, 160));
    }

    @Test
    public void cacheAnswersASecondBindAndALoadSkipsARetaggedView() throws Exception {
        Gallery104945 gallery = Robolectric.buildActivity(Gallery104945.class).setup().get();
        BitmapCache cache = BitmapCache.getInstance(gallery);
        ImageView view = new ImageView(gallery);
        String path = FOLDER + "photo3.jpg";

        view.setTag(path);
        // The first call misses, so it returns null now and delivers the drawable later, because
        // the tag still matches.
        assertNull(cache.getBitmap(path, new ImageLoadCallback(view, path)));
        loadedBitmap(view);
        // The second call hits the cache and returns the very object the callback set.
        assertSame(view.getDrawable(), cache.getBitmap(path, new ImageLoadCallback(view, path)));

        ImageView recycled = new ImageView(gallery);
        recycled.setTag(FOLDER + "thumb1.jpg");
        // Acts as a recycled view now bound to another path; the callback must leave it empty.
        new ImageLoadCallback(recycled, path).onImageLoaded((BitmapDrawable) view.getDrawable());
        assertNull(recycled.getDrawable());
    }
}

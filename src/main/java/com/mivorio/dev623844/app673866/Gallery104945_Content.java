/*
 * Full-photo screen for the gallery. onCreate runs the base licence gate; if the layout has a
 * photo view, it opens the asset chosen by the intent's index and decodes it on the main thread.
 * The screen needs no licence and shows no ads.
 */
package com.mivorio.dev623844.app673866;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the full photo at the "index_position" extra.
 */
public class Gallery104945_Content extends MivorioActivity {
    private static MivorioActivity.LicenseHelper activityHelper = new MivorioActivity.LicenseHelper();

    @Override
    protected final boolean shouldShowAds() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isLicensed() {
        return activityHelper.isLicensed(this, "none");
    }

    @Override
    protected final void initContentView() {
        setContentView(R.layout.photo_content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate. An unlicensed screen is finished here and gets no layout,
        // which is why photo is checked for null.
        this.setupLayout();

        ImageView photo = findViewById(R.id.photo);

        if (photo != null) {
            String[] fileNames = getResources().getStringArray(R.array.Gallery104945_photo_files);
            // An index of 1 picks the second entry of Gallery104945_photo_files; without the
            // extra, 0 shows the first.
            String path = "Gallery104945" + "/" + "gallery_673866_623844_104945" + "/" + fileNames[getIntent().getIntExtra("index_position", 0)];
            InputStream in = null;

            try {
                in = getAssets().open(path);
                photo.setImageBitmap(BitmapFactory.decodeStream(in));
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Robolectric tests of AspectRatioImageView measuring, ColumnGridLayoutManager span choice and
 * AudioItem parcelling. view() builds an image view from attributes and gives it a 100×50
 * drawable, so a 2:1 ratio drives every expected size. spanCountAfterLayout lays out a
 * RecyclerView 2400 pixels wide under the test's screen configuration and reads back the span
 * count.
 */
package com.mivorio.dev623844.app673866;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * AspectRatioImageView, ColumnGridLayoutManager and AudioItem.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * A real activity, used as the context and for the layout pass that spanCountAfterLayout
     * needs.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    AspectRatioImageView view(String fixedDimensions, String parentId, String widthRatio) {
        Robolectric.AttributeSetBuilder attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fixedDimensions, fixedDimensions);
        // parentId and widthRatio are set together or not at all; without them no ancestor bound
        // applies.
        if (parentId != null) {
            attributes.addAttribute(R.attr.parentId, parentId).addAttribute(R.attr.widthRatio, widthRatio);
        }
        AspectRatioImageView view = new AspectRatioImageView(activity, attributes.build());
        ShapeDrawable drawable = new ShapeDrawable();
        // A 100×50 intrinsic size, so the expected height is always half the width.
        drawable.setIntrinsicWidth(100);
        drawable.setIntrinsicHeight(50);
        view.setImageDrawable(drawable);
        return view;
    }

    @Test
    public void aspectRatioImageViewMeasuresFromItsDrawable() {
        AspectRatioImageView fixedWidth = view("width", null, null);
        // The width is fixed at 200 and the height is free: 200 / 2 = 100.
        fixedWidth.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(100, fixedWidth.getMeasuredHeight());

        AspectRatioImageView both = view("width|height", null, null);
        // Both sides are limited to 300: the width takes 300 and the height 300 / 2 = 150.
        both.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
        assertEquals(300, both.getMeasuredWidth());
        assertEquals(150, both.getMeasuredHeight());

        FrameLayout ancestor = new FrameLayout(activity);
        ancestor.setId(R.id.recycler);
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The expected sizes fit 0.5 × 400 = 200 of outer width: 180 for the image after 20 of
        // padding, 90 high at 2:1, then the padding added back.
        AspectRatioImageView bounded = view("width|height", "@id/recycler", "0.5");
        bounded.setPadding(10, 10, 10, 10);
        ancestor.addView(bounded);
        bounded.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        assertEquals(180 + 20, bounded.getMeasuredWidth());
        assertEquals(90 + 20, bounded.getMeasuredHeight());
    }

    int spanCountAfterLayout() {
        RecyclerView recycler = new RecyclerView(activity);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 3);
        recycler.setLayoutManager(manager);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(recycler, new FrameLayout.LayoutParams(2400, 100));
        activity.setContentView(frame);
        // Idling runs the layout pass, so the width and the span count are settled before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2400, recycler.getWidth());
        return manager.getSpanCount();
    }

    @Test
    @Config(qualifiers = "w1200dp-h800dp-xlarge-mdpi")
    public void columnGridOnALargeScreenPicksTheClosestColumnWidth() {
        // 1200 / 3 = 400 wide columns: 2400 / 6
        assertEquals(6, spanCountAfterLayout());
    }

    /**
     * The default qualifiers are not a large screen, so the constructor's count of 3 stays.
     */
    @Test
    public void columnGridOnASmallScreenKeepsItsCount() {
        assertEquals(3, spanCountAfterLayout());
    }

    @Test
    public void audioItemRoundTripsThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        // An item read from an empty parcel is written back, rewound and read again, so the round
        // trip must work with no fields set.
        AudioItem.CREATOR.createFromParcel(parcel).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertTrue(AudioItem.CREATOR.createFromParcel(parcel) instanceof AudioItem);
        assertEquals(2, AudioItem.CREATOR.newArray(2).length);
        parcel.recycle();
    }
}

/*
 * An image view that sizes itself from its drawable's intrinsic proportions. Layout attributes
 * choose which dimension stays fixed and, optionally, an ancestor view whose size, scaled by
 * ratios, caps the space available. The constructor reads these attributes into final fields.
 * onMeasure first finds the content space from the incoming specs minus padding, then shrinks it
 * to the ancestor bound, then derives the other dimension from the drawable. Any case it cannot
 * size, such as no drawable or a non-positive intrinsic size, falls back to ImageView's own
 * measuring.
 */
package com.mivorio.dev623844.app673866;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Image that keeps aspect ratio and sets width and height accordingly.
 */
public class AspectRatioImageView extends ImageView {

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // fixedDimensions is a bit mask: 1 fixes width, 2 fixes height, 3 fixes both, and the
        // default 0 fixes neither, so plain ImageView measuring is used.
        int fixedDimensions = attributes.getInt(R.styleable.AspectRatioImageView_fixedDimensions, 0);
        fixWidth = (fixedDimensions & 1) == 1;
        fixHeight = (fixedDimensions & 2) == 2;

        // -1 means no ancestor is named, so onMeasure skips the ancestor bound entirely.
        parentId = attributes.getResourceId(R.styleable.AspectRatioImageView_parentId, -1);
        widthRatio = attributes.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
        heightRatio = attributes.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);

        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthSpec);
        int heightSpecMode = MeasureSpec.getMode(heightSpec);

        int widthSpecSize = MeasureSpec.getSize(widthSpec);
        int heightSpecSize = MeasureSpec.getSize(heightSpec);

        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        // Content space available inside the padding; the later steps scale the drawable to fit
        // this box.
        double width = widthSpecSize - horizontalPadding;
        double height = heightSpecSize - verticalPadding;

        // Check for a parent and use it's bounds to constrain my bounds
        if (parentId != -1) {
            // Once I get to the View with the matching id I'll use it for the bounds.
            if (widthRatio != 1 || heightRatio != 1) {
                View parent = (View) getParent();

                // Walks up the hierarchy until an ancestor with parentId is found; if none
                // matches, parent ends as null and no bound is applied.
                while (parent != null) {
                    if (parent.getId() == parentId) {
                        break;
                    }

                    parent = (View) parent.getParent();
                }
                if (parent != null) {
                    ViewGroup.LayoutParams params = parent.getLayoutParams();
                    if (params != null) {
                        double parentWidth;
                        // A positive layout width is a fixed pixel size and is preferred;
                        // match_parent and wrap_content are negative, so the measured width is
                        // used instead.
                        if (params.width > 0) {
                            parentWidth = params.width * widthRatio - horizontalPadding;
                        } else {
                            parentWidth = parent.getMeasuredWidth() * widthRatio - horizontalPadding;
                        }
                        double parentHeight;
                        if (params.height > 0) {
                            parentHeight = params.height * heightRatio - verticalPadding;
                        } else {
                            parentHeight = parent.getMeasuredHeight() * heightRatio - verticalPadding;
                        }
                        // The bound only shrinks the space, and only when the scaled ancestor size
                        // is positive; for example, an ancestor 400 wide with widthRatio 0.5 and
                        // no padding caps width at 200.
                        height = parentHeight > 0 && height > parentHeight ? parentHeight : height;
                        width = parentWidth > 0 && width > parentWidth ? parentWidth : width;
                    }
                }
            }
        }

        Drawable drawable = getDrawable();
        if (drawable != null) {
            double w;
            double h;
            if (fixWidth && fixHeight) {
                // Both w and h are fixed; bound the aspect ratio
                w = drawable.getIntrinsicWidth();
                h = drawable.getIntrinsicHeight();

                if (w > 0 && h > 0) {
                    // Scales by the smaller ratio so the whole drawable fits; for a 200x100
                    // drawable in a 300x300 space, wRatio 1.5 and hRatio 3 give ratio 1.5, so
                    // 300x150.
                    double wRatio = width / w;
                    double hRatio = height / h;
                    double ratio = Math.min(Math.abs(wRatio), Math.abs(hRatio));

                    // Adding 0.5 before the int cast rounds to the nearest pixel instead of
                    // truncating.
                    w = w * ratio + 0.5;
                    h = h * ratio + 0.5;
                    // Both sizes are forced with EXACTLY, padding added back, so ImageView keeps
                    // exactly this box.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) w + horizontalPadding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) h + verticalPadding, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthSpec, heightSpec);
                }
            } else if (fixWidth) {
                w = drawable.getIntrinsicWidth();

                if (w > 0) {
                    h = drawable.getIntrinsicHeight();

                    // Height follows the width in drawable proportion: width 300 with a 200x100
                    // drawable gives 300*100/200+0.5 = 150.5, cast to 150.
                    h = width * h / w + 0.5;

                    // The incoming width spec passes through unchanged; only the height is forced.
                    super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec((int) h + verticalPadding, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthSpec, heightSpec);
                }
            } else if (fixHeight) {
                h = drawable.getIntrinsicHeight();

                if (h > 0) {
                    w = drawable.getIntrinsicWidth();

                    w = height * w / h + 0.5;
                    // Mirror of the fixed-width case: the height spec passes through and the width
                    // is forced.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) w + horizontalPadding, MeasureSpec.EXACTLY), heightSpec);
                } else {
                    super.onMeasure(widthSpec, heightSpec);
                }
            } else {
                super.onMeasure(widthSpec, heightSpec);
            }
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    /**
     * Set once from the fixedDimensions bits; when both are true the drawable is fitted inside the
     * space instead of following one side.
     */
    private final boolean fixWidth;
    private final boolean fixHeight;

    private final int parentId;
    /**
     * Ratios default to 1 and scale the ancestor's size before padding is removed.
     */
    private final double widthRatio;
    private final double heightRatio;
}

/*
 * A grid layout manager that adjusts its column count to the available width on large screens.
 * When attached to a RecyclerView it keeps a weak reference to it and recalculates the span count
 * at once, or after the first layout pass if the view has no width yet. The calculation keeps
 * columns near the width a column would have across the whole screen at the current count. The
 * overridden setSpanCount keeps a local copy of the count, which each later recalculation starts
 * from.
 */
package com.mivorio.dev623844.app673866;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Mirror of the count last passed to setSpanCount; calculateSpanCount uses it as its starting
     * point.
     */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Tries divisors from spanCount to spanCount+8 and keeps the one whose column width is closest
     * to screen width / spanCount, stopping once the difference rises. Example: screen 1200,
     * spanCount 2, view 1000 gives target 600; divisor 2 gives 500 (diff 100), divisor 3 gives 333
     * (diff 267, rising), so 2 is kept. Off large screens, or with no attached view, the input
     * comes back unchanged.
     */
    protected final int calculateSpanCount(int spanCount) {
        int newSpanCount = spanCount;  // Starting point

        RecyclerView recyclerView = recyclerRef.get();
        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // recyclerView isn't laid out yet.  Get it done after layout and try again.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (DisplayUtils.isLargeScreen(context)) {
                    int targetWidth = DisplayUtils.getScreenWidth(context) / spanCount;
                    int spanWidth = recyclerView.getWidth();
                    int minDiff = Integer.MAX_VALUE;

                    for (int i = 0, lastDiff = Integer.MAX_VALUE; i < 9; i++) {
                        int divisor = spanCount + i;
                        int width = spanWidth / divisor;
                        int diff = Math.abs(width - targetWidth);

                        if (diff < minDiff) {
                            minDiff = diff;
                            newSpanCount = divisor;
                        } else if (diff > lastDiff) {
                            // A rising difference means the closest column count has been passed
                            break;
                        }
                        lastDiff = diff;
                    }
                }
            }
        }

        return newSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);

        // Held weakly, so this manager does not keep the view from being collected.
        recyclerRef = new WeakReference<RecyclerView>(recyclerView);

        int newSpanCount = calculateSpanCount(spanCount);
        setSpanCount(newSpanCount);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);

        // After detach the reference is empty, so calculateSpanCount returns its input unchanged.
        recyclerRef = new WeakReference<RecyclerView>(null);
    }
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<RecyclerView>(null);

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    /**
     * One-shot layout listener that reruns the span calculation once the view has a real width.
     */
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // The listener removes itself first so it runs once; the old remove method is the only
            // one before Jelly Bean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Now that layout is complete, update the spanCount
            GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
            // Starts from the outer manager's current spanCount, then applies the result through
            // the view's layout manager.
            int newSpanCount = calculateSpanCount(spanCount);
            lm.setSpanCount(newSpanCount);
        }
    }

}

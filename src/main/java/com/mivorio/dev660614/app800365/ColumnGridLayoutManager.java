/*
 * Picks a grid column count for a RecyclerView that, on tablets, keeps each column close to a
 * reference width by adding columns to the configured count. When the manager is attached, it
 * stores a weak reference to the view and sets the span count from the configured count. If the
 * view has no width yet, a one-shot global layout listener repeats the computation after layout.
 * Detaching clears the reference, after which computeSpanCount just returns its argument.
 */
package com.mivorio.dev660614.app800365;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Weak so the manager doesn't keep a detached view alive; it is set on attach and cleared on
     * detach, and while it is empty no tablet adjustment is made.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);
    protected int columnCount;

    public ColumnGridLayoutManager(Context c, int columnCount) {
        super(c, columnCount);
        // Kept as given, so each recompute starts from it and not from a count already raised
        // for the tablet.
        this.columnCount = columnCount;
    }


    /**
     * Returns initialSpanCount unless the view is attached, has a nonzero width and
     * ScreenUtils.isTablet is true. A zero width only schedules a later recompute and keeps the
     * given count for now.
     */
    protected final int computeSpanCount(int initialSpanCount) {
        final RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                // width not known yet, recompute once the view has been laid out
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new LayoutListener(recyclerView));
            }
            else {
                Context ctx = recyclerView.getContext();
                boolean isTablet = ScreenUtils.isTablet(ctx);
                if (isTablet) {
                    int recyclerViewWidth = recyclerView.getWidth();
                    int columns = initialSpanCount;

                    // initialSpanCount must be positive, since it divides here; for example, a
                    // reference width of 720 with 2 columns gives a target of 360.
                    final int targetColumnWidth = ScreenUtils.getReferenceWidth(ctx) / initialSpanCount;
                    int previousDiff = Integer.MAX_VALUE;
                    int bestDiff = Integer.MAX_VALUE;
                    // pick the column count whose width is closest to the target width
                    for (int extra = 0; extra < 9; extra++) {
                        // Tries initialSpanCount up to initialSpanCount + 8 columns and stops once
                        // the gap to the target starts growing. With width 1200, target 360 and
                        // start 2: 2 columns give 600 (diff 240), 3 give 400 (diff 40), and 4 give
                        // 300 (diff 60, above 40), so the loop breaks and 3 is returned.
                        final int columnWidth = recyclerViewWidth / (initialSpanCount + extra);
                        int diff = Math.abs(columnWidth - targetColumnWidth);
                        if (diff < bestDiff) {
                            columns = initialSpanCount + extra;
                            bestDiff = diff;
                        } else if (diff > previousDiff) {
                            break;
                        }
                        previousDiff = diff;
                    }
                    return columns;
                }
            }
        }
        return initialSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        // The reference must be set first, because computeSpanCount reads it to find the view's
        // width.
        setSpanCount(computeSpanCount(columnCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }


    /**
     * Runs once after the next layout pass, removing itself first, then applies the span count
     * computed from the now known width; before Jelly Bean the removal method has its older name.
     */
    @SuppressWarnings("deprecation")
    protected final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public LayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {

            // remove the observer so that we don't call this over and over
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Casts the view's current layout manager; computeSpanCount reads the outer reference,
            // so if the view was detached before layout it falls back to columnCount.
            final GridLayoutManager layoutManager =
                    (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanCount(computeSpanCount(columnCount));
        }
    }
}

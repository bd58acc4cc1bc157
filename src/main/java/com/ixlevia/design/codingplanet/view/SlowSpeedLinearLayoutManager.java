/*
 * Replaces smoothScrollToPosition with a LinearSmoothScroller whose per-pixel speed comes from a
 * fixed 100 ms per inch, then starts it toward the requested position.
 */
package com.ixlevia.design.codingplanet.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * Vertical LinearLayoutManager whose smooth scroll runs slower than the default 25 ms per inch.
 */
public class SlowSpeedLinearLayoutManager extends LinearLayoutManager {

    /**
     * Four times the 25 ms per inch that the class comment gives as the default, so scrolls take
     * four times as long.
     */
    private static final float MILLISECONDS_PER_INCH = 100f;

    public SlowSpeedLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel. At 160 dpi that is 100/160 = 0.625 ms, so
                // a 1600-pixel scroll runs about one second.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}

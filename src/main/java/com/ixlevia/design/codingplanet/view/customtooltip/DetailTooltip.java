/*
 * Shows a short-lived text bubble over a parent ViewGroup, positioned horizontally against an
 * anchor view and vertically at a fixed height near screen centre. The constructor inflates the
 * bubble and sets its text. showIn adds it to the parent, waits for the first layout to learn its
 * size, then places it and moves its arrow to fit the screen. It then pops the bubble in with an
 * overshoot scale and, one second later, posts a message that the handler answers by fading the
 * bubble out and detaching it from the parent saved by showIn.
 */
package com.ixlevia.design.codingplanet.view.customtooltip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlevia.design.codingplanet.R;
import com.ixlevia.design.codingplanet.model.Intensity;
import com.ixlevia.design.codingplanet.util.CIVibrateManager;
import com.ixlevia.design.codingplanet.util.Utils;

public class DetailTooltip {
    private static final String TAG = "DetailTooltip";
    private final View tooltip;
    private int screenWidth;
    private int screenHeight;
    private ImageView arrowView;
    /**
     * Set by showIn and read by the handler, so the dismiss message can only remove the tooltip
     * after showIn has run.
     */
    private ViewGroup parent;
    private static final int DISMISS_MESSAGE = 100;
    // Fades the tooltip out and removes it from its parent
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISMISS_MESSAGE:
                    // The 300 ms fade runs first, and the view is removed only when it ends, so it
                    // never vanishes abruptly.
                    tooltip.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            parent.removeView(tooltip);
                        }
                    }).start();
                    break;
            }
        }
    };

    public DetailTooltip(Context context, String text) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Inflated without a root, so the parent supplies layout params when showIn adds it.
        tooltip = LayoutInflater.from(context).inflate(R.layout.tooltip_layout, null);
        arrowView = tooltip.findViewById(R.id.arrowView);
        TextView tooltip_text = tooltip.findViewById(R.id.tooltip_text);
        tooltip_text.setText(text);
        // Feedback fires on construction, before showIn is called.
        CIVibrateManager.vibrate(context, Intensity.SOFT);
    }

    public void showIn(ViewGroup parent, final View anchorView) {
        final int loc[] = new int[2];
        anchorView.getLocationOnScreen(loc);
        // The anchor's vertical position is replaced by half the screen height, so only its
        // horizontal position is used.
        loc[1] = screenHeight / 2;
        this.parent = parent;
        parent.addView(tooltip);
        tooltip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so placement runs once, even though changing the arrow's layout
                // params below triggers another layout pass.
                tooltip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Right edge of the tooltip when centered over the anchor
                int x = loc[0] + anchorView.getWidth() / 2 + tooltip.getWidth() / 2;
                // Example: anchor at 100 px, 40 px wide, tooltip 200 px, screen 1080: x =
                // 100+20+100 = 220, which is in range, so setX(20) centres the tooltip on the
                // anchor's centre at 120.
                if (x <= screenWidth && x >= tooltip.getWidth()) {
                    tooltip.setX(x - tooltip.getWidth());
                } else if (x > screenWidth) {
                    // Example: anchor at 1000, 40 wide, tooltip 200: x = 1120, offsetX = 40,
                    // setX(920-40-5) = 875, so the right edge is at 1075.
                    int offsetX = x - screenWidth;
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
                    // The tooltip is pinned 5 px inside the right screen edge, so the arrow moves to
                    // its right side.
                    param.gravity = Gravity.RIGHT;
                    arrowView.setLayoutParams(param);
                    tooltip.setX((x - tooltip.getWidth()) - offsetX - 5);
                } else if (x < tooltip.getWidth()) {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
                    // The tooltip's left edge lands on the anchor's centre.
                    param.gravity = Gravity.LEFT;
                    arrowView.setLayoutParams(param);
                    tooltip.setX(x - tooltip.getWidth() / 2);
                }
                // The bubble's bottom sits 20 dp plus three quarters of its own height above
                // mid-screen.
                tooltip.setY((float) (loc[1] - Utils.dpToPx(20) - tooltip.getHeight() - tooltip.getHeight() * 0.75));
                tooltip.setPivotX(tooltip.getWidth() / 2);
                // Pivot at bottom centre, so the pop-in grows upward from the arrow.
                tooltip.setPivotY(tooltip.getHeight());
            }
        });
        tooltip.setScaleX(0f);
        tooltip.setScaleY(0f);
        tooltip.animate().scaleY(1f).scaleX(1f).setDuration(500).setInterpolator(new OvershootInterpolator(2)).start();
        // The dismiss message is posted 1000 ms out, after the 500 ms pop-in has finished.
        handler.sendEmptyMessageDelayed(DISMISS_MESSAGE, 1000);

    }
}

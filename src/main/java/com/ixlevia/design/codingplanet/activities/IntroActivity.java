/*
 * Runs the first-launch walkthrough: a pager of slides fades in, a row of three dots marks the
 * selected page, and one button both skips ahead and finishes. Page changes drive the dots and the
 * button's text and width. On the last page the button reads a checkbox, may store that the
 * walkthrough need not show again, and opens the main screen. The category list received in the
 * launch extras is passed on unchanged to that screen.
 */
package com.ixlevia.design.codingplanet.activities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlevia.design.codingplanet.R;
import com.ixlevia.design.codingplanet.adapter.IntroPagerAdapter;
import com.ixlevia.design.codingplanet.model.CodeCategory;
import com.ixlevia.design.codingplanet.util.PrefHelper;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {

    private Button btnSkip;
    private ImageView[] dots;
    private LinearLayout dotsLayout;
    /**
     * Category list read from the launch extras in onCreate; it is only forwarded, cast back to
     * ArrayList, when the main screen is opened.
     */
    private List<CodeCategory> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        Bundle bdn = getIntent().getExtras();
        categories = bdn.getParcelableArrayList(getString(R.string.CATEGORIES));

        final ViewPager viewPager = findViewById(R.id.viewpager);
        IntroPagerAdapter adapter = new IntroPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAlpha(0.0f);
        // Posting the fade defers it until the pager is attached and queued for drawing, so it
        // starts from the zero alpha set just above.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.animate().alpha(1.0f).setDuration(600).setStartDelay(100).start();
            }
        });

        btnSkip = findViewById(R.id.btn_skip);
        dotsLayout = findViewById(R.id.layoutDots);
        // Draws the dots for the first page before any page change has fired.
        addBottomDots(0);

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 2 is treated as the last page, matching the three dots; from any earlier
                // page a press only jumps there, and the finishing work below runs only once that
                // page is showing.
                if (viewPager.getCurrentItem() != 2) {
                    viewPager.setCurrentItem(2);
                } else {
                    // An unchecked box leaves the stored flag untouched.
                    boolean isChecked = ((AppCompatCheckBox) findViewById(R.id.checkbox)).isChecked();
                    if (isChecked) {
                        PrefHelper.setFirstTimeShowSlide(IntroActivity.this, true);
                    }

                    Intent intent = new Intent(IntroActivity.this, MainActivity.class);
                    Bundle bdn = new Bundle();
                    bdn.putParcelableArrayList(getString(R.string.CATEGORIES), (ArrayList<? extends Parcelable>) categories);
                    intent.putExtras(bdn);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                    Runtime.getRuntime().gc();
                }
            }
        });
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Scales by the horizontal physical dpi over the 160 dpi baseline; at an xdpi of 320,
        // dpToPx(16) gives 16 * 2.0 = 32 pixels.
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }


    private void addBottomDots(int currentPage) {
        // Rebuilds all three dots on every call, removing the old ones first, so the row never
        // grows past three.
        dots = new ImageView[3];

        // Both color arrays are indexed by page number, so each page has its own active and
        // inactive tint, and each array needs at least three entries.
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        // One LayoutParams is shared by all dots; the size goes through dpToPx while the 16
        // margins and the 8 padding below are raw pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(16), dpToPx(16));
        params.setMargins(16, 0, 16, 0);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageResource(R.drawable.dot);
            dots[i].setPadding(8, 8, 8, 8);
            dots[i].setLayoutParams(params);
            dots[i].setColorFilter(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0) {
            dots[currentPage].setColorFilter(colorsActive[currentPage]);
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);

            View parentView = (View) btnSkip.getParent();
            // Target width for the finishing button is the parent's width less 125 pixels, so a
            // 1080-pixel-wide parent gives 955.
            final float TRIGGERED_WIDTH = parentView.getWidth() - 125;
            if (position == 2) {
                findViewById(R.id.messageContainer).setVisibility(View.VISIBLE);
                btnSkip.setText("GET STARTED");
                // Widens the button from its current width over 250 ms, setting the width in
                // pixels on each frame.
                ValueAnimator animator = ValueAnimator.ofFloat(btnSkip.getWidth(), TRIGGERED_WIDTH);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        btnSkip.setWidth((int) ((float) (valueAnimator.getAnimatedValue())));
                    }
                });
                animator.setDuration(250);
                animator.start();
            } else {
                findViewById(R.id.messageContainer).setVisibility(View.INVISIBLE);

                // Leaving the last page shrinks the button from its current width toward 180
                // pixels.
                ValueAnimator animator = ValueAnimator.ofFloat(btnSkip.getWidth(), 180);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        btnSkip.setWidth((int) ((float) (valueAnimator.getAnimatedValue())));
                    }
                });
                animator.setDuration(250);
                animator.start();

                btnSkip.setText("SKIP");
                btnSkip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}

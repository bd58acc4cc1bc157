/*
 * Walks the intro that a fresh start opens after the splash screen, checking its first page and
 * that Skip jumps to the last of three pages. It then checks that Get Started opens the planet
 * list, and that the ticked box is stored so later launches leave the intro out.
 */
package com.ixlevia.design.codingplanet;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlevia.design.codingplanet.activities.IntroActivity;
import com.ixlevia.design.codingplanet.activities.MainActivity;
import com.ixlevia.design.codingplanet.model.CodeCategory;
import com.ixlevia.design.codingplanet.util.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void skipGoesToLastPageWhereGetStartedOpensPlanetListAndTheBoxSkipsLaterIntros() {
        IntroActivity intro = AppDriver.next(AppDriver.launchAndWait());
        ViewPager pager = intro.findViewById(R.id.viewpager);
        LinearLayout dots = intro.findViewById(R.id.layoutDots);
        Button skip = intro.findViewById(R.id.btn_skip);
        View message = intro.findViewById(R.id.messageContainer);
        // The pager and the row of dots must agree: one dot per page, three of each.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        ImageView page = pager.getChildAt(0).findViewById(R.id.introImageView);
        assertEquals(R.drawable.storyline_1, AppDriver.image(page));
        assertEquals("SKIP", skip.getText().toString());
        assertFalse(message.getVisibility() == View.VISIBLE);

        skip.performClick();
        // Lets the looper run so the pager's move to the last page settles before the page, label
        // and message are read.
        AppDriver.idle(500);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("GET STARTED", skip.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
        // The first click only moves pages; no screen is started yet.
        assertNull(shadowOf(intro).peekNextStartedActivity());

        ((AppCompatCheckBox) intro.findViewById(R.id.checkbox)).performClick();
        // On the last page the same button now reads GET STARTED and opens the planet list.
        skip.performClick();
        MainActivity main = AppDriver.next(intro);
        assertTrue(intro.isFinishing());
        assertEquals("The Basics", ((CodeCategory) main.getIntent().getParcelableArrayListExtra("CATEGORIES").get(0)).getTitle());
        // StartTest shows that this stored flag sends a later launch straight to the planet list.
        assertTrue(PrefHelper.isFirstTimeShowSlide(main));
    }
}

/*
 * Checks the splash screen. The first launch writes the starting game data: Basic is mostly
 * passed, the other three planets are locked, and music is on. The splash opens the intro with the
 * planet list after one second. A later launch, once the intro's box is stored, keeps progress
 * made since then and opens the planet list.
 */
package com.ixlevia.design.codingplanet;

import android.app.Activity;
import android.content.Context;

import com.ixlevia.design.codingplanet.activities.IntroActivity;
import com.ixlevia.design.codingplanet.activities.MainActivity;
import com.ixlevia.design.codingplanet.activities.SplachScreenActivity;
import com.ixlevia.design.codingplanet.model.CodeCategory;
import com.ixlevia.design.codingplanet.model.Level;
import com.ixlevia.design.codingplanet.util.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchWritesGameDataAndOpensIntroLaterLaunchesOpenPlanetList() {
        // The first-launch data is already stored when the launch returns, before any screen
        // change.
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplachScreenActivity);
        Context context = splash;
        // After the first launch has written its data, this flag reads false.
        assertFalse(PrefHelper.isFirstTimeLaunched(context));
        assertArrayEquals(new String[]{"7 / 8", "0 / 8", "0 / 10", "0 / 10"}, PrefHelper.getAllLevelData(context));
        // Only the Basic planet starts unlocked.
        assertArrayEquals(new boolean[]{false, true, true, true}, PrefHelper.getLevelLock(context));
        assertTrue(PrefHelper.isBackgroundMusicOn(context));
        List<Level> basic = PrefHelper.getLevelsByCategory(context, "Basic");
        assertEquals(8, basic.size());
        // In Basic, level 7 (index 6) is passed and level 8 is playable; Final's second level is
        // locked.
        assertEquals(PrefHelper.PASSED, basic.get(6).getPassType());
        assertEquals(PrefHelper.PASSABLE, basic.get(7).getPassType());
        assertEquals(PrefHelper.UNPASSABLE, PrefHelper.getLevelsByCategory(context, "Final").get(1).getPassType());

        AppDriver.idle(900);
        // The splash starts nothing within 900 ms but has started the intro by 1000 ms.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        AppDriver.idle(100);
        IntroActivity intro = AppDriver.next(splash);
        assertTrue(splash.isFinishing());
        List<CodeCategory> categories = intro.getIntent().getParcelableArrayListExtra("CATEGORIES");
        // The intro gets the same four planets, with their progress and lock state, as CATEGORIES.
        assertEquals(4, categories.size());
        assertEquals("Function", categories.get(1).getCategoryType());
        assertEquals("0 / 8", categories.get(1).getLevel());
        assertTrue(categories.get(1).isLock());

        // Progress made since, and the intro's box ticked: a later launch keeps the data.
        PrefHelper.setCategoryLockOpen(context, "Function");
        PrefHelper.setFirstTimeShowSlide(context, true);
        // With the show-slide flag set, this launch goes to MainActivity instead of the intro.
        MainActivity main = AppDriver.next(AppDriver.launchAndWait());
        List<CodeCategory> shown = main.getIntent().getParcelableArrayListExtra("CATEGORIES");
        assertFalse(shown.get(1).isLock());
        // The stored data was not reset: Function stays unlocked and Basic keeps "7 / 8".
        assertEquals("7 / 8", shown.get(0).getLevel());
    }
}

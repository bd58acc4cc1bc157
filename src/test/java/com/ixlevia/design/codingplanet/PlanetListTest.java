/*
 * Checks the planet list: five rows with titles, progress and lock icons from the stored data.
 * Locked planets and the More Planets row open nothing, and an unlocked planet opens its level
 * grid. Changes stored while the grid is open appear on the list when the grid closes, even if the
 * list was rebuilt in the meantime.
 */
package com.ixlevia.design.codingplanet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlevia.design.codingplanet.activities.LevelChooseActivity;
import com.ixlevia.design.codingplanet.activities.MainActivity;
import com.ixlevia.design.codingplanet.model.CodeCategory;
import com.ixlevia.design.codingplanet.util.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanetListTest {

    /**
     * Reads a row's text after the RecyclerView has bound it.
     */
    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    private static int lockVisibility(RecyclerView.ViewHolder row) {
        return row.itemView.findViewById(R.id.img_lock).getVisibility();
    }

    @Test
    public void showsPlanetsWithProgressAndLocks() {
        MainActivity main = AppDriver.openPlanetList();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Four planets and a More Planets row give five rows.
        assertEquals(5, list.getAdapter().getItemCount());
        assertNotNull(main.findViewById(R.id.background_view).getBackground());

        RecyclerView.ViewHolder basic = AppDriver.row(main, R.id.recyclerView, 0);
        assertEquals("The Basics", text(basic, R.id.tvTitle));
        // These are the fresh-start values written by the splash screen (see StartTest).
        assertEquals("7 / 8", text(basic, R.id.tvLevel));
        assertEquals(View.GONE, lockVisibility(basic));
        final ImageView planet = basic.itemView.findViewById(R.id.largePlanetView);
        // The planet image is set later than the row text, so the test waits up to 10 seconds for
        // it.
        AppDriver.runUntil("the planet image", () -> planet.getDrawable() != null, 10000);
        assertNotEquals(R.drawable.texture_planet_red, AppDriver.image(planet));
        RecyclerView.ViewHolder loop = AppDriver.row(main, R.id.recyclerView, 2);
        assertEquals("The Loops", text(loop, R.id.tvTitle));
        assertEquals("0 / 10", text(loop, R.id.tvLevel));
        assertEquals(View.VISIBLE, lockVisibility(loop));
        RecyclerView.ViewHolder more = AppDriver.row(main, R.id.recyclerView, 4);
        assertEquals("More Planets", text(more, R.id.tvTitle));
    }

    @Test
    public void playOpensUnlockedPlanetsOnlyAndComingBackRefreshes() {
        MainActivity main = AppDriver.openPlanetList();
        // Row 1 is locked on fresh data, and row 4 is More Planets; neither starts a screen.
        AppDriver.play(main, 1);
        AppDriver.play(main, 4);
        assertNull(shadowOf(main).peekNextStartedActivity());

        AppDriver.play(main, 0);
        LevelChooseActivity screen = AppDriver.next(main);
        CodeCategory category = screen.getIntent().getParcelableExtra("CATEGORY");
        assertEquals("Basic", category.getCategoryType());
        assertNotNull(screen.getIntent().getParcelableExtra("POSITION"));

        // Progress made on the level screen shows on the list when it closes.
        PrefHelper.setOverAllData(screen, "Basic");
        PrefHelper.setCategoryLockOpen(screen, "Function");
        screen.onBackPressed();
        AppDriver.idle(500);
        assertTrue(screen.isFinishing());
        // Back resumes the list, which must re-read the stored data for the new values to show.
        AppDriver.back(screen);
        AppDriver.idle(100);
        assertEquals("8 / 8", text(AppDriver.row(main, R.id.recyclerView, 0), R.id.tvLevel));
        assertEquals(View.GONE, lockVisibility(AppDriver.row(main, R.id.recyclerView, 1)));

        // The same row that opened nothing before now opens its planet.
        AppDriver.play(main, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("Function", ((CodeCategory) opened.getParcelableExtra("CATEGORY")).getCategoryType());
    }

    @Test
    public void aListRecreatedBehindTheLevelScreenTakesItsResult() {
        MainActivity main = AppDriver.openPlanetList();
        AppDriver.play(main, 0);
        AppDriver.next(main);
        // A configuration change rebuilds the list while the level screen is in front.
        MainActivity recreated = AppDriver.recreate(main);
        PrefHelper.setOverAllData(recreated, "Basic");
        // A cancelled result with no data is enough for the row to show the stored progress.
        shadowOf(recreated).callOnActivityResult(20, Activity.RESULT_CANCELED, null);
        assertEquals("8 / 8", text(AppDriver.row(recreated, R.id.recyclerView, 0), R.id.tvLevel));
    }
}

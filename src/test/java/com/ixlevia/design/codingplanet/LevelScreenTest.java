/*
 * Checks the level grid that a planet row opens. Levels show as stored: passed levels have black
 * text, playable ones white, locked ones the lock image. Only unlocked levels start a game, and
 * that game gets the planet, the level and the level after it. Closing the grid goes back to the
 * same planet list.
 */
package com.ixlevia.design.codingplanet;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixlevia.design.codingplanet.activities.GamePlayActivity;
import com.ixlevia.design.codingplanet.activities.LevelChooseActivity;
import com.ixlevia.design.codingplanet.activities.MainActivity;
import com.ixlevia.design.codingplanet.adapter.LevelAdapter;
import com.ixlevia.design.codingplanet.model.CodeCategory;
import com.ixlevia.design.codingplanet.model.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelScreenTest {

    /**
     * Levels are numbered from 1 and rows from 0, so level n sits at adapter position n - 1.
     */
    private static TextView cell(LevelChooseActivity screen, int level) {
        return AppDriver.row(screen, R.id.levelRv, level - 1).itemView.findViewById(R.id.tv_level_name);
    }

    @Test
    public void gridShowsLevelsAsStoredAndOpensOnlyUnlockedOnes() {
        // Passing "Function" lets row 1, the Function planet, open here; on fresh data that planet
        // is locked.
        MainActivity main = AppDriver.openPlanetList("Function");
        AppDriver.play(main, 1);
        LevelChooseActivity screen = AppDriver.next(main);
        AppDriver.idle(500);
        RecyclerView grid = screen.findViewById(R.id.levelRv);
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The Function planet has 8 levels, laid out five to a row.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals("1", cell(screen, 1).getText().toString());
        // White text marks a level that can be played but is not yet passed; locked level 2 shows
        // only the lock drawable as its background.
        assertEquals(Color.WHITE, cell(screen, 1).getCurrentTextColor());
        assertEquals(R.drawable.icon_lock, shadowOf(cell(screen, 2).getBackground()).getCreatedFromResId());

        // A locked level only shows the complete_level toast and starts nothing.
        AppDriver.tapLevel(screen, 2);
        assertEquals(screen.getString(R.string.complete_level), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        AppDriver.tapLevel(screen, 1);
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), game.getComponent().getClassName());
        // The game gets the planet as TYPE and the tapped level and the one after it as
        // CURRENT_LEVEL and NEXT_LEVEL.
        assertEquals("Function", ((CodeCategory) game.getParcelableExtra("TYPE")).getCategoryType());
        assertEquals("1", ((Level) game.getParcelableExtra("CURRENT_LEVEL")).getName());
        assertEquals("2", ((Level) game.getParcelableExtra("NEXT_LEVEL")).getName());

        // A row that showed a level, bound again to a locked one, shows the lock alone.
        LevelAdapter.LevelViewHolder row = (LevelAdapter.LevelViewHolder) AppDriver.row(screen, R.id.levelRv, 0);
        ((LevelAdapter) grid.getAdapter()).onBindViewHolder(row, 1);
        // Binding position 1, the locked level 2, clears the "1" the row held before.
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_level_name)).getText().toString());
    }

    @Test
    public void passedLevelsOpenAndCloseReturnsToPlanetList() {
        // On fresh data the Basic planet has levels 1 to 7 passed and level 8 playable, so level 1
        // shows black.
        MainActivity main = AppDriver.openPlanetList();
        AppDriver.play(main, 0);
        LevelChooseActivity screen = AppDriver.next(main);
        AppDriver.idle(500);
        assertEquals(Color.BLACK, cell(screen, 1).getCurrentTextColor());

        AppDriver.tapLevel(screen, 8);
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals("8", ((Level) game.getParcelableExtra("CURRENT_LEVEL")).getName());
        // Level 8 is the last of its planet, so the NEXT_LEVEL extra is still sent but its name is
        // null.
        assertNull(((Level) game.getParcelableExtra("NEXT_LEVEL")).getName());

        screen.findViewById(R.id.btn_close).performClick();
        AppDriver.idle(500);
        assertTrue(screen.isFinishing());
        // The close button finishes the grid, and back leads to the very MainActivity that opened
        // it.
        assertSame(main, AppDriver.back(screen));
    }
}

/*
 * Plays every level of the four planets through the real screens, feeding each one the program
 * stored for it in a test resource. Only level 1 of each planet is tapped. After each level is
 * completed the level screen opens the next one, until the last level shows the dialog that names
 * the planet unlocked next.
 */
package com.ixlevia.design.codingplanet;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ixlevia.design.codingplanet.activities.GamePlayActivity;
import com.ixlevia.design.codingplanet.activities.LevelChooseActivity;
import com.ixlevia.design.codingplanet.activities.MainActivity;
import com.ixlevia.design.codingplanet.util.PrefHelper;
import com.ixlevia.design.codingplanet.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Plays the whole game from the planet list: every level of every planet, each with the program
 * written for it in level_programs.txt, in the order the level screens open them.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    /**
     * Each line of the resource is a level file name, one space, then pages split by "|", each
     * holding comma-separated integer codes. For example, "x 1,2|3" becomes x -> {{1,2},{3}}.
     * Every line needs a second field and only integer codes. A name that repeats keeps the
     * program from its last line.
     */
    private static Map<String, int[][]> programs() throws IOException {
        Map<String, int[][]> programs = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                LevelsTest.class.getResourceAsStream("/level_programs.txt")))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] parts = line.split(" ");
                String[] pages = parts[1].split("\\|");
                int[][] program = new int[pages.length][];
                for (int page = 0; page < pages.length; page++) {
                    String[] codes = pages[page].split(",");
                    program[page] = new int[codes.length];
                    for (int i = 0; i < codes.length; i++) {
                        program[page][i] = Integer.parseInt(codes[i]);
                    }
                }
                programs.put(parts[0], program);
            }
        }
        return programs;
    }

    @Test
    public void everyLevelLoadsAndItsProgramCompletesIt() throws IOException {
        Map<String, int[][]> programs = programs();
        // These arrays run in parallel and are indexed by planet; a planet's index is also its row
        // in the list.
        String[] planets = {"Basic", "Function", "Loop", "Final"};
        String[] unlockedNext = {"Function", "Loop", "Final", "More Planets"};
        int[] sizes = {8, 8, 10, 10};
        MainActivity main = AppDriver.openPlanetList();

        for (int planet = 0; planet < planets.length; planet++) {
            AppDriver.play(main, planet);
            LevelChooseActivity screen = AppDriver.next(main);
            AppDriver.idle(500);
            // Only the first level is tapped; each later level is opened by the level screen once
            // the one before it is completed.
            AppDriver.tapLevel(screen, 1);
            for (int level = 1; level <= sizes[planet]; level++) {
                final GamePlayActivity game = AppDriver.next(screen);
                AppDriver.idle(200);
                // The map keys are built the same way the app names its level files, so every
                // level must have a line in the resource.
                String name = Utils.getLevelFileName(planets[planet], String.valueOf(level));
                AppDriver.write(game, programs.get(name));
                game.findViewById(R.id.btnSpeed).performClick();
                game.findViewById(R.id.btnRun).performClick();
                // Levels before the last end when the game finishes, each within 60 seconds.
                if (level < sizes[planet]) {
                    // The level screen opens the next level when this one is completed.
                    AppDriver.runUntil(name, game::isFinishing, 60000);
                    AppDriver.back(game);
                } else {
                    // On the last level the game stays open and shows the DIALOG fragment instead.
                    AppDriver.runUntil(name, () -> game.getSupportFragmentManager().findFragmentByTag("DIALOG") != null, 60000);
                    Fragment dialog = game.getSupportFragmentManager().findFragmentByTag("DIALOG");
                    AppDriver.idle(100);
                    // The dialog header names what this planet unlocks: the next planet, or More
                    // Planets after Final.
                    assertEquals(unlockedNext[planet], ((TextView) dialog.getView().findViewById(R.id.dialog_header)).getText().toString());
                    dialog.getView().findViewById(R.id.tv_continue).performClick();
                    AppDriver.back(game);
                    // Continuing from the dialog also finishes the level screen, so back returns
                    // to the planet list for the next planet.
                    assertTrue(screen.isFinishing());
                    AppDriver.back(screen);
                }
            }
        }
        // All four planets end fully passed and none is locked; the More Planets row has no entry
        // in these arrays.
        assertArrayEquals(new String[]{"8 / 8", "8 / 8", "10 / 10", "10 / 10"}, PrefHelper.getAllLevelData(main));
        assertArrayEquals(new boolean[]{false, false, false, false}, PrefHelper.getLevelLock(main));
    }
}

/*
 * Follows sound across screens. The list plays the main music and a level switches it to the game
 * music. Writing and running a program plays game sounds, a long press on an instruction vibrates,
 * and leaving the level brings the main music back. With the stored sound setting off, opening a
 * level plays no music.
 */
package com.ixlevia.design.codingplanet;

import android.media.MediaPlayer;
import android.widget.LinearLayout;

import com.ixlevia.design.codingplanet.activities.GamePlayActivity;
import com.ixlevia.design.codingplanet.activities.LevelChooseActivity;
import com.ixlevia.design.codingplanet.activities.MainActivity;
import com.ixlevia.design.codingplanet.model.GSound;
import com.ixlevia.design.codingplanet.util.CIVibrateManager;
import com.ixlevia.design.codingplanet.util.MusicHelper;
import com.ixlevia.design.codingplanet.util.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    /**
     * Reads MusicHelper's static currentMusic by reflection, to compare with its MAIN and GAME
     * constants.
     */
    private static int currentMusic() {
        return ReflectionHelpers.getStaticField(MusicHelper.class, "currentMusic");
    }

    /**
     * The game sounds come from the shared GSound instance; its private player's state is read
     * through the Robolectric shadow.
     */
    private static ShadowMediaPlayer.State gameSound(GamePlayActivity game) {
        MediaPlayer player = ReflectionHelpers.getField(GSound.shared(game), "player");
        return shadowOf(player).getState();
    }

    @Test
    public void musicFollowsScreensAndGameSoundsAndVibrationPlay() {
        MainActivity main = AppDriver.openPlanetList();
        assertTrue(SettingsTest.musicPlaying());
        assertEquals(MusicHelper.MAIN, currentMusic());

        // Opens level 3 of the Basic planet, which fresh data has already passed.
        final GamePlayActivity game = AppDriver.openLevel(main, 0, 3);
        AppDriver.idle(100);
        assertTrue(SettingsTest.musicPlaying());
        assertEquals(MusicHelper.GAME, currentMusic());

        AppDriver.write(game, new int[][]{{0, 0, 3}});
        // Writing a program plays a sound at once, and after a second it has stopped.
        assertEquals(ShadowMediaPlayer.State.STARTED, gameSound(game));
        AppDriver.idle(1000);
        assertNotEquals(ShadowMediaPlayer.State.STARTED, gameSound(game));
        game.findViewById(R.id.btnRun).performClick();
        // Running the program starts a game sound again within 5 seconds.
        AppDriver.runUntil("the pick-up", () -> gameSound(game) == ShadowMediaPlayer.State.STARTED, 5000);

        ((LinearLayout) game.findViewById(R.id.instruction_layout)).getChildAt(0).performLongClick();
        // A long press on the first written instruction vibrates with this pattern.
        assertArrayEquals(new long[]{0, 50, 100}, shadowOf(CIVibrateManager.getVibrator(game)).getPattern());

        AppDriver.runUntil("the end of the run", () -> game.findViewById(R.id.btn_restart).isShown(), 5000);
        game.findViewById(R.id.btn_close).performClick();
        LevelChooseActivity screen = AppDriver.back(game);
        assertTrue(SettingsTest.musicPlaying());
        // Returning to the level screen switches back to the main music.
        assertEquals(MusicHelper.MAIN, currentMusic());

        // With sound turned off, no music plays in a game.
        PrefHelper.setBackgroundMusic(screen, false);
        // Music is stopped first, so music playing after this would have to be started by the game
        // screen.
        MusicHelper.stopMusic();
        AppDriver.tapLevel(screen, 3);
        AppDriver.next(screen);
        assertFalse(SettingsTest.musicPlaying());
    }
}

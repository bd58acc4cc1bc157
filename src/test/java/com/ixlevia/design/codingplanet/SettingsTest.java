/*
 * Checks the settings dialog opened from the planet list. The sound item flips the stored music
 * setting, its label and colour, and the background music. Feedback and the profile link go out
 * through chooser intents, and a toast appears when no app can take the mail intent. Other tests
 * also use the music check here.
 */
package com.ixlevia.design.codingplanet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.ixlevia.design.codingplanet.activities.MainActivity;
import com.ixlevia.design.codingplanet.util.MusicHelper;
import com.ixlevia.design.codingplanet.util.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reads the static player field of MusicHelper by reflection; false when no player has been
     * made yet.
     */
    static boolean musicPlaying() {
        MediaPlayer player = ReflectionHelpers.getStaticField(MusicHelper.class, "player");
        return player != null && player.isPlaying();
    }

    /**
     * The dialog is found by the tag in the setting_dialog string; the idle lets the fragment
     * transaction commit so its view exists.
     */
    private static View openSettings(MainActivity main) {
        main.findViewById(R.id.icon_setting).performClick();
        AppDriver.idle(100);
        return main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.setting_dialog)).getView();
    }

    private static int colour(TextView view) {
        // Assumes the label's background is a ShapeDrawable; any other drawable would throw
        // ClassCastException here.
        return ((ShapeDrawable) view.getBackground()).getPaint().getColor();
    }

    @Test
    public void soundFlipsPreferenceLabelColourAndMusic() {
        MainActivity main = AppDriver.openPlanetList();
        TextView sound = openSettings(main).findViewById(R.id.tv_sound);
        assertEquals("Sound ON", sound.getText().toString());
        // Music is on by default, so it is already playing when the list opens.
        assertTrue(musicPlaying());

        sound.performClick();
        assertFalse(PrefHelper.isBackgroundMusicOn(main));
        assertEquals("Sound OFF", sound.getText().toString());
        // The off state uses a dark fill, different from the white of the on state.
        assertEquals(-15197145, colour(sound));
        assertFalse(musicPlaying());

        sound.performClick();
        assertTrue(PrefHelper.isBackgroundMusicOn(main));
        assertEquals("Sound ON", sound.getText().toString());
        assertEquals(Color.WHITE, colour(sound));
        assertTrue(musicPlaying());
    }

    @Test
    public void feedbackAndProfilesOpenChoosers() {
        MainActivity main = AppDriver.openPlanetList();
        View dialog = openSettings(main);

        dialog.findViewById(R.id.tv_feedback).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real intent in EXTRA_INTENT: a SENDTO with a mailto address.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        dialog.findViewById(R.id.profile2).performClick();
        Intent browser = ((Intent) shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://profiles.example/developer-two", browser.getDataString());

        // Nothing on the device can take the mail intent.
        shadowOf(main.getApplication()).checkActivities(true);
        dialog.findViewById(R.id.tv_feedback).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.no_email_installed), ShadowToast.getTextOfLatestToast());
    }
}

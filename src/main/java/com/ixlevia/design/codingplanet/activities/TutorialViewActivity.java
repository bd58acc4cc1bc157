/*
 * Shows a series of tutorial images, picked by the CATEGORY and LEVEL extras, one at a time, and
 * closes after the last one. currentIndex is read and then incremented on each call to
 * changeTutorialImage, so onCreate shows image 0 and each tap on the content view moves on by one.
 * Once the index reaches the array length, finishActivity runs. onPause stops the music and
 * onResume restarts it, tracked through isPlaying. When the activity closes itself, keepMusicOn is
 * already set, so the pause that follows leaves the music playing.
 */
package com.ixlevia.design.codingplanet.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.ixlevia.design.codingplanet.R;
import com.ixlevia.design.codingplanet.util.MusicHelper;
import com.ixlevia.design.codingplanet.util.Utils;

/**
 * Tutorial View activity, a tap shows the next tutorial image
 */

public class TutorialViewActivity extends AppCompatActivity {

    private int[] images;
    private ImageView imgTutorial;
    private int currentIndex;

    private boolean isPlaying = true;
    private boolean keepMusicOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_view);
        // The starting intent must carry extras; with none, getExtras returns null and the next
        // line throws.
        Bundle bdn = getIntent().getExtras();
        String categoryType = bdn.getString("CATEGORY");
        String level = bdn.getString("LEVEL");
        images = Utils.getTutorialImagesByLevel(categoryType, level);
        imgTutorial = findViewById(R.id.imgTutorial);
        findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current index and then moves it on; with three images, the taps pass
                // 1 and 2, and then 3, which finishes the activity.
                changeTutorialImage(currentIndex++);
            }
        });
        changeTutorialImage(currentIndex++);
    }

    public void changeTutorialImage(int index) {
        if (index < images.length) {
            imgTutorial.setImageResource
                    (images[index]);
        } else {
            finishActivity();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // isPlaying starts true, so the first pause stops the music unless the activity is
        // finishing itself.
        if (!keepMusicOn && isPlaying) {
            MusicHelper.stopMusic();
            isPlaying = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!keepMusicOn && !isPlaying) {
            MusicHelper.playMusic(this);
            isPlaying = true;
        }
    }

    private void finishActivity() {
        // Set before finish so the onPause that follows skips stopping the music.
        keepMusicOn = true;
        finish();
        // Zero resources turn off the exit animation.
        overridePendingTransition(0, 0);
        System.gc();
    }

    @Override
    public void onBackPressed() {
        finishActivity();
    }
}

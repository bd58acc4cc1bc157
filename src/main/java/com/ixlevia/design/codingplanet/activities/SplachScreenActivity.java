/*
 * Shows a splash layout for one second while it prepares data: on the very first launch it creates
 * the stored game data, then it builds the category list from resource arrays and stored level
 * data. After the delay it opens the intro walkthrough or, once that has been marked as seen, the
 * main screen, passing the list in the extras.
 */
package com.ixlevia.design.codingplanet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;

import com.ixlevia.design.codingplanet.R;
import com.ixlevia.design.codingplanet.model.CodeCategory;
import com.ixlevia.design.codingplanet.util.PrefHelper;
import com.ixlevia.design.codingplanet.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SplachScreenActivity extends AppCompatActivity {

    private List<CodeCategory> categories = new ArrayList<>();
    /**
     * Created on the main thread, so the delayed task runs there and onDestroy can cancel it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splach_screen);

        if (PrefHelper.isFirstTimeLaunched(this)) {
            PrefHelper.createGameData(this);
            // The flag is cleared right after the data is created, so this branch runs only once.
            PrefHelper.setFirstTimeLaunched(this, false);
        }
        generateData();
        // This method will be executed once the timer is over
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                if (!PrefHelper.isFirstTimeShowSlide(SplachScreenActivity.this)) {
                    intent = new Intent(SplachScreenActivity.this, IntroActivity.class);
                } else {
                    intent = new Intent(SplachScreenActivity.this, MainActivity.class);
                }
                Bundle bdn = new Bundle();
                // The cast holds because generateData always stores an ArrayList in categories.
                bdn.putParcelableArrayList(getString(R.string.CATEGORIES), (ArrayList<? extends Parcelable>) categories);
                intent.putExtras(bdn);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
                Runtime.getRuntime().gc();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left before the timer is over, the next screen is not opened.
        handler.removeCallbacksAndMessages(null);
    }

    public void generateData() {
        categories = new ArrayList<>();
        String[] title = getResources().getStringArray(R.array.category_title);
        String[] categoryType = getResources().getStringArray(R.array.category_type);
        String[] desc = getResources().getStringArray(R.array.category_desc);
        String[] level = PrefHelper.getAllLevelData(this);
        boolean[] levelLock = PrefHelper.getLevelLock(this);
        String[] largePlanet = getResources().getStringArray(R.array.large_planets);
        // Every array is read at the same index, so each must have at least as many entries as the
        // titles; even positions get Utils.RIGHT and odd ones Utils.LEFT, so index 3 is LEFT.
        for (int i = 0; i < title.length; i++) {
            CodeCategory item = new CodeCategory();
            item.setPosition(i);
            item.setTitle(title[i]);
            item.setDesc(desc[i]);
            item.setLevel(level[i]);
            item.setLargeImage(largePlanet[i]);
            item.setType(i % 2 == 0 ? Utils.RIGHT : Utils.LEFT);
            item.setCategoryType(categoryType[i]);
            item.setLock(levelLock[i]);
            categories.add(item);
        }
    }

}

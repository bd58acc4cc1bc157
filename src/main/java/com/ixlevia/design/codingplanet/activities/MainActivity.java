/*
 * Shows the list of planet categories over a randomly chosen backdrop and shares the background
 * music with the level screen. Tapping a row fades the list out, remembers the row and opens the
 * level screen for a result; when that result arrives, the row and list fade back in and the lock
 * and level data are reloaded from preferences. keepMusicOn and isPlaying let pause and resume
 * keep, stop or restart the music, and destroying the screen always stops it.
 */
package com.ixlevia.design.codingplanet.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.ixlevia.design.codingplanet.R;
import com.ixlevia.design.codingplanet.adapter.CategoryAdapter;
import com.ixlevia.design.codingplanet.fragment.SettingDialog;
import com.ixlevia.design.codingplanet.model.CodeCategory;
import com.ixlevia.design.codingplanet.model.Position;
import com.ixlevia.design.codingplanet.util.MusicHelper;
import com.ixlevia.design.codingplanet.util.PrefHelper;
import com.ixlevia.design.codingplanet.view.SlowSpeedLinearLayoutManager;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    private boolean isPlaying;
    private boolean keepMusicOn;

    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    private List<CodeCategory> categories;
    private int pos;
    private View view;
    private View backgroundView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in effect when the layout is inflated.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        recyclerView = findViewById(R.id.recyclerView);
        backgroundView = findViewById(R.id.background_view);

        // Four textures repeated three times; a random index picks one, which is decoded once and
        // set as the background view's drawable.
        int[] images = new int[]{
                R.drawable.texture_cosmos_0,
                R.drawable.texture_cosmos_3,
                R.drawable.texture_cosmos_2,
                R.drawable.texture_cosmos_1,
                R.drawable.texture_cosmos_0,
                R.drawable.texture_cosmos_3,
                R.drawable.texture_cosmos_2,
                R.drawable.texture_cosmos_1,
                R.drawable.texture_cosmos_0,
                R.drawable.texture_cosmos_3,
                R.drawable.texture_cosmos_2,
                R.drawable.texture_cosmos_1,
        };
        int random = (int) (Math.random() * images.length - 1);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), images[random]);
        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
        backgroundView.setBackground(drawable);

        Bundle bdn = getIntent().getExtras();
        // The category list comes from the extras set by the splash or intro screen.
        categories = bdn.getParcelableArrayList(getString(R.string.CATEGORIES));

        adapter = new CategoryAdapter(this, categories);
        recyclerView.setLayoutManager(new SlowSpeedLinearLayoutManager(MainActivity.this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            // view is the tapped row saved in onItemClick, faded out there and restored here.
            // Request code 20 comes only from onItemClick. A recreated screen has no saved row,
            // and its rows are new and fully shown.
            if (view != null) {
                view.setAlpha(1.0f);
            }
            recyclerView.setAlpha(1.0f);
            findViewById(R.id.icon_setting).animate().alpha(1.0f).setDuration(400).start();
            refreshDataset();
        }
        // Cleared for every result so later pauses may stop the music again; onResume runs after
        // this and restarts the music only if isPlaying is false.
        keepMusicOn = false;
    }

    private void refreshDataset() {
        // Preference arrays are indexed like the category list, whose extra "More Planets" row
        // has no stored data and stays as it is.
        String[] level = PrefHelper.getAllLevelData(this);
        boolean[] levelLock = PrefHelper.getLevelLock(this);
        // The loop runs over the stored lock array's length, so categories and the level array
        // must each hold at least that many entries.
        for (int i = 0; i < levelLock.length; i++) {
            CodeCategory category = categories.get(i);
            category.setLock(levelLock[i]);
            category.setLevel(level[i]);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the tapped category, its row's on-screen Position and the row view; the Position is
     * passed on so the level screen can grow the planet out of that spot.
     */
    public void onItemClick(CodeCategory category, Position position, int pos, View view) {
        this.view = view;
        this.pos = pos;
        Bundle bdn = new Bundle();
        bdn.putParcelable("CATEGORY", category);
        bdn.putParcelable("POSITION", position);
        Intent intent = new Intent(MainActivity.this, LevelChooseActivity.class);
        intent.putExtras(bdn);
        // Request code 20 is the one onActivityResult waits for.
        startActivityForResult(intent, 20);
        // Set so the onPause caused by opening the level screen leaves the music playing.
        keepMusicOn = true;
        overridePendingTransition(0, 0);
        view.animate().setStartDelay(10).alpha(0).start();
        recyclerView.animate().alpha(0).setDuration(400).start();
        findViewById(R.id.icon_setting).animate().alpha(0).setDuration(400).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter's clicked flag is reset each time this screen returns to the front.
        adapter.setClicked(false);
        // Music starts here only when no other screen has taken it over and it is not marked as
        // playing; the first resume starts it, since isPlaying begins false.
        if (!keepMusicOn && !isPlaying) {
            MusicHelper.playMusic(this);
            isPlaying = true;
            Log.i("MUSIC", " music play");
        } else {
            Log.i("MUSIC", "not music play");
        }
    }

    public void onSettingBtnClick(View view) {
        SettingDialog dialog = new SettingDialog();
        dialog.show(getSupportFragmentManager(), getString(R.string.setting_dialog));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!keepMusicOn && isPlaying) {
            MusicHelper.stopMusic();
            isPlaying = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicHelper.stopMusic();
    }

}

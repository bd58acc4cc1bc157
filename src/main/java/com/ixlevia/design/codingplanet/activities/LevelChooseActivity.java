/*
 * Shows one category's level grid beneath a planet image that grows out of the spot it held on the
 * previous screen and shrinks back there on close. The category and the planet's earlier screen
 * bounds arrive as extras; once layout is done, setViewPosition turns them into offsets and scales
 * that the enter and exit animations share. Tapping a level that is not blocked opens the game
 * screen for a result, after which the grid is reloaded from preferences and another level may be
 * launched straight away. The keepMusicOn and isPlaying flags decide whether pause and resume stop
 * or restart the music.
 */
package com.ixlevia.design.codingplanet.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlevia.design.codingplanet.R;
import com.ixlevia.design.codingplanet.adapter.LevelAdapter;
import com.ixlevia.design.codingplanet.model.CodeCategory;
import com.ixlevia.design.codingplanet.model.Level;
import com.ixlevia.design.codingplanet.model.Position;
import com.ixlevia.design.codingplanet.util.MusicHelper;
import com.ixlevia.design.codingplanet.util.PrefHelper;
import com.ixlevia.design.codingplanet.util.Utils;
import com.ixlevia.design.codingplanet.view.GridSpacingItemDecoration;

import java.util.List;

public class LevelChooseActivity extends AppCompatActivity {

    private RecyclerView levelRv;
    private RelativeLayout container;
    private ImageView planetImageView;
    private CodeCategory category;
    private GridLayoutManager gridLayoutManager;
    private LevelAdapter adapter;
    private List<Level> levels;
    private TextView tvPlanetTitle, tvChapter;
    /**
     * Earlier on-screen bounds of the planet; setViewPosition stores in it the deltas and scales
     * that both transitions read.
     */
    private Position planetPosition;

    /**
     * Starts true because music is taken as already playing when this screen opens, so the first
     * onResume does not start it again.
     */
    private boolean isPlaying = true;

    /**
     * Set just before leaving for the game screen or closing, so onPause leaves the music alone;
     * cleared again when a result comes back.
     */
    private boolean keepMusicOn;

    /**
     * Latest vertical scroll of the nested scroll view, added to the exit translation.
     */
    private int scrollYOffset;
    private NestedScrollView nestedScrollView;

    public static final int COMPLETE = 100;
    public static final String DATA = "DATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_choose);

        Bundle bdn = getIntent().getExtras();
        category = bdn.getParcelable("CATEGORY");
        planetPosition = bdn.getParcelable("POSITION");


        initComponents();
        // Positions are read in a pre-draw pass because on-screen location and size are only valid
        // after layout; the listener removes itself so this runs once, and returning true lets the
        // frame draw.
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                container.getViewTreeObserver().removeOnPreDrawListener(this);
                setViewPosition();
                runEnterTransition();
                return true;
            }
        });
    }

    private void initComponents() {
        container = findViewById(R.id.container);
        levelRv = findViewById(R.id.levelRv);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        planetImageView = findViewById(R.id.planetImageView);
        // The image is looked up by the drawable name stored in the category; an unknown name
        // gives resource id 0.
        planetImageView.setImageResource(getResources().getIdentifier(category.getLargeImage(), "drawable", getPackageName()));
        tvPlanetTitle = findViewById(R.id.tv_planet_title);
        tvChapter = findViewById(R.id.tv_chapter);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "Avenir-Next.ttc");

        tvPlanetTitle.setTypeface(typeface);
        tvChapter.setTypeface(typeface);

        tvPlanetTitle.setText(category.getTitle());

        levels = PrefHelper.getLevelsByCategory(this, category.getCategoryType());

        gridLayoutManager = new GridLayoutManager(this, 5);
        levelRv.setLayoutManager(gridLayoutManager);
        levelRv.setHasFixedSize(true);
        levelRv.addItemDecoration(new GridSpacingItemDecoration(5, Utils.dpToPx(5), true));
        adapter = new LevelAdapter(this, levels);
        adapter.setHasStableIds(true);
        levelRv.setAdapter(adapter);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scrollYOffset = scrollY;
            }
        });
    }

    public void onItemClick(int position) {
        launchGameScreen(position);
    }

    private void launchGameScreen(int position) {
        Level currentLevel = levels.get(position);
        Level nextLevel = new Level();
        // On the last level no next level exists, so an empty Level is passed; with 10 levels and
        // position 9, the test 10 <= 9 fails and the default stays.
        if (position + 1 <= levels.size() - 1) {
            nextLevel = levels.get(position + 1);
        }

        //blocked level
        if (currentLevel.getPassType() != PrefHelper.UNPASSABLE) {
            keepMusicOn = true;
            Intent intent = new Intent(this, GamePlayActivity.class);
            Bundle bdn = new Bundle();
            bdn.putParcelable("TYPE", category);
            bdn.putParcelable("CURRENT_LEVEL", currentLevel);
            bdn.putParcelable("NEXT_LEVEL", nextLevel);
            intent.putExtras(bdn);
            // Request code 1 is the one onActivityResult checks before reloading the grid.
            startActivityForResult(intent, 1);
            overridePendingTransition(0, 0);
        } else {
            Toast.makeText(this, getString(R.string.complete_level), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //refresh data when finished
        if (requestCode == 1) {
            // Refills the same list the adapter was built with instead of replacing it, then
            // notifies the adapter so the new pass states show.
            levels.clear();
            levels.addAll(PrefHelper.getLevelsByCategory(this, category.getCategoryType()));
            adapter.notifyDataSetChanged();
        }

        // Both flags are reset so the onResume that follows the result restarts the music, unless
        // a branch below sets keepMusicOn or isPlaying again.
        keepMusicOn = false;
        isPlaying = false;
        if (resultCode == RESULT_OK) {
            // The returned value is treated as one past the list index: a value of 3 opens
            // levels.get(2), unless it equals Utils.LEVEL_COMPLETE.
            int levelIndex = data.getIntExtra(DATA, 0);
            if (levelIndex != Utils.LEVEL_COMPLETE) {
                launchGameScreen(levelIndex - 1);
            }
        }

        // This result starts the music here and closes this screen as well, without the exit
        // animation.
        if (resultCode == Utils.RESULT_CODE) {
            MusicHelper.playMusic(this);
            isPlaying = true;
            finish();
            overridePendingTransition(0, 0);
        }
    }


    /**
     * Close button handler; keepMusicOn is set so the pause that comes with closing leaves the
     * music playing.
     */
    public void close(View view) {
        runExitTransition();
        keepMusicOn = true;
    }

    private void setViewPosition() {
        int[] loc = new int[2];
        planetImageView.getLocationOnScreen(loc);

        // Offsets move the image's top-left corner back onto the earlier one and the scales shrink
        // it to the earlier size; an earlier width of 100 against a current 400 gives a scale of
        // 0.25.
        planetPosition.setLeftDelta(planetPosition.getX() - loc[0]);
        planetPosition.setTopDelta(planetPosition.getY() - loc[1]);
        planetPosition.setScaleX((float) planetPosition.getWidth() / planetImageView.getWidth());
        planetPosition.setScaleY((float) planetPosition.getHeight() / planetImageView.getHeight());
    }

    private void runEnterTransition() {
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        ImageButton close_btn = findViewById(R.id.btn_close);
        close_btn.setAlpha(0.0f);
        tvPlanetTitle.setAlpha(0.0f);
        tvChapter.setAlpha(0.0f);
        // A zero pivot scales from the top-left corner, the same point the translation deltas line
        // up.
        planetImageView.setPivotX(0f);
        planetImageView.setPivotY(0f);
        planetImageView.setTranslationX(planetPosition.getLeftDelta());
        planetImageView.setTranslationY(planetPosition.getTopDelta());
        planetImageView.setScaleX(planetPosition.getScaleX());
        planetImageView.setScaleY(planetPosition.getScaleY());
        // Animates from the earlier position and size to the laid-out one over 300 ms, while the
        // texts and close button fade in after a 200 ms delay.
        planetImageView
                .animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationX(0)
                .translationY(0)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(300)
                .start();

        tvPlanetTitle
                .animate()
                .alpha(1f)
                .setInterpolator(decelerateInterpolator)
                .setStartDelay(200)
                .setDuration(200)
                .start();

        tvChapter
                .animate()
                .alpha(1f)
                .setInterpolator(decelerateInterpolator)
                .setStartDelay(200)
                .setDuration(200)
                .start();

        close_btn
                .animate()
                .alpha(1f)
                .setInterpolator(decelerateInterpolator)
                .setStartDelay(200)
                .setDuration(200)
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    private void runExitTransition() {
        findViewById(R.id.btn_close).setAlpha(0.0f);
        // Everything but the planet is hidden at once, leaving only its shrink-back animation
        // visible.
        levelRv.setAlpha(0.0f);
        tvPlanetTitle.setAlpha(0.0f);
        tvChapter.setAlpha(0.0f);
        planetImageView
                .animate()
                .scaleX(planetPosition.getScaleX())
                .scaleY(planetPosition.getScaleY())
                .translationX(planetPosition.getLeftDelta())
                .translationY(planetPosition.getTopDelta() + scrollYOffset)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The screen finishes only once the planet has reached its earlier spot,
                        // with no extra activity animation.
                        finish();
                        overridePendingTransition(0, 0);
                    }
                })
                .setDuration(300)
                .start();
    }

    @Override
    public void onBackPressed() {
        // Back runs the same exit as the close button instead of finishing at once.
        runExitTransition();
        keepMusicOn = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the music only when this screen is not handing it on to another screen and it is
        // marked as playing.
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
}

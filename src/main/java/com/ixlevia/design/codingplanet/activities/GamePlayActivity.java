/*
 * Runs one puzzle level. It reads the category and the current and next levels from the launch
 * extras, loads the scene data, and builds one instruction fragment per function in a pager, with
 * a dot indicator for each. Basic levels get only the main fragment. Taps add instructions to the
 * visible fragment. Run turns every fragment into one textual program for the scene view, which
 * reports back through the delegate methods to highlight steps and to end or complete the run. The
 * isRunning/isStop/isResume flags drive the run, pause and resume toggle. The
 * keepMusicOn/isPlaying flags coordinate background music across pause, resume and the tutorial
 * activity.
 */
package com.ixlevia.design.codingplanet.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevia.design.codingplanet.R;
import com.ixlevia.design.codingplanet.adapter.InstructionPagerAdapter;
import com.ixlevia.design.codingplanet.fragment.ChapterCompleteDialog;
import com.ixlevia.design.codingplanet.fragment.InstructionsFragment;
import com.ixlevia.design.codingplanet.gamehelper.Game.classes.GSceneView;
import com.ixlevia.design.codingplanet.gamehelper.Game.interfaces.GSceneViewDelegate;
import com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes.GSceneData;
import com.ixlevia.design.codingplanet.model.CodeCategory;
import com.ixlevia.design.codingplanet.model.GSound;
import com.ixlevia.design.codingplanet.model.GSoundType;
import com.ixlevia.design.codingplanet.model.Instructions;
import com.ixlevia.design.codingplanet.model.Level;
import com.ixlevia.design.codingplanet.util.MusicHelper;
import com.ixlevia.design.codingplanet.util.PrefHelper;
import com.ixlevia.design.codingplanet.util.Utils;
import com.ixlevia.design.codingplanet.view.CircleView;
import com.ixlevia.design.codingplanet.view.customtooltip.DetailTooltip;

import java.util.ArrayList;
import java.util.List;

public class GamePlayActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnLongClickListener, GSceneViewDelegate, View.OnTouchListener {

    /**
     * Speed values handed to the scene view's setTimeInterval. changeSpeed compares against
     * exactly these two, so any other interval leaves the speed unchanged.
     */
    private static final long NORMAL = 300;
    private static final long FAST = 100;

    private CodeCategory category;
    private Level currentLevel;
    /**
     * A null name here marks the current level as the last of its category; setLevelData and
     * completed both branch on that.
     */
    private Level nextLevel;
    private GSceneView gSceneView;
    private ViewPager viewPager;
    private List<InstructionsFragment> fragments;
    private InstructionPagerAdapter adapter;
    private LinearLayout indicatorsView;
    private GSceneData data;
    private ImageButton btnRun, btnInfo, btnClose, btnRestart, btnSound, btnSpeed;
    /**
     * Index of the visible pager page, changed only in onPageSelected and starting at 0;
     * onInstructionBtnClick appends to the fragment at this index.
     */
    private int currentPage;
    /**
     * Idle is isRunning false, isStop true, isResume false; paused is the same but with isResume
     * true; running is isRunning true, isStop false. runInstructions moves between these, while
     * finished, completed and onInstructionReset return to idle.
     */
    private boolean isRunning = false, isStop = true, isResume = false;
    private RelativeLayout container;
    private TextView tvCurrentLevel;
    private LinearLayout instruction_layout;
    /**
     * While true, onPause and onResume leave the music alone; showTutorialView sets it, and
     * onActivityResult and the exit paths clear it.
     */
    private boolean keepMusicOn;
    private boolean hasTutorialShowed = false;
    /**
     * Tracks whether this activity has started the music; it starts false, so the first onResume
     * starts the game track chosen in onCreate.
     */
    private boolean isPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_play);

        // The game track is selected and any playing music stopped here, so the music that
        // onResume starts is the game one.
        MusicHelper.setCurrentMusic(MusicHelper.GAME);
        MusicHelper.stopMusic();

        initComponents();
    }

    private void initComponents() {
        gSceneView = findViewById(R.id.gSceneView);
        // The delegate is set before the scene is initialised, so finished, completed and
        // executingInstructionAtXAndY reach this activity from the first run.
        gSceneView.delegate = this;
        indicatorsView = findViewById(R.id.indicatorView);
        instruction_layout = findViewById(R.id.instruction_layout);
        container = findViewById(R.id.container);
        viewPager = findViewById(R.id.viewPager);
        btnInfo = findViewById(R.id.btn_info);
        btnRun = findViewById(R.id.btnRun);
        tvCurrentLevel = findViewById(R.id.tvCurrentLevel);
        btnClose = findViewById(R.id.btn_close);
        btnRestart = findViewById(R.id.btn_restart);
        btnSound = findViewById(R.id.btn_sound);
        btnSpeed = findViewById(R.id.btnSpeed);

        btnRun.setOnTouchListener(this);
        btnInfo.setOnTouchListener(this);
        btnClose.setOnTouchListener(this);
        btnRestart.setOnTouchListener(this);
        btnSound.setOnTouchListener(this);
        btnSpeed.setOnTouchListener(this);

        // The extras must carry TYPE, CURRENT_LEVEL and NEXT_LEVEL; without any extras, getExtras
        // returns null and the next line throws.
        Bundle bdn = getIntent().getExtras();
        category = bdn.getParcelable("TYPE");
        currentLevel = bdn.getParcelable("CURRENT_LEVEL");
        nextLevel = bdn.getParcelable("NEXT_LEVEL");

        String levelName = Utils.getLevelFileName(category.getCategoryType(), currentLevel.getName());

        // createIndicatorsView reads the function count from data, so data must be built before it
        // runs.
        data = new GSceneData(this, levelName);
        createIndicatorsView();

        fragments = new ArrayList<InstructionsFragment>();
        if (category.getCategoryType().equals(getString(R.string.basic))) {
            // Only the first function entry is used for Basic, whatever count the data holds. The
            // removal loop runs from the last child down to index 4 so that earlier indices stay
            // valid; with 7 children it removes 6, 5 and 4, leaving four buttons.
            fragments.add(InstructionsFragment.getInstance(0, data.getFunctionData().get(0)));
            //Basic levels have no function buttons; remove them
            for (int i = instruction_layout.getChildCount() - 1; i >= 4; i--) {
                instruction_layout.removeViewAt(i);
            }
        } else {
            // Fragment i holds function i; getParsedInstructions later labels fragment i as f{i},
            // and fragment 0 as MAIN.
            for (int i = 0; i < data.getFunctionData().count(); i++) {
                fragments.add(InstructionsFragment.getInstance(i, data.getFunctionData().get(i)));
            }
            // Each removal takes the current last child, so 2 functions drop the last two buttons
            // and 3 drop the last one; any other count leaves the layout unchanged.
            if (data.getFunctionData().count() == 2) {
                int index = instruction_layout.getChildCount() - 1;
                instruction_layout.removeViewAt(index);
                instruction_layout.removeViewAt(index - 1);
            } else if (data.getFunctionData().count() == 3) {
                int index = instruction_layout.getChildCount() - 1;
                instruction_layout.removeViewAt(index);
            }
        }

        Typeface typeface = Typeface.createFromAsset(getAssets(), "Avenir-Next.ttc");
        tvCurrentLevel.setTypeface(typeface);
        tvCurrentLevel.setText(category.getCategoryType() + " - " + currentLevel.getName());

        adapter = new InstructionPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setPageMargin(20);
        viewPager.setPadding(20, 0, 20, 0);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);

        // Tags are assigned after the removals, so they run 0..n-1 without gaps.
        // onInstructionBtnClick and onLongClick read each tag as an Instructions constant, so the
        // button order in the layout must follow the constant values.
        for (int i = 0; i < instruction_layout.getChildCount(); i++) {
            View child = instruction_layout.getChildAt(i);
            child.setTag(i);
            child.setOnLongClickListener(this);
        }
        // The first dot is selected up front because onPageSelected does not fire for the initial
        // page.
        setIndicatorsView(0);

        // The level name must parse as an integer, or NumberFormatException is thrown. The info
        // button stays only on Basic levels 1–2 and on level 1 of Function and Loop, the same
        // levels that get the automatic tutorial below, and is never shown for Final.
        if (Integer.parseInt(currentLevel.getName()) > 2 && category.getCategoryType().equals("Basic")) {
            btnInfo.setVisibility(View.GONE);
        } else if (Integer.parseInt(currentLevel.getName()) > 1 && category.getCategoryType().equals("Function")) {
            btnInfo.setVisibility(View.GONE);
        } else if (Integer.parseInt(currentLevel.getName()) > 1 && category.getCategoryType().equals("Loop")) {
            btnInfo.setVisibility(View.GONE);
        } else if (category.getCategoryType().equals("Final")) {
            btnInfo.setVisibility(View.GONE);
        }

        // The scene is initialised on the UI thread 150 after being posted to the view, and btnRun
        // is enabled only then, so a run cannot start before the scene holds its data.
        gSceneView.postDelayed(new Runnable() {
            @Override
            public void run() {
                gSceneView.initWith(data);
                btnRun.setClickable(true);
                gSceneView.setTimeInterval(NORMAL);
            }
        }, 150);

        // After 1000 the tutorial opens for the introductory levels. hasTutorialShowed is set in
        // every branch, and until it is set the close and back handlers do nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Integer.parseInt(currentLevel.getName()) <= 2 && category.getCategoryType().equals("Basic")) {
                    showTutorialView(null);
                } else if (Integer.parseInt(currentLevel.getName()) == 1 && category.getCategoryType().equals("Function")) {
                    showTutorialView(null);
                } else if (Integer.parseInt(currentLevel.getName()) == 1 && category.getCategoryType().equals("Loop")) {
                    showTutorialView(null);
                }

                hasTutorialShowed = true;
            }
        }, 1000);
    }

    /**
     * Adds one 5dp dot with 5dp margins per function entry; for Basic, setIndicatorsView only ever
     * selects dot 0.
     */
    private void createIndicatorsView() {
        for (int i = 0; i < data.getFunctionData().count(); i++) {
            CircleView view = new CircleView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    Utils.dpToPx(5),
                    Utils.dpToPx(5));
            view.setLayoutParams(params);
            params.setMargins(Utils.dpToPx(5), Utils.dpToPx(5), Utils.dpToPx(5), Utils.dpToPx(5));
            indicatorsView.addView(view);
        }
    }

    /**
     * Records progress only for PASSABLE levels. If a next level exists, it is marked as passable.
     * Otherwise the current level is marked passed and the category at position+1 in category_type
     * is unlocked. With position 0 and four categories this unlocks categories[1]; at the last
     * position nothing is unlocked.
     */
    public void setLevelData() {
        if (currentLevel.getPassType() == PrefHelper.PASSABLE) {
            if (nextLevel.getName() != null) {
                PrefHelper.setNextLevelPass(this, category.getCategoryType(), currentLevel, nextLevel);
            } else {
                PrefHelper.setCurrentLevelPass(this, category.getCategoryType(), currentLevel);

                String[] categories = getResources().getStringArray(R.array.category_type);
                int nextPos = category.getPosition() + 1;
                if (nextPos < categories.length) {
                    String nextCategory = categories[nextPos];
                    PrefHelper.setCategoryLockOpen(this, nextCategory);
                }
            }
        }
    }


    public void onInstructionReset(View v) {
        // A paused run counts as not running, so reset is allowed then and also clears the resume
        // state. The scene is rebuilt from the same data, the fragments are emptied, the pager
        // returns to page 0, and the speed returns to NORMAL with its matching icon.
        if (!isRunning) {
            gSceneView.reset();
            gSceneView.initWith(data);
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).resetInstruction();
            }
            viewPager.setCurrentItem(0, true);
            btnRun.setImageResource(R.drawable.icon_run_button);
            isRunning = false;
            isStop = true;
            isResume = false;
            notifyIsRunning(false);
            gSceneView.setTimeInterval(NORMAL);
            btnSpeed.setImageResource(R.drawable.icon_speed_button_fast);
        }
    }

    public void onCloseBtnClick(View v) {
        // Acts like back: a no-op until the delayed tutorial check has run. It switches the music
        // selection to MAIN and clears keepMusicOn so onPause stops the game music.
        if (hasTutorialShowed) {
            finish();
            overridePendingTransition(0, R.anim.slide_down);
            MusicHelper.setCurrentMusic(MusicHelper.MAIN);
            keepMusicOn = false;
        }
    }

    public void onSpeedChange(View v) {
        // While running, the scene is stopped around the interval change and resumed afterwards.
        if (isRunning) {
            gSceneView.stop();
            changeSpeed();
            gSceneView.resume();
        } else {
            changeSpeed();
        }
    }

    /**
     * The button icon shows the speed you switch to: moving to FAST shows the plain speed icon,
     * and moving to NORMAL shows the fast icon again.
     */
    public void changeSpeed() {
        if (gSceneView.getTimeInterval() == NORMAL) {
            gSceneView.setTimeInterval(FAST);
            btnSpeed.setImageResource(R.drawable.icon_speed_button);
        } else if (gSceneView.getTimeInterval() == FAST) {
            gSceneView.setTimeInterval(NORMAL);
            btnSpeed.setImageResource(R.drawable.icon_speed_button_fast);
        }
    }

    /**
     * v is null when this is called from the delayed tutorial check. keepMusicOn keeps the music
     * going through the onPause this launch causes, and onActivityResult matches request code 200.
     */
    public void showTutorialView(View v) {
        keepMusicOn = true;
        Intent intent = new Intent(this, TutorialViewActivity.class);
        Bundle bdn = new Bundle();
        bdn.putString("LEVEL", currentLevel.getName());
        bdn.putString("CATEGORY", category.getCategoryType());
        intent.putExtras(bdn);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 200);
        overridePendingTransition(0, 0);
    }


    public void runInstructions(View view) {
        // From idle, this resets the scene and runs a freshly serialised program. From paused
        // (isResume), it resumes without re-reading the fragments. While running, it stops the
        // scene and shows restart.
        System.gc();
        if (!isRunning && isStop) {
            if (isResume) {
                gSceneView.resume();
                btnRestart.setVisibility(View.GONE);
                btnRun.setImageResource(R.drawable.icon_stop_button);
                isResume = false;
                notifyIsRunning(true);
            } else {
                gSceneView.reset();
                gSceneView.runInstructions(getParsedInstructions());
                btnRestart.setVisibility(View.GONE);
                btnRun.setImageResource(R.drawable.icon_stop_button);
                notifyIsRunning(true);
            }
            isRunning = true;
            isStop = false;
        } else if (isRunning && !isStop) {
            gSceneView.stop();
            btnRestart.setVisibility(View.VISIBLE);
            btnRun.setImageResource(R.drawable.icon_resume_button);
            isRunning = false;
            isStop = true;
            isResume = true;
            // A pause still passes true, so the fragments stay in running mode until finished,
            // completed or reset passes false.
            notifyIsRunning(true);
        }
    }

    private void notifyIsRunning(boolean isRunning) {
        int length = fragments.size();
        for (int i = 0; i < length; i++) {
            fragments.get(i).setRunning(isRunning);
        }
    }

    private String getParsedInstructions() {
        String instructions = "@FUN#MAIN;";

        List<Integer> main = fragments.get(0).getAllInstructions();
        for (int i = 0; i < main.size(); i++) {
            // A value that matches no case adds nothing, but i still advances, so later steps keep
            // their original slot numbers.
            switch (main.get(i)) {
                case Instructions.MOVE_FORWARD:
                    Log.i("INSTRUCTION", "move forward");
                    instructions += "@MOVE_FORWARD#0," + i + ";";
                    break;
                case Instructions.TURN_LEFT:
                    Log.i("INSTRUCTION", "turn left");
                    instructions += "@TURN_LEFT#0," + i + ";";
                    break;
                case Instructions.TURN_RIGHT:
                    Log.i("INSTRUCTION", "turn right");
                    instructions += "@TURN_RIGHT#0," + i + ";";
                    break;
                case Instructions.PICK:
                    Log.i("INSTRUCTION", "pick");
                    instructions += "@ACT#0," + i + ";";
                    break;
                case Instructions.F1:
                    Log.i("INSTRUCTION", "f1");
                    instructions += "@JUMP#f1#0," + i + ";";
                    break;
                case Instructions.F2:
                    Log.i("INSTRUCTION", "f2");
                    instructions += "@JUMP#f2#0," + i + ";";
                    break;
                case Instructions.F3:
                    Log.i("INSTRUCTION", "f3");
                    instructions += "@JUMP#f3#0," + i + ";";
                    break;
            }
        }
        instructions += "@RETURN;";

        // Fragment i becomes function f{i}, which is the name the @JUMP#f1..f3 steps refer to.
        for (int i = 1; i < fragments.size(); i++) {
            instructions += "@FUN#f" + i + ";";
            List<Integer> fun = fragments.get(i).getAllInstructions();
            for (int j = 0; j < fun.size(); j++) {
                switch (fun.get(j)) {
                    case Instructions.MOVE_FORWARD:
                        instructions += "@MOVE_FORWARD#" + i + "," + j + ";";
                        break;
                    case Instructions.TURN_LEFT:
                        instructions += "@TURN_LEFT#" + i + "," + j + ";";
                        break;
                    case Instructions.TURN_RIGHT:
                        instructions += "@TURN_RIGHT#" + i + "," + j + ";";
                        break;
                    case Instructions.PICK:
                        instructions += "@ACT#" + i + "," + j + ";";
                        break;
                    case Instructions.F1:
                        instructions += "@JUMP#f1#" + i + "," + j + ";";
                        break;
                    case Instructions.F2:
                        instructions += "@JUMP#f2#" + i + "," + j + ";";
                        break;
                    case Instructions.F3:
                        instructions += "@JUMP#f3#" + i + "," + j + ";";
                        break;
                }
            }
            instructions += "@RETURN;";
        }

        Log.i("TAG", instructions);
        return instructions;
    }

    public void onInstructionBtnClick(View view) {
        // The tag was set to the button's child index in initComponents. Every case maps a
        // constant to itself, and a tag that matches no case falls back to MOVE_FORWARD.
        int currentItem = (int) view.getTag();
        int instruction = Instructions.MOVE_FORWARD;

        switch (currentItem) {
            case Instructions.MOVE_FORWARD:
                instruction = Instructions.MOVE_FORWARD;
                break;
            case Instructions.TURN_LEFT:
                instruction = Instructions.TURN_LEFT;
                break;
            case Instructions.TURN_RIGHT:
                instruction = Instructions.TURN_RIGHT;
                break;
            case Instructions.PICK:
                instruction = Instructions.PICK;
                break;
            case Instructions.F1:
                instruction = Instructions.F1;
                break;
            case Instructions.F2:
                instruction = Instructions.F2;
                break;
            case Instructions.F3:
                instruction = Instructions.F3;
                break;
        }

        GSound.shared(this).play(GSoundType.CLICK_ITEM);
        // The instruction goes to the page currently shown, which tracks the pager through
        // onPageSelected.
        InstructionsFragment fragment = fragments.get(currentPage);
        fragment.addInstruction(instruction);
    }

    @Override
    public void onBackPressed() {
        // Ignored until the tutorial check has run; afterwards it closes with a slide-down and
        // hands the music back to the MAIN track.
        if (hasTutorialShowed) {
            finish();
            overridePendingTransition(0, R.anim.slide_down);
            MusicHelper.setCurrentMusic(MusicHelper.MAIN);
            keepMusicOn = false;
        }
    }

    /**
     * Returns Utils.RESULT_CODE to the caller; the intent only carries the result and is not
     * started.
     */
    public void goBackToMainMenu() {
        keepMusicOn = false;
        MusicHelper.setCurrentMusic(MusicHelper.MAIN);
        Intent intent = new Intent(this, LevelChooseActivity.class);
        setResult(Utils.RESULT_CODE, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    private void setIndicatorsView(int position) {
        // Basic always selects dot 0 and ignores position. Other categories select only the dot at
        // position and unselect the rest.
        if (category.getCategoryType().equals(getString(R.string.basic))) {
            CircleView view = (CircleView) indicatorsView.getChildAt(0);
            view.setSelectedColor();
        } else {
            for (int i = 0; i < indicatorsView.getChildCount(); i++) {
                CircleView view = (CircleView) indicatorsView.getChildAt(i);
                if (i == position) {
                    view.setSelectedColor();
                } else {
                    view.setUnSelectedColor();
                }
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Updating currentPage here keeps instruction taps going to the visible fragment.
        setIndicatorsView(position);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        // The scene is stopped after super.onDestroy, so a run in progress ends with the activity.
        gSceneView.stop();
    }

    @Override
    public boolean onLongClick(View view) {
        // Uses the same tag-as-instruction mapping as onInstructionBtnClick; an unmatched tag
        // shows no tooltip. Returning true consumes the long click.
        int currentItem = (int) view.getTag();
        switch (currentItem) {
            case Instructions.MOVE_FORWARD:
                new DetailTooltip(this, "move forward").showIn(container, view);
                break;
            case Instructions.TURN_LEFT:
                new DetailTooltip(this, "Turn Left").showIn(container, view);
                break;
            case Instructions.TURN_RIGHT:
                new DetailTooltip(this, "Turn right").showIn(container, view);
                break;
            case Instructions.PICK:
                new DetailTooltip(this, "Pick up").showIn(container, view);
                break;
            case Instructions.F1:
                new DetailTooltip(this, "Fun 1").showIn(container, view);
                break;
            case Instructions.F2:
                new DetailTooltip(this, "Fun 2").showIn(container, view);
                break;
            case Instructions.F3:
                new DetailTooltip(this, "Fun 3").showIn(container, view);
                break;
        }
        return true;
    }

    @Override
    public void finished(GSceneView sceneView) {
        isRunning = false;
        isStop = true;
        isResume = false;
        btnRun.setImageResource(R.drawable.icon_run_button);
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).removeHighLight();
        }
        notifyIsRunning(false);
        btnRestart.setVisibility(View.VISIBLE);
    }

    @Override
    public void completed(GSceneView sceneView) {
        isRunning = false;
        isStop = true;
        isResume = false;
        btnRun.setImageResource(R.drawable.icon_run_button);
        btnRestart.setVisibility(View.VISIBLE);
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).removeHighLight();
        }
        notifyIsRunning(false);
        setLevelData();

        // When a next level exists, its number goes back as DATA with RESULT_OK; for example, a
        // next level named "5" returns 5. The name must parse as an integer.
        if (nextLevel.getName() != null) {
            keepMusicOn = false;
            Intent output = new Intent();
            int level = Utils.LEVEL_COMPLETE;
            if (nextLevel.getName() != null) {
                level = Integer.parseInt(nextLevel.getName());
            }
            output.putExtra("DATA", level);
            setResult(Activity.RESULT_OK, output);
            finish();
            overridePendingTransition(0, 0);
        } else {
            // Last level of the category: passable levels show the chapter dialog naming the next
            // category, or "More Planets" after the final one; other levels just close.
            if (currentLevel.getPassType() == PrefHelper.PASSABLE) {
                String[] categories = getResources().getStringArray(R.array.category_type);
                int nextPos = category.getPosition() + 1;
                if (nextPos < categories.length) {
                    ChapterCompleteDialog dialog = ChapterCompleteDialog.getDialogInstance(categories[nextPos]);
                    dialog.show(getSupportFragmentManager(), "DIALOG");
                } else {
                    ChapterCompleteDialog dialog = ChapterCompleteDialog.getDialogInstance("More Planets");
                    dialog.show(getSupportFragmentManager(), "DIALOG");
                }
            } else {
                finish();
                overridePendingTransition(0, R.anim.slide_down);
            }
        }

    }

    @Override
    public void executingInstructionAtXAndY(int x, int y) {
        highLightInstruction(x, y);
    }

    /**
     * x selects the pager page, scrolled to with animation, and y the slot highlighted in that
     * fragment, so x must be a valid fragment index.
     */
    private void highLightInstruction(int x, int y) {
        viewPager.setCurrentItem(x, true);
        fragments.get(x).showHightLight(y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Darkens the pressed button with a translucent black filter and clears it on release or
        // cancel. Returning false lets normal click handling run.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ImageButton) v).setColorFilter(0x55000000, PorterDuff.Mode.SRC_ATOP);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            ((ImageButton) v).clearColorFilter();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            ((ImageButton) v).clearColorFilter();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music stops only if this activity started it and no tutorial is being shown.
        if (!keepMusicOn && isPlaying) {
            MusicHelper.stopMusic();
            isPlaying = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the music unless it is already marked playing or the tutorial holds it.
        if (!keepMusicOn && !isPlaying) {
            MusicHelper.playMusic(this);
            isPlaying = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so clearing both flags here makes the next
        // onResume call playMusic again.
        if (requestCode == 200) {
            keepMusicOn = false;
            isPlaying = false;
        }
    }
}

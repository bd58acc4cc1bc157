/*
 * Drives whole game screens under Robolectric through AppDriver, which launches the app, unlocks
 * categories and walks from the planet list into a level. The tests tap instruction buttons to
 * write programs onto the function pages. They run those programs while pumping the main looper,
 * then read back the page instruction lists, the scene's child views, progress saved by
 * PrefHelper, and which activity was started or finished. One test drives GInstructor alone with a
 * parsed program to check a fresh start after a stop.
 */
package com.ixlevia.design.codingplanet;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevia.design.codingplanet.activities.GamePlayActivity;
import com.ixlevia.design.codingplanet.activities.LevelChooseActivity;
import com.ixlevia.design.codingplanet.activities.MainActivity;
import com.ixlevia.design.codingplanet.activities.TutorialViewActivity;
import com.ixlevia.design.codingplanet.fragment.InstructionsFragment;
import com.ixlevia.design.codingplanet.gamehelper.Game.classes.GCharacterView;
import com.ixlevia.design.codingplanet.gamehelper.Game.classes.GSceneView;
import com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes.GCoordinate;
import com.ixlevia.design.codingplanet.gamehelper.ViewModels.GInstructionParser;
import com.ixlevia.design.codingplanet.gamehelper.ViewModels.GInstructionType;
import com.ixlevia.design.codingplanet.gamehelper.ViewModels.GInstructor;
import com.ixlevia.design.codingplanet.gamehelper.ViewModels.GInstructorDelegate;
import com.ixlevia.design.codingplanet.model.Level;
import com.ixlevia.design.codingplanet.util.PrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    /**
     * FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<index>". This
     * lookup therefore finds a page only once the pager has added it, and returns null before
     * that. Index 0 is main, then f1 onward.
     */
    private static InstructionsFragment page(GamePlayActivity game, int index) {
        return (InstructionsFragment) game.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
    }

    /**
     * Only laid-out rows are children of this list, so child indexes equal instruction indexes
     * only while every placed instruction fits on screen.
     */
    private static RecyclerView placed(GamePlayActivity game, int index) {
        return page(game, index).getView().findViewById(R.id.rv_instructions);
    }

    /**
     * Every event of one gesture must share downTime so that the view treats them as one touch
     * sequence.
     */
    private static void touch(View view, int action, float x, float y, long downTime) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Long-presses the placed instruction at from and drags it onto the one at to. */
    private static void drag(RecyclerView list, int from, int to) {
        View source = list.getChildAt(from);
        View target = list.getChildAt(to);
        float x = source.getX() + source.getWidth() / 2f;
        float y = source.getY() + source.getHeight() / 2f;
        float dx = target.getX() - source.getX();
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, x, y, down);
        // Holding past the long-press timeout starts the ItemTouchHelper drag, since
        // SimpleItemTouchHelper drags only after a long press.
        AppDriver.idle(ViewConfiguration.getLongPressTimeout() + 100);
        // Six moves of a fifth of dx each end 20% beyond the target's x, so the dragged centre
        // crosses the target and onMove fires. The y never changes, so only sideways moves are
        // exercised.
        for (int step = 1; step <= 6; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x + dx * step / 5, y, down);
            AppDriver.idle(50);
        }
        touch(list, MotionEvent.ACTION_UP, x + dx * 6 / 5, y, down);
        // Leaves time for the drop animation and clearView before the caller reads the list.
        AppDriver.idle(500);
    }

    @Test
    public void writeFillsTheShownPageUpToItsSlotsTapRemovesDragReorders() {
        // Function is planet row 1; unlocking it lets PLAY open its level screen.
        MainActivity main = AppDriver.openPlanetList("Function");
        GamePlayActivity game = AppDriver.openLevel(main, 1, 1);
        AppDriver.idle(100);
        GSceneView scene = game.findViewById(R.id.gSceneView);
        // On this level scene child 1 has 16 views and child 3 has three, while child 2 holds the
        // robot image, facing east and fully opaque.
        assertEquals(16, ((ViewGroup) scene.getChildAt(1)).getChildCount());
        assertEquals(3, ((ViewGroup) scene.getChildAt(3)).getChildCount());
        ImageView robot = (ImageView) ((ViewGroup) scene.getChildAt(2)).getChildAt(0);
        assertEquals(R.drawable.robot_east, AppDriver.image(robot));
        assertEquals(255, robot.getImageAlpha());
        assertEquals("Function - 1", ((TextView) game.findViewById(R.id.tvCurrentLevel)).getText().toString());
        // Five buttons map to codes 0 to 4: forward, left, right, pick and f1. This matches the
        // two pages, main and f1, and their two indicator dots.
        assertEquals(5, ((LinearLayout) game.findViewById(R.id.instruction_layout)).getChildCount());
        assertEquals(2, ((ViewPager) game.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) game.findViewById(R.id.indicatorView)).getChildCount());
        // Main has three empty slots on this level, which caps how many instructions it takes.
        assertEquals(3, ((RecyclerView) page(game, 0).getView().findViewById(R.id.rv_empty)).getAdapter().getItemCount());

        // Main gets four forwards but keeps three. f1 gets pick, left and right but keeps pick and
        // left, so f1 has two slots.
        AppDriver.write(game, new int[][]{{0, 0, 0, 0}, {3, 1, 2}});
        AppDriver.idle(100);
        assertEquals(Arrays.asList(0, 0, 0), page(game, 0).getAllInstructions());
        assertEquals(Arrays.asList(3, 1), page(game, 1).getAllInstructions());
        // Code 1, turn left, shows its icon in f1's second row.
        assertEquals(R.drawable.icon_turn_left, AppDriver.image(placed(game, 1).getChildAt(1)));

        // Dragging the first placed instruction onto the second swaps pick and left.
        drag(placed(game, 1), 0, 1);
        assertEquals(Arrays.asList(1, 3), page(game, 1).getAllInstructions());

        // A plain tap, down then up with no hold, removes the tapped instruction, here left,
        // leaving pick alone.
        View first = placed(game, 1).getChildAt(0);
        touch(first, MotionEvent.ACTION_DOWN, 1, 1, SystemClock.uptimeMillis());
        touch(first, MotionEvent.ACTION_UP, 1, 1, SystemClock.uptimeMillis());
        AppDriver.idle(300);
        assertEquals(Arrays.asList(3), page(game, 1).getAllInstructions());
    }

    @Test
    public void longPressShowsTooltipAndPressDarkensButton() {
        MainActivity main = AppDriver.openPlanetList();
        // Planet 0 needs no unlock, and its level 3 opens without the tutorial that level 1
        // starts.
        GamePlayActivity game = AppDriver.openLevel(main, 0, 3);
        RelativeLayout container = game.findViewById(R.id.container);
        int children = container.getChildCount();
        ((LinearLayout) game.findViewById(R.id.instruction_layout)).getChildAt(2).performLongClick();
        // A long press on button 2, turn right, appends one tooltip view to the container.
        assertEquals(children + 1, container.getChildCount());
        View tooltip = container.getChildAt(children);
        assertEquals("Turn right", ((TextView) tooltip.findViewById(R.id.tooltip_text)).getText().toString());
        // The tooltip is gone again within 1.5 s without any tap.
        AppDriver.idle(1500);
        assertEquals(children, container.getChildCount());

        ImageButton run = game.findViewById(R.id.btnRun);
        touch(run, MotionEvent.ACTION_DOWN, 1, 1, SystemClock.uptimeMillis());
        // Pressing Run tints it with a colour filter, and a cancelled press clears the tint.
        assertTrue(run.getColorFilter() != null);
        touch(run, MotionEvent.ACTION_CANCEL, 1, 1, SystemClock.uptimeMillis());
        assertNull(run.getColorFilter());
    }

    /**
     * Returns the index of the first placed main instruction showing the forward or pick
     * highlight, or -1 if none does. Only those two highlight icons are searched, which suits
     * programs built from forward and pick.
     */
    private static int highlighted(GamePlayActivity game) {
        RecyclerView list = placed(game, 0);
        List<Integer> highlights = Arrays.asList(R.drawable.icon_move_forward_highlight, R.drawable.icon_act_highlight);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (highlights.contains(AppDriver.image(list.getChildAt(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A picked sample stays in the scene but stops being VISIBLE, so counting visible children of
     * scene child 3 gives the samples left.
     */
    private static int visibleObjects(GSceneView scene) {
        ViewGroup objects = (ViewGroup) scene.getChildAt(3);
        int visible = 0;
        for (int i = 0; i < objects.getChildCount(); i++) {
            visible += objects.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return visible;
    }

    @Test
    public void runStepsTheProgramPausesResumesAndRestartClears() throws InterruptedException {
        MainActivity main = AppDriver.openPlanetList();
        final GamePlayActivity game = AppDriver.openLevel(main, 0, 3);
        AppDriver.idle(100);
        GSceneView scene = game.findViewById(R.id.gSceneView);
        final GCharacterView robot = (GCharacterView) scene.getChildAt(2);
        final GCoordinate start = robot.getCurrentPosition();
        final ImageButton run = game.findViewById(R.id.btnRun);
        final ImageButton restart = game.findViewById(R.id.btn_restart);
        ImageButton speed = game.findViewById(R.id.btnSpeed);

        // The default interval is 300 ms, and the speed button toggles between 300 and 100. At 100
        // ms the icon is the plain one, and at 300 ms the fast one.
        assertEquals(300, scene.getTimeInterval());
        speed.performClick();
        assertEquals(100, scene.getTimeInterval());
        assertEquals(R.drawable.icon_speed_button, AppDriver.image(speed));
        speed.performClick();
        assertEquals(300, scene.getTimeInterval());
        assertEquals(R.drawable.icon_speed_button_fast, AppDriver.image(speed));

        // Two samples on this level; the program picks up the first only.
        AppDriver.write(game, new int[][]{{0, 0, 3}});
        // While running, Run shows the stop icon and Restart is hidden.
        run.performClick();
        assertEquals(R.drawable.icon_stop_button, AppDriver.image(run));
        assertEquals(View.GONE, restart.getVisibility());
        // runUntil pumps the main looper so that the instructor's posted moves land. The first
        // move off the start ends the wait, with the first forward highlighted at index 0.
        AppDriver.runUntil("the first step", () -> !robot.getCurrentPosition().equals(start), 3000);
        assertEquals(0, highlighted(game));

        // A tap during the run pauses it: Run shows resume and Restart appears.
        run.performClick();
        assertEquals(R.drawable.icon_resume_button, AppDriver.image(run));
        assertEquals(View.VISIBLE, restart.getVisibility());
        // The sleeps let the timer thread post anything still in flight, and idle(0) runs those
        // posts. A 700 ms wait spans more than two 300 ms steps, so any step taken while paused
        // would move the robot.
        Thread.sleep(50);
        AppDriver.idle(0);
        GCoordinate paused = robot.getCurrentPosition();
        Thread.sleep(700);
        AppDriver.idle(0);
        assertEquals(paused, robot.getCurrentPosition());
        AppDriver.tapInstruction(game, 0);
        // The tap made while paused did not add a fourth instruction.
        assertEquals(3, page(game, 0).getAllInstructions().size());

        // The run resumes and ends when Run's icon returns to the run button. One of the two
        // samples is picked, so the level is not complete and the screen stays open.
        run.performClick();
        assertEquals(R.drawable.icon_stop_button, AppDriver.image(run));
        AppDriver.runUntil("the end of the run", () -> AppDriver.image(run) == R.drawable.icon_run_button, 5000);
        assertEquals(View.VISIBLE, restart.getVisibility());
        assertFalse(game.isFinishing());
        assertEquals(1, visibleObjects(scene));
        assertEquals(-1, highlighted(game));

        // Restart empties main, puts the robot back at its start and shows both samples again.
        restart.performClick();
        AppDriver.idle(100);
        assertTrue(page(game, 0).getAllInstructions().isEmpty());
        assertEquals(start, robot.getCurrentPosition());
        assertEquals(2, visibleObjects(scene));
    }

    @Test
    public void completingALevelPassesItAndTheLevelScreenOpensTheNext() {
        MainActivity main = AppDriver.openPlanetList("Function");
        final GamePlayActivity game = AppDriver.openLevel(main, 1, 1);
        AppDriver.idle(100);
        // Main calls f1 three times, and each call moves forward once and picks once.
        AppDriver.write(game, new int[][]{{4, 4, 4}, {0, 3}});
        game.findViewById(R.id.btnRun).performClick();
        // A completed level finishes the game screen; the run is timer-driven, hence the long
        // timeout.
        AppDriver.runUntil("completion", game::isFinishing, 10000);

        // Completion marks level 1 PASSED and level 2 PASSABLE. Function's entry in
        // getAllLevelData, index 1, becomes "1 / 8".
        List<Level> levels = PrefHelper.getLevelsByCategory(game, "Function");
        assertEquals(PrefHelper.PASSED, levels.get(0).getPassType());
        assertEquals(PrefHelper.PASSABLE, levels.get(1).getPassType());
        assertEquals("1 / 8", PrefHelper.getAllLevelData(game)[1]);

        // The level screen switches to the next level without playing its own music in between.
        LevelChooseActivity screen = AppDriver.back(game);
        assertFalse(SettingsTest.musicPlaying());
        GamePlayActivity next = AppDriver.next(screen);
        // On the way back, the level screen itself started level "2" and passed it in the
        // CURRENT_LEVEL extra.
        assertEquals("2", ((Level) next.getIntent().getParcelableExtra("CURRENT_LEVEL")).getName());
        // Music plays again only once the next game screen is up.
        assertTrue(SettingsTest.musicPlaying());
    }

    @Test
    public void programStoppedInsideAFunctionRunsOnceWhenStartedAgain() throws InterruptedException {
        // The delegate records each executed instruction type and flags the end of the program.
        final List<GInstructionType> steps = new ArrayList<>();
        final boolean[] finished = {false};
        GInstructor instructor = new GInstructor();
        instructor.delegate = new GInstructorDelegate() {
            public void started(GInstructor instructor) {
            }

            public void stopped(GInstructor instructor) {
            }

            public void finished(GInstructor instructor) {
                finished[0] = true;
            }

            public void executingInstruction(GInstructor instructor, GInstructionType type) {
                steps.add(type);
            }

            public void executingInstructionAtXAndY(int x, int y) {
            }
        };
        instructor.setDelay(50);
        // Main jumps into f1 and then moves forward once, while f1 turns left six times before
        // returning.
        instructor.setInstructions(GInstructionParser.getShared().parserInstruction(
                "@FUN#MAIN;@JUMP#f1#0,0;@MOVE_FORWARD#0,1;@RETURN;@FUN#f1;@TURN_LEFT#1,0;@TURN_LEFT#1,1;"
                        + "@TURN_LEFT#1,2;@TURN_LEFT#1,3;@TURN_LEFT#1,4;@TURN_LEFT#1,5;@RETURN;"));
        instructor.start();
        // The wait ends at the first step inside f1, so stop halts the instructor in the middle of
        // the function.
        AppDriver.runUntil("a step inside f1", () -> !steps.isEmpty(), 3000);
        instructor.stop();
        // The sleep and idle(0) flush steps posted before the stop; clearing afterwards leaves
        // only the second run's steps.
        Thread.sleep(50);
        AppDriver.idle(0);
        steps.clear();

        // Starting again runs the program once from the top: six left turns, then one move, with
        // nothing carried over from the stopped run.
        instructor.start();
        AppDriver.runUntil("the end of the program", () -> finished[0], 3000);
        assertEquals(Arrays.asList(GInstructionType.TURN_LEFT, GInstructionType.TURN_LEFT, GInstructionType.TURN_LEFT,
                GInstructionType.TURN_LEFT, GInstructionType.TURN_LEFT, GInstructionType.TURN_LEFT,
                GInstructionType.MOV), steps);
    }

    @Test
    public void tutorialOpensByItselfStepsThroughImagesAndInfoReopensIt() {
        MainActivity main = AppDriver.openPlanetList();
        GamePlayActivity game = AppDriver.openLevel(main, 0, 1);
        // The tutorial does not start at once; about a second later the game screen opens it on
        // its own for planet 0, level 1.
        assertNull(shadowOf(game).peekNextStartedActivity());
        AppDriver.idle(1000);
        TutorialViewActivity tutorial = AppDriver.next(game);
        ImageView image = tutorial.findViewById(R.id.imgTutorial);
        View content = tutorial.findViewById(android.R.id.content);
        assertEquals(R.drawable.tutorial_move, AppDriver.image(image));
        // Each tap on the content shows the next image, and the tap after the last image finishes
        // the tutorial.
        content.performClick();
        assertEquals(R.drawable.tutorial_collect_sample, AppDriver.image(image));
        content.performClick();
        assertEquals(R.drawable.tutorial_press_run, AppDriver.image(image));
        assertFalse(tutorial.isFinishing());
        content.performClick();
        assertTrue(tutorial.isFinishing());
        // Back returns to the very same game screen instance.
        assertSame(game, AppDriver.back(tutorial));

        // The info button reopens the tutorial from its first image.
        game.findViewById(R.id.btn_info).performClick();
        TutorialViewActivity again = AppDriver.next(game);
        assertEquals(R.drawable.tutorial_move, AppDriver.image(again.findViewById(R.id.imgTutorial)));
    }

    @Test
    public void levelsWithoutTutorialHideInfoAndOpenNone() {
        MainActivity main = AppDriver.openPlanetList("Final");
        GamePlayActivity game = AppDriver.openLevel(main, 3, 1);
        // Final's level 1 has no tutorial, so info is hidden and nothing starts after the second
        // in which level 1 of planet 0 opens one.
        assertEquals(View.GONE, game.findViewById(R.id.btn_info).getVisibility());
        AppDriver.idle(1000);
        assertNull(shadowOf(game).peekNextStartedActivity());
    }

    @Test
    public void closeAndBackAfterTheFirstSecondReturnToTheLevelScreen() {
        MainActivity main = AppDriver.openPlanetList();
        GamePlayActivity game = AppDriver.openLevel(main, 0, 3);
        // Close is ignored during the first second of a level and finishes the screen after it.
        game.findViewById(R.id.btn_close).performClick();
        assertFalse(game.isFinishing());
        AppDriver.idle(1000);
        game.findViewById(R.id.btn_close).performClick();
        assertTrue(game.isFinishing());
        LevelChooseActivity screen = AppDriver.back(game);

        // Level 3 is reopened from the same level screen, and after the first second the back key
        // also finishes it and returns there.
        AppDriver.tapLevel(screen, 3);
        GamePlayActivity again = AppDriver.next(screen);
        AppDriver.idle(1000);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertSame(screen, AppDriver.back(again));
    }
}

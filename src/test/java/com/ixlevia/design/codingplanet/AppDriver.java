package com.ixlevia.design.codingplanet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ixlevia.design.codingplanet.activities.GamePlayActivity;
import com.ixlevia.design.codingplanet.activities.LevelChooseActivity;
import com.ixlevia.design.codingplanet.activities.MainActivity;
import com.ixlevia.design.codingplanet.util.MusicHelper;
import com.ixlevia.design.codingplanet.util.PrefHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the system's part under Robolectric: starts the activities that the app asks for, pauses
 * the one left behind, and hands a finished activity's result back to the one that started it.
 */
final class AppDriver {

    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private static final Map<Activity, Activity> parents = new HashMap<>();

    private AppDriver() {
    }

    /** Robolectric plays no media; this gives every MediaPlayer data source a length. */
    static void allowMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Runs the main thread's tasks due within the next ms milliseconds. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the manifest's launcher activity. */
    static Activity launch() {
        // A new launch is a new process: no screens, music player or image loader left from a
        // former one (whose cache folder Robolectric has deleted).
        controllers.clear();
        parents.clear();
        MusicHelper.stopMusic();
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        allowMedia();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", intent);
        return start(intent);
    }

    /** Launches the app and lets the splash screen's timer run out; returns the splash screen. */
    static Activity launchAndWait() {
        Activity splash = launch();
        idle(1000);
        return splash;
    }

    /** Creates, starts, resumes and shows the activity that the intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that from asked for last, and pauses from behind it. */
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no activity", intent);
        controllers.get(from).pause();
        T started = start(intent);
        parents.put(started, from);
        return started;
    }

    /**
     * Closes child, which has finished, and shows the activity that started it again with child's
     * result, as the system does when the user comes back. Returns that activity.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T back(Activity child) {
        Activity parent = parents.remove(child);
        controllers.remove(child).pause().stop().destroy();
        ShadowActivity shadowChild = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), shadowChild.getResultCode(), shadowChild.getResultIntent());
        controllers.get(parent).resume();
        return (T) parent;
    }

    /** Recreates the activity, as a configuration change does, and returns the new instance. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T recreate(T activity) {
        ActivityController<? extends Activity> controller = controllers.remove(activity).recreate();
        controllers.put(controller.get(), controller);
        return (T) controller.get();
    }

    /**
     * Runs the main thread while the game's instructor steps on its own timer thread, until done
     * holds.
     */
    static void runUntil(String what, BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Launches the app as a later launch finds it: game data written, the intro's box ticked, and
     * the given categories unlocked. Returns the planet list that the splash screen opens.
     */
    static MainActivity openPlanetList(String... unlocked) {
        Context context = RuntimeEnvironment.getApplication();
        PrefHelper.createGameData(context);
        PrefHelper.setFirstTimeLaunched(context, false);
        PrefHelper.setFirstTimeShowSlide(context, true);
        for (String category : unlocked) {
            PrefHelper.setCategoryLockOpen(context, category);
        }
        MainActivity main = next(launchAndWait());
        idle(1000);
        return main;
    }

    /** The view holder of a list row, scrolled into view. */
    static RecyclerView.ViewHolder row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        idle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder;
    }

    /** Taps PLAY on a planet of the list. */
    static void play(MainActivity main, int position) {
        row(main, R.id.recyclerView, position).itemView.findViewById(R.id.playBtn).performClick();
    }

    /** Taps a level (1-based) on the level screen. */
    static void tapLevel(LevelChooseActivity screen, int level) {
        row(screen, R.id.levelRv, level - 1).itemView.findViewById(R.id.tv_level_name).performClick();
    }

    /** Opens a level from the planet list, through the planet's level screen, and shows it for 100 ms. */
    static GamePlayActivity openLevel(MainActivity main, int planet, int level) {
        play(main, planet);
        LevelChooseActivity screen = next(main);
        idle(500);
        tapLevel(screen, level);
        GamePlayActivity game = next(screen);
        // Before the map is set up, 150 ms in.
        idle(100);
        return game;
    }

    /** Taps an instruction button: 0 forward, 1 left, 2 right, 3 pick, 4 to 6 f1 to f3. */
    static void tapInstruction(GamePlayActivity game, int code) {
        LinearLayout buttons = game.findViewById(R.id.instruction_layout);
        buttons.getChildAt(code).performClick();
    }

    /** Fills the level's pages with a program, one list of instruction codes a page. */
    static void write(GamePlayActivity game, int[][] program) {
        ViewPager pages = game.findViewById(R.id.viewPager);
        for (int page = 0; page < program.length; page++) {
            pages.setCurrentItem(page, false);
            idle(50);
            for (int code : program[page]) {
                tapInstruction(game, code);
            }
        }
    }

    /** The drawable resource that an ImageView shows, or 0. */
    static int image(View view) {
        ImageView image = (ImageView) view;
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}

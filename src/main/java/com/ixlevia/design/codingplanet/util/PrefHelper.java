/*
 * Keeps the app's saved state in private SharedPreferences files: an Intro file for the
 * first-launch and slide flags, an Overall file for the music switch and each category's size,
 * pass count and lock flag, and one file per category, named by the category string. Each category
 * file holds SIZE and each level's pass state under keys like Basic_lv3. createGameData seeds all
 * of this, and getLevelsByCategory, getAllLevelData and getLevelLock read it back. Passing a level
 * writes the level file first and then bumps the Overall pass count through setOverAllData, and
 * every write ends with commit, which saves synchronously.
 */
package com.ixlevia.design.codingplanet.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlevia.design.codingplanet.model.Level;

import java.util.ArrayList;
import java.util.List;

/**
 * Preference Manager
 */
public class PrefHelper {

    /**
     * Level states are stored as ints; these three values are what each category file holds per
     * level, and 0 is also the fallback when a level key is missing.
     */
    public static final int PASSED = 0;//lv have been passed

    public static final int PASSABLE = 1;//lv can be passed

    public static final int UNPASSABLE = 2;//lv can't be passed

    //Preference File Name
    private static final String INTRO = "Intro";
    private static final String IS_FIRST_TIME = "IS_FIRST_TIME";
    private static final String IS_FIRST_TIME_SLIDE = "IS_FIRST_TIME_SLIDE";

    /**
     * Name of the preferences file shared by the music flag and by all per-category totals and
     * locks.
     */
    private static final String OVERALL = "Overall";

    //Category
    private static final String BASIC = "Basic";
    private static final String FUNCTION = "Function";
    private static final String LOOP = "Loop";
    private static final String FINAL = "Final";

    //OVERALL KEY
    private static final String BASIC_SIZE = BASIC + "_size";

    private static final String BASIC_PASSCOUNT = BASIC + "_pass_count";

    private static final String FUNCTION_SIZE = FUNCTION + "_size";

    private static final String FUNCTION_PASSCOUNT = FUNCTION + "_pass_count";

    private static final String LOOP_SIZE = LOOP + "_size";

    private static final String LOOP_PASSCOUNT = LOOP + "_pass_count";

    private static final String FINAL_SIZE = FINAL + "_size";

    private static final String FINAL_PASSCOUNT = FINAL + "_pass_count";

    /**
     * Lock keys take the form category plus _lock, the same form setCategoryLockOpen builds from a
     * category string, so the two must stay in step.
     */
    private static final String IS_BASIC_LOCKED = BASIC + "_lock";

    private static final String IS_FUNCTION_LOCKED = FUNCTION + "_lock";

    private static final String IS_LOOP_LOCKED = LOOP + "_lock";

    private static final String IS_FINAL_LOCKED = FINAL + "_lock";

    private static final String IS_MUSIC_ON = "IS_MUSIC_ON";
    //BASIC KEY
    private static String BASIC_LV = BASIC + "_lv";

    private static final String PASS_COUNT = "PASS_COUNT";

    /**
     * Key inside each category file for how many levels that category has; getLevelsByCategory
     * loops up to it.
     */
    private static final String SIZE = "SIZE";

    //FUNCTION KEY
    private static String FUNCTION_LV = FUNCTION + "_lv";

    //LOOP KEY
    private static String LOOP_LV = LOOP + "_lv";

    //FINAL KEY
    private static String FINAL_LV = FINAL + "_lv";


    /**
     * to check if it is first time app is launched or not;
     *
     * @param context
     * @return
     */

    public static boolean isFirstTimeLaunched(Context context) {

        SharedPreferences pref = context.getSharedPreferences(INTRO, Context.MODE_PRIVATE);

        // Reads true until setFirstTimeLaunched has stored another value.
        return pref.getBoolean(IS_FIRST_TIME, true);

    }

    /**
     * this method is called to put result of isFirstTimeLaunched
     *
     * @param context
     * @param res
     */

    public static void setFirstTimeLaunched(Context context, boolean res) {

        SharedPreferences pref = context.getSharedPreferences(INTRO, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(IS_FIRST_TIME, res);

        // commit writes to disk before returning, so a read made right after sees the new value.
        editor.commit();

    }

    /**
     * to check if it is first time slide is watched or not;
     *
     * @param context
     * @return
     */

    public static boolean isFirstTimeShowSlide(Context context) {

        SharedPreferences pref = context.getSharedPreferences(INTRO, Context.MODE_PRIVATE);

        // Unlike the launch flag, this one reads false until something stores it.
        return pref.getBoolean(IS_FIRST_TIME_SLIDE, false);

    }

    /**
     * after slide is watched, this method is called to put result of isFirstTimeShowSlide
     *
     * @param context
     * @param res
     */

    public static void setFirstTimeShowSlide(Context context, boolean res) {

        SharedPreferences pref = context.getSharedPreferences(INTRO, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(IS_FIRST_TIME_SLIDE, res);

        editor.commit();

    }

    /**
     * check music is on or off
     *
     * @param context
     * @return
     */

    public static boolean isBackgroundMusicOn(Context context) {

        SharedPreferences pref = context.getSharedPreferences(OVERALL, Context.MODE_PRIVATE);

        // Reads false before createGameData runs; createOverallData then turns it on.
        return pref.getBoolean(IS_MUSIC_ON, false);

    }

    /**
     * turn background music on or off
     *
     * @param context
     * @param isMusicOn
     */

    public static void setBackgroundMusic(Context context, boolean isMusicOn) {

        SharedPreferences pref = context.getSharedPreferences(OVERALL, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(IS_MUSIC_ON, isMusicOn);

        editor.commit();

    }

    /**
     * initial data setting of Games.
     *
     * @param context
     */

    public static void createGameData(Context context) {

        //over data
        createOverallData(context);
        //BASIC
        createBasicLevelData(context);
        //FUNCTION
        createFunctionLevelData(context);
        //LOOP
        createLoopLevelData(context);
        //FINAL ADVENTURE
        createFinalLevelData(context);
    }

    /**
     * Writes every Overall key unconditionally, so calling it again resets pass counts, locks and
     * the music switch to these starting values.
     */
    private static void createOverallData(Context context) {

        SharedPreferences pref = context.getSharedPreferences(OVERALL, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        //size of category
        editor.putInt(BASIC_SIZE, 8);
        // Starts at 7, matching the seven levels that createBasicLevelData marks PASSED, so the
        // summary reads 7 / 8 right after seeding.
        editor.putInt(BASIC_PASSCOUNT, 7);

        editor.putInt(FUNCTION_SIZE, 8);
        editor.putInt(FUNCTION_PASSCOUNT, 0);

        editor.putInt(LOOP_SIZE, 10);
        editor.putInt(LOOP_PASSCOUNT, 0);

        editor.putInt(FINAL_SIZE, 10);
        editor.putInt(FINAL_PASSCOUNT, 0);

        //category is locked or not (only first category is opened)

        editor.putBoolean(IS_BASIC_LOCKED, false);

        // Only the Basic category starts open; the others stay locked until setCategoryLockOpen is
        // called with their name.
        editor.putBoolean(IS_FUNCTION_LOCKED, true);

        editor.putBoolean(IS_LOOP_LOCKED, true);

        editor.putBoolean(IS_FINAL_LOCKED, true);

        //music
        editor.putBoolean(IS_MUSIC_ON, true);

        editor.commit();


    }

    /**
     * Initial Data Setting Of BASIC Category
     *
     * @param context
     */
    private static void createBasicLevelData(Context context) {

        SharedPreferences pref = context.getSharedPreferences(BASIC, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        // SIZE must equal BASIC_SIZE in the Overall file, since SIZE drives the level list and
        // BASIC_SIZE caps the pass counter.
        editor.putInt(SIZE, 8);
        editor.putInt(BASIC_LV + "1", PASSED);
        editor.putInt(BASIC_LV + "4", PASSED);
        editor.putInt(BASIC_LV + "5", PASSED);
        editor.putInt(BASIC_LV + "2", PASSED);
        editor.putInt(BASIC_LV + "6", PASSED);
        editor.putInt(BASIC_LV + "3", PASSED);
        editor.putInt(BASIC_LV + "7", PASSED);
        // Level 8 is the only Basic level left playable, so passing it is what can raise the pass
        // count to 8.
        editor.putInt(BASIC_LV + "8", PASSABLE);

        editor.commit();

    }

    /**
     * Initial Data Setting Of FUNCTION Category
     *
     * @param context
     */
    private static void createFunctionLevelData(Context context) {

        SharedPreferences pref = context.getSharedPreferences(FUNCTION, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putInt(SIZE, 8);
        // Each later category starts with only level 1 PASSABLE and the rest UNPASSABLE until
        // earlier levels are passed.
        editor.putInt(FUNCTION_LV + "1", PASSABLE);
        editor.putInt(FUNCTION_LV + "2", UNPASSABLE);
        editor.putInt(FUNCTION_LV + "3", UNPASSABLE);
        editor.putInt(FUNCTION_LV + "4", UNPASSABLE);
        editor.putInt(FUNCTION_LV + "5", UNPASSABLE);
        editor.putInt(FUNCTION_LV + "6", UNPASSABLE);
        editor.putInt(FUNCTION_LV + "7", UNPASSABLE);
        editor.putInt(FUNCTION_LV + "8", UNPASSABLE);

        editor.commit();

    }

    /**
     * Initial Data Setting Of Loop Category
     *
     * @param context
     */
    private static void createLoopLevelData(Context context) {


        SharedPreferences pref = context.getSharedPreferences(LOOP, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        // Loop and Final use 10 levels, matching LOOP_SIZE and FINAL_SIZE in createOverallData.
        editor.putInt(SIZE, 10);

        editor.putInt(LOOP_LV + "1", PASSABLE);
        editor.putInt(LOOP_LV + "2", UNPASSABLE);
        editor.putInt(LOOP_LV + "3", UNPASSABLE);
        editor.putInt(LOOP_LV + "4", UNPASSABLE);
        editor.putInt(LOOP_LV + "5", UNPASSABLE);
        editor.putInt(LOOP_LV + "6", UNPASSABLE);
        editor.putInt(LOOP_LV + "7", UNPASSABLE);
        editor.putInt(LOOP_LV + "8", UNPASSABLE);
        editor.putInt(LOOP_LV + "9", UNPASSABLE);
        editor.putInt(LOOP_LV + "10", UNPASSABLE);

        editor.commit();

    }

    /**
     * Initial Data Setting Of Final Adventure Category
     *
     * @param context
     */
    private static void createFinalLevelData(Context context) {
        SharedPreferences pref = context.getSharedPreferences(FINAL, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putInt(SIZE, 10);
        editor.putInt(FINAL_LV + "1", PASSABLE);
        editor.putInt(FINAL_LV + "2", UNPASSABLE);
        editor.putInt(FINAL_LV + "3", UNPASSABLE);
        editor.putInt(FINAL_LV + "4", UNPASSABLE);
        editor.putInt(FINAL_LV + "5", UNPASSABLE);
        editor.putInt(FINAL_LV + "6", UNPASSABLE);
        editor.putInt(FINAL_LV + "7", UNPASSABLE);
        editor.putInt(FINAL_LV + "8", UNPASSABLE);
        editor.putInt(FINAL_LV + "9", UNPASSABLE);
        editor.putInt(FINAL_LV + "10", UNPASSABLE);

        editor.commit();

    }

    /**
     * Get level data of every category
     *
     * @param context
     * @return
     */

    public static String[] getAllLevelData(Context context) {

        SharedPreferences pref = context.getSharedPreferences(OVERALL, Context.MODE_PRIVATE);

        // Each entry is the pass count, a slash and the size, e.g. "7 / 8" for Basic right after
        // createGameData; before seeding both values default to 0, giving "0 / 0".
        String basic = pref.getInt(BASIC_PASSCOUNT, 0)
                + " / "
                + pref.getInt(BASIC_SIZE, 0);

        String function = pref.getInt(FUNCTION_PASSCOUNT, 0)
                + " / "
                + pref.getInt(FUNCTION_SIZE, 0);

        String loop = pref.getInt(LOOP_PASSCOUNT, 0)
                + " / "
                + pref.getInt(LOOP_SIZE, 0);

        String final_adventure = pref.getInt(FINAL_PASSCOUNT, 0)
                + " / "
                + pref.getInt(FINAL_SIZE, 0);

        // The order is Basic, Function, Loop, Final, the same order getLevelLock uses.
        return new String[]{basic, function, loop, final_adventure};
    }

    /**
     * is each category lock or not
     *
     * @param context
     * @return
     */

    public static boolean[] getLevelLock(Context context) {

        SharedPreferences pref = context.getSharedPreferences(OVERALL, Context.MODE_PRIVATE);

        // A missing lock key reads as false, so before seeding every category looks unlocked.
        boolean basic = pref.getBoolean(IS_BASIC_LOCKED, false);

        boolean function = pref.getBoolean(IS_FUNCTION_LOCKED, false);

        boolean loop = pref.getBoolean(IS_LOOP_LOCKED, false);

        boolean final_adventure = pref.getBoolean(IS_FINAL_LOCKED, false);


        return new boolean[]{basic, function, loop, final_adventure};
    }

    /**
     * Get levels of each Category
     *
     * @param context
     * @param category
     * @return
     */

    public static List<Level> getLevelsByCategory(Context context, String category) {

        List<Level> levels = new ArrayList<>();

        // The category string is used both as the file name and as the key prefix, so it must be
        // one of Basic, Function, Loop or Final to find seeded data.
        SharedPreferences pref = context.getSharedPreferences(category, Context.MODE_PRIVATE);

        // An unseeded or unknown category has size 0 and yields an empty list.
        int size = pref.getInt(SIZE, 0);

        for (int i = 1; i <= size; i++) {

            // Levels are numbered from 1; a missing key reads as 0, which is the PASSED value.
            int isPass = pref.getInt(category + "_lv" + i, 0);

            // The level name is its number as a string, which the pass setters append to category
            // plus _lv to rebuild the same key.
            Level level = new Level(String.valueOf(i), isPass);

            levels.add(level);
        }

        return levels;
    }

    /**
     * Game is passed(Next level will be opened OR All level Cleared);
     *
     * @param context
     * @param category
     * @param curLevel
     * @param nextLevel
     */


    public static void setNextLevelPass(
            Context context,
            String category,
            Level curLevel,
            Level nextLevel) {

        // Only a level that is still PASSABLE is updated, so replaying a PASSED level neither
        // rewrites state nor adds to the pass count again.
        if (curLevel.getPassType() == PrefHelper.PASSABLE) {
            SharedPreferences pref = context.getSharedPreferences(category, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = pref.edit();

            editor.putInt(category + "_lv" + curLevel.getName(), PASSED);

            // nextLevel is chosen by the caller and becomes PASSABLE whatever state it had before.
            editor.putInt(category + "_lv" + nextLevel.getName(), PASSABLE);

            editor.commit();

            // Runs after the level commit and adds one to this category's pass count in the
            // Overall file.
            setOverAllData(context, category);


        }

    }

    /**
     * Works like setNextLevelPass but does not unlock a following level.
     */
    public static void setCurrentLevelPass(Context context,
                                           String category,
                                           Level curLevel) {
        if (curLevel.getPassType() == PrefHelper.PASSABLE) {
            SharedPreferences pref = context.getSharedPreferences(category, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = pref.edit();

            editor.putInt(category + "_lv" + curLevel.getName(), PASSED);

            editor.commit();

            setOverAllData(context, category);
        }
    }

    /**
     * Writes category plus _lock, so Function, Loop or Final match the keys seeded in
     * createOverallData; any other string creates a key that getLevelLock never reads.
     */
    public static void setCategoryLockOpen(Context context, String category) {

        SharedPreferences pref = context.getSharedPreferences(OVERALL, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean(category + "_lock", false);

        editor.commit();


    }

    public static void setOverAllData(Context context, String category) {

        SharedPreferences pref = context.getSharedPreferences(OVERALL, Context.MODE_PRIVATE);

        // Missing counts and sizes read as 0, so an unseeded category never increments, because 0
        // < 0 fails.
        int count = pref.getInt(category + "_pass_count", 0);

        int size = pref.getInt(category + "_size", 0);

        SharedPreferences.Editor editor = pref.edit();

        // Caps the count at size: with Basic at 7 / 8 one call stores 8, and further calls leave 8
        // unchanged.
        if (count < size) {

            editor.putInt(category + "_pass_count", ++count);

            editor.commit();
        }
    }
}

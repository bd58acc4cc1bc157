/*
 * Holds static helpers for the views: converting dp to pixels, building filled rounded-rectangle
 * backgrounds, and mapping a category name and level string to tutorial image ids or to a level
 * file name.
 */
package com.ixlevia.design.codingplanet.util;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.ixlevia.design.codingplanet.R;

/**
 * Utility Class of android app
 */

public class Utils {

    public final static int RESULT_CODE = 200;
    public final static int LEVEL_COMPLETE = 1000;

    public final static int LEFT = 0;
    public final static int RIGHT = 1;

    public static final int COMMING_SOON = 2;

    public static int dpToPx(int dp) {
        // Uses the system display density and truncates the result, e.g. 10 dp at density 2.75
        // gives 27.5, which is cast to 27.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Drawable getRoundRectDrawable(int color, int r) {

        // The eight values give an x and a y radius for each of the four corners; a null inset and
        // null inner radii make the shape solid.
        RoundRectShape rShape = new RoundRectShape(
                new float[]{r, r, r, r, r, r, r, r}, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rShape);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setAntiAlias(true);
        // setFlags replaces the whole flag set, leaving only anti-aliasing on.
        shapeDrawable.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);


        return shapeDrawable;
    }

    public static int[] getTutorialImagesByLevel(String category, String level) {

        // Any category and level pair other than the four matched below returns null, so callers
        // must check for it.
        int[] images = null;

        String imageName = category + "_Tutorial_" + level;

        if (imageName.equals("Basic_Tutorial_1")) {
            images = new int[]{R.drawable.tutorial_move,
                    R.drawable.tutorial_collect_sample,
                    R.drawable.tutorial_press_run};
        } else if (imageName.equals("Basic_Tutorial_2")) {
            images = new int[]{R.drawable.tutorial_turn_left_turn_right,
                    R.drawable.tutorial_drag_and_drop
            };
        } else if (imageName.equals("Function_Tutorial_1")) {
            images = new int[]{R.drawable.tutorial_function};

        } else if (imageName.equals("Loop_Tutorial_1")) {
            images = new int[]{R.drawable.tutorial_loop_1, R.drawable.tutorial_loop_2};
        }
        return images;
    }

    public static String getLevelFileName(String category, String level) {

        // An unknown category returns the empty string; for example, Loop with level 3 gives
        // the_loops_3.
        String res = "";

        if (category.equals("Basic")) {
            res = "the_basics_" + level;
        } else if (category.equals("Function")) {
            res = "the_functions_" + level;
        } else if (category.equals("Loop")) {
            res = "the_loops_" + level;
        } else if (category.equals("Final")) {
            res = "the_finals_" + level;
        }

        return res;
    }
}

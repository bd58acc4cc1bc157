/*
 * Plays a one-shot vibration whose pattern is picked by an intensity level. The Vibrator service
 * it uses is fetched once and then cached in a static field for the life of the process.
 */
package com.ixlevia.design.codingplanet.util;

import android.content.Context;
import android.os.Vibrator;

import com.ixlevia.design.codingplanet.model.Intensity;

/**
 * 振動機能
 */
public class CIVibrateManager {

    private static Vibrator vibrator;


    /**
     * Looks up the system Vibrator lazily on the first call; later calls return the cached
     * instance and ignore the context they are given.
     */
    public static Vibrator getVibrator(Context context) {

        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        return vibrator;
    }

    /**
     * Every case goes through getVibrator, so whichever context first reaches either method
     * decides where the service comes from.
     */
    public static void vibrate(Context con, int intensity) {

        // Each pattern is {delay, on, off} in milliseconds, and repeat -1 plays it only once. An
        // intensity outside 0..4 matches no case and does not vibrate.
        switch (intensity) {
            case Intensity.VERY_SOFT:
                getVibrator(con).vibrate(new long[]{0, 10, 20}, -1);
                break;

            case Intensity.SOFT:
                getVibrator(con).vibrate(new long[]{0, 50, 100}, -1);
                break;

            case Intensity.MEDIUM:
                getVibrator(con).vibrate(new long[]{0, 100, 200}, -1);
                break;
            case Intensity.HARD:
                getVibrator(con).vibrate(new long[]{0, 300, 500}, -1);
                break;
            case Intensity.VERY_HARD:
                getVibrator(con).vibrate(new long[]{0, 400, 700}, -1);
                break;
        }

    }

}

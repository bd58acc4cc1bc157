/*
 * Manages one shared, looping background track. setCurrentMusic picks the track the next player
 * will use. playMusic creates and starts a player only when none exists and the music preference
 * is on. stopMusic stops and releases the player and clears the field, so a later playMusic builds
 * a fresh one.
 */
package com.ixlevia.design.codingplanet.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.ixlevia.design.codingplanet.R;

public class MusicHelper {

    public static final int MAIN = 0;

    public static final int GAME = 1;


    private static MediaPlayer player;

    private static int currentMusic = MAIN;


    /**
     * 音楽プレーヤー生成
     *
     * @param context
     * @param musicType
     */
    public static void createMediaPlayer(Context context, int musicType) {

        // When a player already exists the request is ignored, so switching tracks needs stopMusic
        // before the next create.
        if (player == null) {
            if (musicType == MusicHelper.MAIN) {
                player = MediaPlayer.create(context, R.raw.main_menu_bgm);
            } else {
                player = MediaPlayer.create(context, R.raw.game_scene);
            }
            player.setLooping(true);
        }
    }

    public static void playMusic(Context context) {
        if (player == null && PrefHelper.isBackgroundMusicOn(context)) {
            MusicHelper.createMediaPlayer(context, currentMusic);
            player.start();
        }

        Log.i("TAG", "" + PrefHelper.isBackgroundMusicOn(context));
    }

    public static void stopMusic() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public static void setCurrentMusic(int music){
        currentMusic = music;
    }
}

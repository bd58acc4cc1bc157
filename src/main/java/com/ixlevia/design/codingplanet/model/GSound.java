/*
 * Plays short sound effects from the app's assets through one shared MediaPlayer. play(int) maps a
 * GSoundType constant to an asset name, and the private play(String) loads and starts that asset.
 */
package com.ixlevia.design.codingplanet.model;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class GSound {
    private String[] actionSounds = {"pick_sound1.wav", "pick_sound2.wav", "pick_sound3.wav"};

    /**
     * Shared instance that lives as long as game is running
     */
    private static GSound sharedInstance = null;

    private MediaPlayer player;
    private Context ctx;

    private GSound(Context ctx) {
        player = new MediaPlayer();
        this.ctx = ctx;
    }

    /**
     * The Context passed on the first call is the one kept; later arguments are ignored.
     */
    public static GSound shared(Context ctx) {
        if(sharedInstance == null) {
            sharedInstance = new GSound(ctx);
        }
        return sharedInstance;
    }

    private void play(String soundName) {
        // Reset first so the one player can take a new data source on each call; a load or
        // playback failure only prints a message.
        player.reset();
        try{
            AssetFileDescriptor fd  = ctx.getAssets().openFd(soundName);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            player.prepare();
            player.start();
        }catch(IOException e) {
            System.err.println("IO Exception");
        }catch(Exception e) {
            System.err.println("Mira sound exception");
        }
    }

    private int getRandomTill(int max) {
        // Scales Math.random(), always below 1, by max - 1 and rounds, so for max 3 the result is
        // 0, 1 or 2.
        return (int)Math.round(Math.random() * (max - 1));
    }

    public void play(int type) {
        // Any other type plays nothing.
        switch (type) {
            case GSoundType.ACTION:
                play(actionSounds[getRandomTill(actionSounds.length)]);
                break;
            case GSoundType.CLICK_ITEM:
                play("click_sound1.mp3");
                break;
        }
    }
}

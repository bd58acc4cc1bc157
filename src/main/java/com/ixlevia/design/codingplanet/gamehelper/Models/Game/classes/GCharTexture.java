/*
 * An immutable set of four drawable resource ids, one for each facing (north, east, south, west);
 * each starts at -1 until the constructor overwrites it.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes;

import android.support.annotation.NonNull;

public final class GCharTexture {
    private int northImage = -1;
    private int eastImage = -1;
    private int southImage = -1;
    private int westImage = -1;

    public GCharTexture(int northImage, int eastImage, int southImage, int westImage) {
        this.northImage = northImage;
        this.eastImage = eastImage;
        this.southImage = southImage;
        this.westImage = westImage;
    }

    public int getNorthImage() {
        return northImage;
    }

    public int getEastImage() {
        return eastImage;
    }

    public int getSouthImage() {
        return southImage;
    }

    public int getWestImage() {
        return westImage;
    }

    /**
     * Copying only means building a new instance from the four ids, since ints carry no shared
     * state; GChar relies on this to keep its own texture copy.
     */
    @Override
    @NonNull
    public GCharTexture clone() {
        return new GCharTexture(northImage, eastImage, southImage, westImage);
    }
}

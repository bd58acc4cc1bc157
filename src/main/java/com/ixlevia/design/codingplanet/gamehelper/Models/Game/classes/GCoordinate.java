/*
 * An integer grid position with public x and y, used as the position of tiles and objects. It can
 * be built from ints, from truncated floats or from an "x,y" string, and it compares by value.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes;

import android.support.annotation.NonNull;

import java.util.StringTokenizer;

public final class GCoordinate  {
    public int x = 0;
    public int y = 0;

    public GCoordinate() {

    }

    /**
     * The casts truncate toward zero, so (2.9f, -1.7f) becomes (2, -1).
     */
    public GCoordinate(float x, float y) {
        this.x = (int)x;
        this.y = (int)y;
    }

    public GCoordinate(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    @NonNull
    public GCoordinate clone() {
        return new GCoordinate(x, y);
    }

    /**
     * Only the whole string is trimmed, so "3,4" gives (3, 4), but "3, 4" makes Integer.parseInt
     * throw NumberFormatException on " 4". Any tokens after y are ignored.
     */
    public static GCoordinate fromString(String coordinate) {
        // coordinate string has the following format - x,y
        coordinate = coordinate.trim();
        StringTokenizer tokenizer = new StringTokenizer(coordinate, ",");
        GCoordinate parsedCoordinate = new GCoordinate();
        parsedCoordinate.x =  Integer.parseInt(tokenizer.nextToken());
        parsedCoordinate.y = Integer.parseInt(tokenizer.nextToken());
        return parsedCoordinate;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        GCoordinate coordinate = (GCoordinate) obj;
        // Two coordinates are equal when both x and y match.
        if ((coordinate.x == x) && (coordinate.y == y)) {
            result = true;
        }
        return result;
    }

    @Override
    public String toString() {
        return "(x: " + x + ", y: " + y + ")";
    }
}

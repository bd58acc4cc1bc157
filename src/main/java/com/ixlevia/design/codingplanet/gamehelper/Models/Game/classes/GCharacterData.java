/*
 * Describes the playable character's start: a grid point, a direction stored as a drawable id from
 * GCharacterDirection, the original sprite size and a shrink factor. It can be built from explicit
 * values, from a rectangle, or by parsing the "character" entry of a level script. The getters
 * return clones of the point and size, so callers cannot change the stored state.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes;

import com.ixlevia.design.codingplanet.gamehelper.Models.CGPoint;
import com.ixlevia.design.codingplanet.gamehelper.Models.CGRect;
import com.ixlevia.design.codingplanet.gamehelper.Models.CGSize;

import java.util.HashMap;
import java.util.StringTokenizer;

public class GCharacterData  {
    private int startingDirection = GCharacterDirection.EAST;
    private CGPoint startingPoint = new CGPoint();
    private CGSize originalSize = new CGSize();
    private float shrinkPercentage = 1;
    private HashMap<String, Integer[]> animations = new HashMap<>();

    public GCharacterData(CGPoint startingPoint, CGSize originalSize, int startingDirection, float shrinkPercentage) {
        this.startingPoint = startingPoint.clone();
        this.originalSize = originalSize.clone();
        this.shrinkPercentage = shrinkPercentage;
        this.startingDirection = startingDirection;
    }

    /**
     * The string must hold at least four newline-separated lines in the order shown below.
     * StringTokenizer merges consecutive newlines, so blank lines are skipped, and a missing line
     * throws NoSuchElementException.
     */
    public GCharacterData(String characterDataString) {
        /*
        {startingPoint}
        {direction - south, north, east, west}
        {width,height}
        {shrinkPercentage}
         */
        StringTokenizer tokenizer = new StringTokenizer(characterDataString, "\n");
        startingPoint = CGPoint.fromString(tokenizer.nextToken());
        // Any direction word other than north, west or south (case ignored) falls back to east.
        startingDirection = GCharacterDirection.directionFromString(tokenizer.nextToken());
        originalSize = CGSize.fromString(tokenizer.nextToken());
        shrinkPercentage = Float.parseFloat(tokenizer.nextToken());
    }

    public GCharacterData(CGRect rect, int startingDirection, float shrinkPercentage) {
        // The origin and size are cloned here and cloned again by the constructor this one
        // delegates to.
        this(rect.origin().clone(), rect.size().clone(), startingDirection, shrinkPercentage);
    }

    public int startingDirection() {
        return startingDirection;
    }

    public CGPoint startingPoint() {
        return startingPoint.clone();
    }

    public CGSize originalSize() {
        return originalSize.clone();
    }

    public float shrinkPercentage() {
        return shrinkPercentage;
    }
}

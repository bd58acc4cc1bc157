/*
 * A mutable 2D point with float fields, compared by value, copied by clone, and parsed from "x,y"
 * text.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models;

import android.support.annotation.NonNull;

import java.util.StringTokenizer;

public final class CGPoint {


    public float x = 0;
    public float y = 0;

    public CGPoint() {

    }


    public CGPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @NonNull
    @Override
    public CGPoint clone() {
        return new CGPoint(this.x, this.y);
    }


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CGPoint)) return false;
        CGPoint point = (CGPoint) obj;
        return (point.x == this.x && point.y == this.y);
    }

    /**
     * Parses "3,4" to (3.0, 4.0). Each token goes through Integer.parseInt, so "1.5,2" or "3, 4"
     * (a space after the comma) throws NumberFormatException, and a single token throws
     * NoSuchElementException.
     */
    public static CGPoint fromString(String coordinate){
        String s = coordinate.trim();

        StringTokenizer tokenizer = new StringTokenizer(s,",");
        CGPoint parsedCoordinate = new CGPoint();
        parsedCoordinate.x = Integer.parseInt(tokenizer.nextToken());
        parsedCoordinate.y = Integer.parseInt(tokenizer.nextToken());

        return parsedCoordinate;
    }


    @Override
    public String toString() {
        return "(x: "+this.x + ", y: "+ this.y+ ")";
    }
}

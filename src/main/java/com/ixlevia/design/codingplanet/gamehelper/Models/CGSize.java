/*
 * A mutable width and height pair in floats, compared by value, copied by clone, and parsed from
 * "width,height" text.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models;

import android.support.annotation.NonNull;

import java.util.StringTokenizer;

public final class CGSize {

    public float width = 0;
    public float height = 0;

    public CGSize() {

    }


    public CGSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @NonNull
    @Override
    public CGSize clone() {
        return new CGSize(this.width, this.height);
    }


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CGSize)) return false;
        CGSize point = (CGSize) obj;
        return (point.width == this.width && point.height == this.height);
    }


    @Override
    public String toString() {
        return "(width: "+this.width + ", height: "+ this.height+ ")";
    }
    /**
     * Parses "3, 4.5" to width 3.0 and height 4.5. Float.parseFloat ignores the space around a
     * token, unlike the integer parsing in CGPoint.fromString. A missing second token throws
     * NoSuchElementException, and non-numeric text throws NumberFormatException.
     */
    public static CGSize fromString(String coordinate){
        String s = coordinate.trim();

        StringTokenizer tokenizer = new StringTokenizer(s,",");
        CGSize parsedCoordinate = new CGSize();
        parsedCoordinate.width = Float.parseFloat(tokenizer.nextToken());
        parsedCoordinate.height = Float.parseFloat(tokenizer.nextToken());

        return parsedCoordinate;
    }
}

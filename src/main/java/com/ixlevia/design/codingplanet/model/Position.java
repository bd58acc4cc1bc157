/*
 * Carries a screen rectangle plus offset and scale values between components as a Parcelable. All
 * fields are mutable primitives with plain getters and setters. writeToParcel and the Parcel
 * constructor handle six ints and then two floats in one shared order. A freshly built instance
 * has every field at 0, including both scales, until the setters fill it.
 */
package com.ixlevia.design.codingplanet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Screen rectangle of the planet image in the list, and the deltas and scales that map the level
 * screen's planet back onto it.
 */
public class Position implements Parcelable {

    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * The deltas are whole pixels, while the scales are floats, so fractional ratios survive a
     * parcel round trip.
     */
    private int leftDelta;
    private int topDelta;
    private float scaleX;
    private float scaleY;

    public Position() {
    }

    /**
     * Mirrors writeToParcel: x, y, width, height, leftDelta and topDelta as ints, then scaleX and
     * scaleY as floats. Position in the parcel, not name, binds each value to its field.
     */
    protected Position(Parcel in) {
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();
        height = in.readInt();
        leftDelta = in.readInt();
        topDelta = in.readInt();
        scaleX = in.readFloat();
        scaleY = in.readFloat();
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the Parcel constructor's reads; reordering two ints would
        // silently swap those fields on the receiving side.
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(leftDelta);
        dest.writeInt(topDelta);
        dest.writeFloat(scaleX);
        dest.writeFloat(scaleY);
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getLeftDelta() {
        return leftDelta;
    }

    public void setLeftDelta(int leftDelta) {
        this.leftDelta = leftDelta;
    }

    public int getTopDelta() {
        return topDelta;
    }

    public void setTopDelta(int topDelta) {
        this.topDelta = topDelta;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }
}

/*
 * A rectangle made of an origin point and a size, both mutable; two rectangles are equal when both
 * parts are equal by value.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class CGRect {
    @NonNull
    private CGSize size = new CGSize();
    @NonNull
    private CGPoint point = new CGPoint();

    public CGRect() {
        this.point = new CGPoint();
        this.size = new CGSize();
    }

    public CGRect(float x, float y, float width, float height) {
        this.point = new CGPoint(x, y);
        this.size = new CGSize(width, height);
    }

    /**
     * A null point or size becomes zero, and both arguments are cloned, so later changes to the
     * caller's objects do not move or resize this rectangle.
     */
    public CGRect(@Nullable CGPoint point, @Nullable CGSize size) {
        CGPoint tempPoint = point;
        CGSize tempSize = size;

        if (tempPoint == null) tempPoint = new CGPoint();
        if (tempSize == null) tempSize = new CGSize();

        this.point = tempPoint.clone();
        this.size = tempSize.clone();
    }

    /**
     * Returns the internal object, not a copy, so changing its fields changes this rectangle.
     */
    @NonNull
    public CGSize size() {
        return this.size;
    }


    @NonNull
    public CGPoint origin() {
        return this.point;
    }

    @NonNull
    @Override
    public CGRect clone() {
        // A deep copy: the new rectangle shares neither point nor size with this one.
        return new CGRect(this.point.clone(), this.size.clone());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CGRect)) return false;
        CGRect rect = (CGRect) obj;
        return (rect.point.equals(this.point) && rect.size.equals(this.size));
    }

    @Override
    public String toString() {
        return "(origin: "+this.point.toString() + ", size: "+ this.size.toString()+ ")";
    }
}

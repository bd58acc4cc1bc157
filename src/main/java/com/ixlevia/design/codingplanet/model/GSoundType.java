/*
 * Integer codes accepted by GSound.play(int); other values play nothing.
 */
package com.ixlevia.design.codingplanet.model;

public final class GSoundType {
    public static final int ACTION = 1;
    public static final int CLICK_ITEM = 2;
}

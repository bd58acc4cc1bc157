/*
 * Integer codes 0 to 6 for moving, turning either way, PICK and F1, F2, F3.
 */
package com.ixlevia.design.codingplanet.model;

public class Instructions {
    public static final int MOVE_FORWARD = 0;
    public static final int TURN_LEFT = 1;
    public static final int TURN_RIGHT = 2;
    public static final int PICK = 3;
    public static final int F1 = 4;
    public static final int F2 = 5;
    public static final int F3 = 6;
}

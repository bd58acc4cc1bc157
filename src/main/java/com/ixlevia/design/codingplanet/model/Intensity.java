/*
 * Five ordered levels, from VERY_SOFT as 0 to VERY_HARD as 4.
 */
package com.ixlevia.design.codingplanet.model;

public class Intensity {
    public static final int VERY_SOFT = 0;
    public static final int SOFT = 1;
    public static final int MEDIUM = 2;
    public static final int HARD = 3;
    public static final int VERY_HARD = 4;

}

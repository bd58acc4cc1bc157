/*
 * Maps direction names to robot drawable resource ids, and those ids serve as the direction values
 * elsewhere.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes;

import com.ixlevia.design.codingplanet.R;

public final class GCharacterDirection {
    public static final int EAST = R.drawable.robot_east;
    public static final int NORTH = R.drawable.robot_north;
    public static final int SOUTH = R.drawable.robot_south;
    public static final int WEST = R.drawable.robot_west;

    /**
     * The comparison ignores case, and anything unmatched maps to east, so "SOUTH" gives
     * robot_south while "up" gives robot_east.
     */
    public static int directionFromString(String direction) {
        return (direction.toLowerCase().equals("north") ?  R.drawable.robot_north
                : direction.toLowerCase().equals("west") ? R.drawable.robot_west
                : direction.toLowerCase().equals("south") ? R.drawable.robot_south
                : R.drawable.robot_east);
    }
}

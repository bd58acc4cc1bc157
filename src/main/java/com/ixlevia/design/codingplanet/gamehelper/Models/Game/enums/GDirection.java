/*
 * Four compass headings, listed clockwise from NORTH.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models.Game.enums;

public enum GDirection {
    NORTH,
    EAST,
    SOUTH,
    WEST;
}

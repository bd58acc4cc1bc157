/*
 * Instruction kinds GInstructionParser assigns; NONE marks function declarations and RETURN any
 * unknown keyword.
 */
package com.ixlevia.design.codingplanet.gamehelper.ViewModels;

public enum GInstructionType {
    NONE,
    JUMP,
    MOV,
    TURN_LEFT,
    TURN_RIGHT,
    ACT,
    RETURN
}

package com.ixlevia.design.codingplanet.gamehelper.ViewModels;

import com.ixlevia.design.codingplanet.gamehelper.Models.CGPoint;

/**
 * Data model that model the stored bytecode that is used to programme the bot
 */
public final class GInstruction {
    /**
     * MOV is only a default. The parser sets the type of every instruction it builds.
     */
    GInstructionType type = GInstructionType.MOV;

    /**
     * Left null for FUN labels and RETURN, which carry no point.
     */
    public CGPoint position;

    public String functionName = null;
    /**
     * Stays -1 until the parser's second pass resolves a JUMP to its label index.
     */
    public int jumpIndex = -1;


    @Override
    public String toString() {
        return "( " +
                "type: " + type +
                ", jump : " + jumpIndex + ")";
    }
}

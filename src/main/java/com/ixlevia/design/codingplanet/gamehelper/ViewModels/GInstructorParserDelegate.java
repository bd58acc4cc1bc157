package com.ixlevia.design.codingplanet.gamehelper.ViewModels;

/**
 * Use to be notified by current parsing status
 */
public interface GInstructorParserDelegate {
    /**
     * Called before parsing any instruction
     * @param parser instruction parser that asked for this action
     */
    void startedParsing(GInstructionParser parser);
    /**
     * Counterpart of startedParsing, called once parsing has ended.
     */
    void finishedParsing(GInstructionParser parser);
}

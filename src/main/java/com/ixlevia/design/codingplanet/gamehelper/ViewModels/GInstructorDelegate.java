package com.ixlevia.design.codingplanet.gamehelper.ViewModels;

/**
 * If instructions execution status changed
 */
public interface GInstructorDelegate {
    /**
     * When instructor starts
     */
    void started(GInstructor instructor);

    /**
     * When instructor stops
     */
    void stopped(GInstructor instructor);

    /**
     * When instructor finished executing all instructions
     */
    void finished(GInstructor instructor);


    /*
     * When instructor is about to execute an instruction
     * @param type type of instruction
     */
    void executingInstruction(GInstructor instructor, GInstructionType type);

    /**
     * Called every instruction execution
     * @param x which x we are currently executing
     * @param y which y ..
     */
    void executingInstructionAtXAndY(int x, int y);
}

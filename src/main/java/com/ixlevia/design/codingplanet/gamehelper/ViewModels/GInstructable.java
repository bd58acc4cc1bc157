/*
 * Operations a controllable object must offer: move forward, turn either way and perform an
 * action.
 */
package com.ixlevia.design.codingplanet.gamehelper.ViewModels;

public interface GInstructable {
    void moveForward();
    void turnLeft();
    void turnRight();
    void performAction();
}

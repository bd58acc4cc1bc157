/*
 * Callbacks a scene view sends: puzzle completed, run finished, and each executed grid cell.
 */
package com.ixlevia.design.codingplanet.gamehelper.Game.interfaces;

import com.ixlevia.design.codingplanet.gamehelper.Game.classes.GSceneView;

public interface GSceneViewDelegate {
    void completed(GSceneView sceneView);
    void finished(GSceneView sceneView);
    void executingInstructionAtXAndY(int x, int y);

}

/*
 * Holds a character's starting grid coordinate, facing direction and direction textures. The
 * constructor keeps its own copies of the coordinate and texture, and getStartingPoint hands out a
 * copy, so outside changes never reach the stored values. The scene data is attached afterwards
 * through setData rather than through the constructor.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes;

import com.ixlevia.design.codingplanet.gamehelper.Models.Game.enums.GDirection;

public final class GChar {
    private GSceneData data;
    private GCoordinate startingPoint;
    private GDirection direction;
    private GCharTexture texture;

    public GChar(GCoordinate coordinate, GDirection direction, GCharTexture texture) {
        startingPoint = coordinate.clone();
        this.direction = direction;
        this.texture = texture.clone();
    }

    public GChar(String characterData) {
    }

    public GSceneData getData() {
        return data;
    }

    public void setData(GSceneData data) {
        this.data = data;
    }

    public GCoordinate getStartingPoint() {
        return startingPoint.clone();
    }

    public GDirection getDirection() {
        return direction;
    }
}

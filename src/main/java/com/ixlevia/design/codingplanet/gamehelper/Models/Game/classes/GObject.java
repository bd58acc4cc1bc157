/*
 * A placed scene object: a drawable id plus a grid coordinate, copied on the way in and on the way
 * out. A static, lazily built name-to-drawable map turns texture names from the script into ids.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes;

import com.ixlevia.design.codingplanet.R;

import java.util.HashMap;

public final class GObject {
    private int image = -1;
    private GCoordinate coordinate = new GCoordinate();
    private static HashMap<String, Integer> textureMap;

    public GObject(int image, GCoordinate coordinate) {
        this.image = image;
        this.coordinate = coordinate.clone();
    }

    public int image() {
        return image;
    }

    public GCoordinate coordinate() {
        return coordinate.clone();
    }

    /**
     * Builds the shared map on the first call. The three known names resolve to their drawables;
     * any other name prints an error and ends the process through System.exit.
     */
    public static int textureFrom(String textureName) {
        int t = -1;
        if (textureMap == null) {
            textureMap = new HashMap<>();
            textureMap.put("object_1", R.drawable.object_1);
            textureMap.put("object_2", R.drawable.object_2);
            textureMap.put("object_3", R.drawable.object_3);
        }

        Integer texture = textureMap.get(textureName);
        if (texture == null) {
            System.err.println("[Error] : Retrieving texture that does not exit. Found \"" + textureName + "\"");
            System.exit(-1);
        }
        else {
            t = texture;
        }
        return t;
    }
}

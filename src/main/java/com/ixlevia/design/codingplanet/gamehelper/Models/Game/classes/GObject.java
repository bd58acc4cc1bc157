package com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes;

import com.ixlevia.design.codingplanet.R;

import java.util.HashMap;

/**
 * A placed object: a drawable id plus a coordinate, both copied on the way in and out.
 */
public final class GObject {
    private int image = -1;
    private GCoordinate coordinate = new GCoordinate();
    private static HashMap<String, Integer> kvs;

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
     * The name table is built on the first lookup. Names are case-sensitive, and an unknown name
     * is printed to stderr before the process ends.
     */
    public static int textureFrom(String ts) {
        int t = -1;
        if (kvs == null) {
            kvs = new HashMap<>();
            kvs.put("object_1", R.drawable.object_1);
            kvs.put("object_2", R.drawable.object_2);
            kvs.put("object_3", R.drawable.object_3);
        }

        Integer texture = kvs.get(ts);
        if (texture == null) {
            System.err.println("[Error] : Retrieving texture that does not exit. Found \"" + ts + "\"");
            System.exit(-1);
        }
        else {
            t = texture;
        }
        return t;
    }
}

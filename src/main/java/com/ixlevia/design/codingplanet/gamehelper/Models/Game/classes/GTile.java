/*
 * One grid cell of the level: a drawable id, a passability flag and a grid coordinate, plus an
 * optional View that gives the tile's box on screen. GTileData creates each tile from a script
 * line, resolves the texture name through the static name table, and attaches the scene data. A
 * view is attached later through setBound, and center() then reads the view's position and size to
 * find the tile's midpoint. The name table is built once, lazily, and is shared by all tiles.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes;

import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.ixlevia.design.codingplanet.R;
import com.ixlevia.design.codingplanet.gamehelper.Models.CGPoint;

import java.util.HashMap;

public final class GTile {
    /**
     * The drawable id of the tile image; -1 is only the default before the constructor assigns it.
     */
    private int texture = -1;
    private boolean passable = true;
    private GCoordinate coordinate;

    private View bound = null; // the game bounds where the tile are located ( each tile )
    /**
     * Static and filled lazily by loadTextures, so every tile and every textureFromString call
     * share one table.
     */
    private static HashMap<String, Integer> tileMap;
    private GSceneData gData; // should be set by user

    /**
     * The coordinate is cloned so that later changes to the caller's object do not move this tile;
     * texture and passable are stored as given.
     */
    public GTile(int texture, boolean passable, @NonNull GCoordinate coordinate) {
        this.texture = texture;
        this.passable = passable;
        this.coordinate = coordinate.clone();
    }

    /**
     * Null is allowed; center() then returns a fresh CGPoint instead of reading the view's
     * geometry.
     */
    public void setBound(View bound) {
        this.bound = bound;
    }

    public void setGData(GSceneData gData) {
        this.gData = gData;
    }

    /**
     * Gets the center point of this tile in local coordinates.
     */
    @NonNull
    public CGPoint center() {
        // The scene data must be set first; without it an error is logged and System.exit ends the
        // process.
        if (gData == null) {
            Log.e("", "Game data not set for one of GTile instances");
            System.exit(-1);
        }

        CGPoint point;
        // View.getX and getY give the view's position within its parent, including any
        // translation, so the midpoint is in the parent's coordinate space.
        if (bound != null) {
            float x = bound.getX();
            float y = bound.getY();
            float width = bound.getWidth();
            float height = bound.getHeight();

            point = new CGPoint();
            // Example: a view at x 100, y 40 with width 50 and height 80 gives a center of (125,
            // 80).
            point.x = x + (width / 2f);
            point.y = y + (height / 2f);
        }
        else {
            point = new CGPoint();
        }

        return point;
    }

    public int getTexture() {
        return texture;
    }

    public boolean isPassable() {
        return passable;
    }

    public GCoordinate getCoordinate() {
        return coordinate.clone();
    }

    @Override
    public String toString() {
        // Produces, for example, "(texture: <id>, passability: true coordinate: (x: 0, y: 1))".
        return "(texture: " + getTexture() + ", passability: " + isPassable() + " coordinate: " + getCoordinate().toString() + ")";
    }

    /**
     * Builds the table on first use and then looks the name up. The Integer result is unboxed, so
     * a name that is not in the table throws NullPointerException. Names must match exactly,
     * including case and any whitespace.
     */
    public static int textureFromString(String textureInString) {
        loadTextures();
        return tileMap.get(textureInString);
    }

    /**
     * Entries are added only while tileMap is null, so each is added once per process. The
     * families are sand 1-4, grass 1-8, ice 1-12, magma 1-9, lava 1-14 and water 1-46, plus a
     * single "empty" entry.
     */
    private static void loadTextures() {
        if (tileMap == null) {
            tileMap = new HashMap<>();

            // Each entry maps a family name plus number to the drawable of the same name, so a new
            // tile image needs a matching line here before scripts can use it.
            tileMap.put("sand_1", R.drawable.sand_1);
            tileMap.put("sand_2", R.drawable.sand_2);
            tileMap.put("sand_3", R.drawable.sand_3);
            tileMap.put("sand_4", R.drawable.sand_4);

            tileMap.put("grass_1", R.drawable.grass_1);
            tileMap.put("grass_2", R.drawable.grass_2);
            tileMap.put("grass_3", R.drawable.grass_3);
            tileMap.put("grass_4", R.drawable.grass_4);
            tileMap.put("grass_5", R.drawable.grass_5);
            tileMap.put("grass_6", R.drawable.grass_6);
            tileMap.put("grass_7", R.drawable.grass_7);
            tileMap.put("grass_8", R.drawable.grass_8);

            tileMap.put("ice_1", R.drawable.ice_1);
            tileMap.put("ice_2", R.drawable.ice_2);
            tileMap.put("ice_3", R.drawable.ice_3);
            tileMap.put("ice_4", R.drawable.ice_4);
            tileMap.put("ice_5", R.drawable.ice_5);
            tileMap.put("ice_6", R.drawable.ice_6);
            tileMap.put("ice_7", R.drawable.ice_7);
            tileMap.put("ice_8", R.drawable.ice_8);
            tileMap.put("ice_9", R.drawable.ice_9);
            tileMap.put("ice_10", R.drawable.ice_10);
            tileMap.put("ice_11", R.drawable.ice_11);
            tileMap.put("ice_12", R.drawable.ice_12);

            tileMap.put("magma_1", R.drawable.magma_1);
            tileMap.put("magma_2", R.drawable.magma_2);
            tileMap.put("magma_3", R.drawable.magma_3);
            tileMap.put("magma_4", R.drawable.magma_4);
            tileMap.put("magma_5", R.drawable.magma_5);
            tileMap.put("magma_6", R.drawable.magma_6);
            tileMap.put("magma_7", R.drawable.magma_7);
            tileMap.put("magma_8", R.drawable.magma_8);
            tileMap.put("magma_9", R.drawable.magma_9);

            tileMap.put("lava_1", R.drawable.lava_1);
            tileMap.put("lava_2", R.drawable.lava_2);
            tileMap.put("lava_3", R.drawable.lava_3);
            tileMap.put("lava_4", R.drawable.lava_4);
            tileMap.put("lava_5", R.drawable.lava_5);
            tileMap.put("lava_6", R.drawable.lava_6);
            tileMap.put("lava_7", R.drawable.lava_7);
            tileMap.put("lava_8", R.drawable.lava_8);
            tileMap.put("lava_9", R.drawable.lava_9);
            tileMap.put("lava_10", R.drawable.lava_10);
            tileMap.put("lava_11", R.drawable.lava_11);
            tileMap.put("lava_12", R.drawable.lava_12);
            tileMap.put("lava_13", R.drawable.lava_13);
            tileMap.put("lava_14", R.drawable.lava_14);

            tileMap.put("water_1", R.drawable.water_1);
            tileMap.put("water_2", R.drawable.water_2);
            tileMap.put("water_3", R.drawable.water_3);
            tileMap.put("water_4", R.drawable.water_4);
            tileMap.put("water_5", R.drawable.water_5);
            tileMap.put("water_6", R.drawable.water_6);
            tileMap.put("water_7", R.drawable.water_7);
            tileMap.put("water_8", R.drawable.water_8);
            tileMap.put("water_9", R.drawable.water_9);
            tileMap.put("water_10", R.drawable.water_10);
            tileMap.put("water_11", R.drawable.water_11);
            tileMap.put("water_12", R.drawable.water_12);
            tileMap.put("water_13", R.drawable.water_13);
            tileMap.put("water_14", R.drawable.water_14);
            tileMap.put("water_15", R.drawable.water_15);
            tileMap.put("water_16", R.drawable.water_16);
            tileMap.put("water_17", R.drawable.water_17);
            tileMap.put("water_18", R.drawable.water_18);
            tileMap.put("water_19", R.drawable.water_19);
            tileMap.put("water_20", R.drawable.water_20);
            tileMap.put("water_21", R.drawable.water_21);
            tileMap.put("water_22", R.drawable.water_22);
            tileMap.put("water_23", R.drawable.water_23);
            tileMap.put("water_24", R.drawable.water_24);
            tileMap.put("water_25", R.drawable.water_25);
            tileMap.put("water_26", R.drawable.water_26);
            tileMap.put("water_27", R.drawable.water_27);
            tileMap.put("water_28", R.drawable.water_28);
            tileMap.put("water_29", R.drawable.water_29);
            tileMap.put("water_30", R.drawable.water_30);
            tileMap.put("water_31", R.drawable.water_31);
            tileMap.put("water_32", R.drawable.water_32);
            tileMap.put("water_33", R.drawable.water_33);
            tileMap.put("water_34", R.drawable.water_34);
            tileMap.put("water_35", R.drawable.water_35);
            tileMap.put("water_36", R.drawable.water_36);
            tileMap.put("water_37", R.drawable.water_37);
            tileMap.put("water_38", R.drawable.water_38);
            tileMap.put("water_39", R.drawable.water_39);
            tileMap.put("water_40", R.drawable.water_40);
            tileMap.put("water_41", R.drawable.water_41);
            tileMap.put("water_42", R.drawable.water_42);
            tileMap.put("water_43", R.drawable.water_43);
            tileMap.put("water_44", R.drawable.water_44);
            tileMap.put("water_45", R.drawable.water_45);
            tileMap.put("water_46", R.drawable.water_46);

            // "empty" is the one name without a number suffix.
            tileMap.put("empty", R.drawable.empty);
        }
    }
}

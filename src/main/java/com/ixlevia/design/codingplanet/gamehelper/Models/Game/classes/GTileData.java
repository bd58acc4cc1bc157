/*
 * Parses the script's "tiles" entry into GTile objects, one per line in the form "x,y passable
 * textureName", attaches the scene data to each tile, and serves the tiles by index with bounds
 * checking.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.StringTokenizer;

public final class GTileData {
    private GSceneData gData;
    private int tileCount = 0;
    private ArrayList<GTile> tiles;

    public GTileData(@NonNull GSceneData gData, @NonNull String tileData) {
        this.gData = gData;

        tiles = parseTiles(tileData);
        tileCount = tiles.size();
    }

    /**
     * Initialize all tiles.
     *
     * @param tileDatas datas in string format.
     */
    private ArrayList<GTile> parseTiles(String tileDatas) {
        ArrayList<GTile> tiles = new ArrayList<>();
        Log.i("line", tileDatas);
        StringTokenizer lineParser = new StringTokenizer(tileDatas, "\n");
        while (lineParser.hasMoreTokens()) {
            String line = lineParser.nextToken();
            Log.i("LINE", line);
            if (!line.isEmpty()) {

                // Example: "0,1 true grass_2" gives a passable tile at (0, 1) with the grass_2
                // drawable. Boolean.parseBoolean treats anything but "true" (in any case) as
                // false.
                StringTokenizer tokenizer = new StringTokenizer(line, " ");
                String coordinateString = tokenizer.nextToken();
                GCoordinate coordinate = GCoordinate.fromString(coordinateString);
                boolean passable = Boolean.parseBoolean(tokenizer.nextToken());
                int texture = GTile.textureFromString(tokenizer.nextToken());

                GTile gtile = new GTile(texture, passable, coordinate);
                // Each tile needs this reference before its center() is called, otherwise center()
                // ends the process.
                gtile.setGData(gData);
                tiles.add(gtile);

            }
        }
        return tiles;
    }


    public int count() {
        return tileCount;
    }

    @Nullable
    public GTile tileAt(int index) {
        GTile tile = null;
        // An out-of-range index returns null instead of throwing: with 25 tiles, index 25 or -1
        // gives null.
        boolean indexOutOfBounds = (index < 0 | index >= tileCount);
        if (!indexOutOfBounds) {
            tile = tiles.get(index);
        }
        return tile;
    }

    public GSceneData gData() {
        return gData;
    }
}

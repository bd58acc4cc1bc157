/*
 * Builds the list of scene objects from the script's "objects" entry, one object per line in the
 * form "x,y textureName", and keeps a reference to the owning scene data.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.StringTokenizer;

public final class GObjectAsset {
    private ArrayList<GObject> gobjects = new ArrayList<>();
    private GSceneData gData;

    public GObjectAsset(@NonNull GSceneData data, @NonNull String objectDataString) {
        gData = data;

        initializeWithString(objectDataString);
    }

    private void initializeWithString(String objectDataString) {
        // Turning carriage returns into newlines lets CRLF text split cleanly, because the
        // tokenizer treats a run of newlines as one separator.
        objectDataString = objectDataString.replace('\r', '\n');
        StringTokenizer separator = new StringTokenizer(objectDataString, "\n");

        while(separator.hasMoreTokens()) {
            String line = separator.nextToken();
            if (!line.isEmpty()) {
                StringTokenizer tokenizer = new StringTokenizer(line, " ");
                // For "2,3 object_1" this yields an object at (2, 3) with the object_1 drawable; a
                // missing texture token throws NoSuchElementException.
                GCoordinate coordinate = GCoordinate.fromString(tokenizer.nextToken().trim());
                int texture = GObject.textureFrom(tokenizer.nextToken());
                GObject gobject = new GObject(texture, coordinate.clone());
                gobjects.add(gobject);
            }
        }
    }

    /**
     * The index goes straight to ArrayList, so an out-of-range value throws
     * IndexOutOfBoundsException, unlike GTileData.tileAt, which returns null.
     */
    public GObject objectAtIndex(int index) {
        return gobjects.get(index);
    }

    public int count() {
        return gobjects.size();
    }

    public GSceneData gData() {
        return gData;
    }
}

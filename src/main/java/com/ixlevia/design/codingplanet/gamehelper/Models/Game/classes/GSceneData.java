/*
 * Loads one level by reading the asset "<level>/<level>.gscript" through GScript, parsing its
 * numeric settings, and handing the tiles, character, objects and function entries to their own
 * parsers. The tile and object data keep a reference back to this object.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes;

import android.content.Context;

public final class GSceneData {
    private String levelName = null;
    private GScript script = null;
    private GTileData tileData = null;
    private GCharacterData characterData = null;
    private GObjectAsset objectAsset = null;
    private GFunctionData functionData;
    private Context appContext = null;

    public int backgroundImage = -1;

    public int dimension = 5;
    public int sceneWidth = 0;
    public int sceneHeight = 0;

    public int terrainWidth = 50;
    public int terrainHeight = 80;
    public int terrainLegLength = 50;

    public float shrinkPercentage = 1f;

    public GSceneData(Context ctx, String levelName) {
        appContext = ctx;
        this.levelName = levelName;

        // For the level "level1" the asset path is "level1/level1.gscript".
        String levelScript = levelName + "/" + levelName + ".gscript";
        script = new GScript(ctx, levelScript);

        // A missing key makes get return null and parseInt throw NumberFormatException, so this
        // key and the three tile sizes below are required.
        dimension = Integer.parseInt(script.get("dimension"));

        terrainWidth = Integer.parseInt(script.get("tile-original-width"));
        terrainHeight = Integer.parseInt(script.get("tile-original-height"));
        terrainLegLength = Integer.parseInt(script.get("tile-original-leg-length"));

        // The scale is relative to a 5-wide grid: dimension 5 gives 1.0 and dimension 4 gives 0.8.
        shrinkPercentage = dimension / 5f;

        // Passing this before construction finishes gives the tiles and objects a back-reference,
        // which they only store. The function entry may be absent, because GFunctionData accepts
        // null.
        tileData = new GTileData(this, script.get("tiles"));
        characterData = new GCharacterData(script.get("character"));
        objectAsset = new GObjectAsset(this, script.get("objects"));
        functionData = new GFunctionData(script.get("function"));
    }

    public GTileData getTileData() {
        return tileData;
    }

    public GCharacterData getCharacterData() {
        return characterData;
    }

    public GObjectAsset getObjectAsset() {
        return objectAsset;
    }

    public GFunctionData getFunctionData() {
        return functionData;
    }
}

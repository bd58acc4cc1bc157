/*
 * Reads a text asset and turns its "@key#value;" commands into a string map that GSceneData
 * queries by key. The constructor loads the whole file, then loadScript extracts the commands and
 * fills the map; text outside commands is ignored.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public final class GScript {
    Context appContext;
    String filename;
    Map<String, String> kv = new HashMap<>();
    private final String SCRIPT_RESOURCE_DIRECTORY = "";

    public GScript(Context ctx, String filename) {
        appContext = ctx;
        this.filename = filename;
        StringBuilder buffer = new StringBuilder();

        try {
            // Each byte is cast to one char, so the script format assumes single-byte characters.
            // On any exception the error is logged and parsing goes on with whatever was read,
            // which can leave the map empty.
            InputStream fileStream = ctx.getResources().getAssets().open( filename);
            int data = fileStream.read();
            while (data != -1) { // while it doesn't reach end of stream
                char oneChar = (char) data;
                buffer.append(oneChar);
                data = fileStream.read();
            }
            fileStream.close();
        } catch (Exception e) {
            Log.e("Game", "Error loading script file");
            Log.e("Game", "Script file - " + filename + " is missing.");
        }
        loadScript(buffer.toString());
    }

    private void loadScript(String script) {
        ArrayList<String> commands = new ArrayList<String>();

        int length = script.length();
        StringBuilder buffer = new StringBuilder();
        // Characters are collected only between an '@' and the next ';'. "@;" produces nothing,
        // and a command left open at the end of the file is dropped.
        boolean isCommand = false;

        // load up all the commands that begin with @ and end with ;
        for (int i = 0; i < length; i++) {
            char c = script.charAt(i);
            if (isCommand) {
                if (c == ';') {
                    if (buffer.length() != 0) {
                        commands.add(buffer.toString());
                        buffer.setLength(0);
                    }
                    isCommand = false;
                }
                else {
                    buffer.append(c);
                }
            }

            // This check runs after the append step, so the opening '@' of a command never enters
            // the buffer.
            if (c == '@') {
                isCommand = true;
            }
        }

        // Map the commands
        for (String each : commands) {
            // "dimension#5" maps dimension to "5", and multi-line values keep their newlines for
            // the tile and object parsers. Only the first two '#' tokens count, a command without
            // '#' throws NoSuchElementException, and a repeated key keeps its last value.
            StringTokenizer tokenizer = new StringTokenizer(each, "#");
            String firstToken = tokenizer.nextToken();
            String secondToken = tokenizer.nextToken();
            kv.put(firstToken, secondToken);
        }

        for(Map.Entry<String, String> en : kv.entrySet()){
            Log.i("log", en.getKey() + " " + en.getValue());

        }
    }

    /**
     * Returns null for any key the script did not define.
     */
    public String get(String key) {

        return kv.get(key);
    }
}

/*
 * Parses a comma-separated list of integers from the script's "function" entry, serves them by
 * index, and keeps a count fixed at construction.
 */
package com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class GFunctionData {
    ArrayList<Integer> functionDatas = new ArrayList<>();
    private final int cachedCount;

    public GFunctionData(String data) {
        if (data != null) {
            StringTokenizer tokenizer = new StringTokenizer(data, ",");
            // "4,7,2" yields [4, 7, 2] with a count of 3, and an empty string yields a count of 0;
            // a token containing spaces makes parseInt throw.
            while (tokenizer.hasMoreTokens()) {
                int fValue = Integer.parseInt(tokenizer.nextToken());
                functionDatas.add(fValue);
            }
            // The count is cached here, so later changes to the list are not reflected by count().
            cachedCount = functionDatas.size();
        }
        else {
            // no function data in the script: fall back to a single default value
            functionDatas.add(15);
            cachedCount = 1;
        }
    }

    public int get(int index) {
        return functionDatas.get(index);
    }

    public int count() {
        return cachedCount;
    }
}

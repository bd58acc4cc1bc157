/*
 * Lets a character view ask its host for the pixel point of a grid coordinate; the answer may be
 * null.
 */
package com.ixlevia.design.codingplanet.gamehelper.Game.interfaces;

import android.support.annotation.Nullable;

import com.ixlevia.design.codingplanet.gamehelper.Game.classes.GCharacterView;
import com.ixlevia.design.codingplanet.gamehelper.Models.CGPoint;
import com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes.GCoordinate;

public interface GCharacterViewDelegate {
    @Nullable
    CGPoint positionForCoordinate(GCharacterView gCharacterView, GCoordinate coordinate);
}

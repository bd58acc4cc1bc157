/*
 * Shows a character sprite as an image view and adds nothing to it: each of the three standard
 * view constructors passes its arguments straight to AppCompatImageView. GCharacterView creates
 * one as its robot sprite.
 */
package com.ixlevia.design.codingplanet.gamehelper.Game.classes;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public final class GCharacter extends AppCompatImageView
{
    public GCharacter(Context context)
    {
        super(context);
    }

    public GCharacter(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GCharacter(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}

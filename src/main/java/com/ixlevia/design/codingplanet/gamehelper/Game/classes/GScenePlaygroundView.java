/*
 * Lays out a square grid of tile images as an isometric diamond and converts grid cells to pixel
 * points. Tile i sits in row i/dimension. Each tile along a row is half a tile left and one step
 * lower, and each new row starts half a tile right and one step lower than the one before. Tile
 * size comes from this view's width, so layout runs on init and again on every onLayout.
 * pointForCoordinate returns the centre of a passable tile's top face, or null for cells that are
 * off the grid or impassable.
 */
package com.ixlevia.design.codingplanet.gamehelper.Game.classes;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixlevia.design.codingplanet.gamehelper.Models.CGPoint;
import com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes.GCoordinate;
import com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes.GTile;
import com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes.GTileData;

public final class GScenePlaygroundView extends FrameLayout
{
    /**
     * Null until init, and layout skips all work while it is null.
     */
    private GTileData tileData = null;
    private ImageView[] terrains = new ImageView[0];
    /**
     * The scaled leg length from the last layout; pointForCoordinate subtracts it so the centre
     * falls on the tile's top face. It is zero until the first layout.
     */
    private float cachedLegLength;

    public GScenePlaygroundView(@NonNull Context context)
    {
        super(context);
    }

    public GScenePlaygroundView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GScenePlaygroundView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public GScenePlaygroundView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // INIT

    public void init(@NonNull GTileData tileData)
    {
        // Removes the tiles from any earlier init, then creates one image per tile in tileData
        // order, so terrains[i] always matches tileAt(i).
        this.tileData = tileData;

        for (int i = 0, len = terrains.length; i < len; i++)
        {
            if (terrains[i].getParent() != null)
                removeView(terrains[i]);
        }

        terrains = new ImageView[tileData.count()];

        for (int i = 0, len = terrains.length; i < len; i++)
        {
            terrains[i] = new ImageView(getContext());
            addView(terrains[i]);
            // Temporary position and size that layout overwrites.
            terrains[i].setX(0);
            terrains[i].setY(10);
            terrains[i].setLayoutParams(new FrameLayout.LayoutParams(100, 100));
            terrains[i].setBackgroundColor(0x00FF0000);
            terrains[i].setImageResource(tileData.tileAt(i).getTexture());
        }

        // getWidth is 0 until the view has been measured, so this early pass can give zero-size
        // tiles; onLayout runs it again with real sizes.
        layout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        layout();
        super.onLayout(changed, left, top, right, bottom);
    }

    private void layout()
    {
        if (tileData == null)
            return;

        final int dimension = tileData.gData().dimension;

        final float width      = getWidth();
        final float height     = getHeight();

        final float centerX    = width  / 2;
        final float centerY    = height / 2;

        // Scales the source terrain art to fit dimension tiles across. Example: width 800,
        // dimension 8, terrainWidth 200, terrainHeight 160, leg 40 gives tWidth 100, tPercent 0.5,
        // tHeight 80 and tLegLength 20.
        final float tWidth     = width / dimension;
        final float tPercent   = tWidth / tileData.gData().terrainWidth;

        final float tHeight    = tPercent * tileData.gData().terrainHeight;
        final float tLegLength = tPercent * tileData.gData().terrainLegLength;

        cachedLegLength = tLegLength;

        final float tHalfWidth     = tWidth  / 2;
        final float tHalfHeight    = tHeight / 2;
        final float tHalfLegLength = tLegLength / 2;

        float startingX = centerX - tHalfWidth;
        // Starts the first tile dimension steps above the vertical centre; in the example the step
        // is 40-10=30, so startingX is 350 and startingY is centerY-240.
        float startingY = centerY - (tHalfHeight - tHalfLegLength) * dimension;

        float x = startingX, y = startingY;

        for (int i = 0, len = terrains.length; i < len; i++)
        {
            ImageView each = terrains[i];

            int row = i / dimension;
            int column = i - row * dimension;

            // each new row starts half a tile further right, one step lower
            if ((i % dimension == 0) && i != 0)
            {
                x = startingX + (row * tHalfWidth);
                y = startingY + (row * (tHalfHeight - tHalfLegLength));
            }

            each.setX(x);
            each.setY(y);
            each.setLayoutParams(new FrameLayout.LayoutParams((int) tWidth, (int) tHeight));

            // Moves to the next tile in the row: half a tile left and one step (half height minus
            // half leg) lower.
            x -= tHalfWidth;
            y += tHalfHeight - tHalfLegLength;
        }
    }

    /**
     * Each tile is dropped 150 px and made transparent, then rises back with an overshoot. Starts
     * are staggered 500/n ms apart, so 16 tiles start 31 ms apart.
     */
    public void animateTerrains()
    {
        long totalDuration = 500, differencePerTimeFrame = totalDuration / terrains.length;
        long delay = 0;

        for (int i = 0; i < terrains.length; i++)
        {
            ImageView each = terrains[i];

            each.animate().cancel();

            float y = each.getY() + 150;

            each.animate().y(y).alpha(0).setDuration(0).start();
            // The target is the y read before the drop, so the tile returns to where it was when
            // this method was called.
            each.animate().alpha(1).y(y - 150).setStartDelay(delay).setDuration(500).setInterpolator(new OvershootInterpolator(2)).start();

            delay += differencePerTimeFrame;
        }
    }

    /**
     * Requires init, since tileData is dereferenced. The index is x*dimension + y, so x selects
     * the row and y the column: in an 8-wide grid, (2,3) maps to tile 19.
     */
    public CGPoint pointForCoordinate(GCoordinate coordinate)
    {
        Log.i("layout", "given coordinate : " + coordinate);
        CGPoint point = null;

        if (!(coordinate.x < 0 || coordinate.x >= tileData.gData().dimension
                || coordinate.y < 0 || coordinate.y >= tileData.gData().dimension))
        {
            int index = coordinate.x * tileData.gData().dimension + coordinate.y;

            // Also guards a tile list shorter than dimension squared.
            if (index >= 0 && index < terrains.length)
            {
                GTile tile = tileData.tileAt(index);

                if (tile.isPassable())
                {
                    ImageView terrain = terrains[index];
                    float x = terrain.getX();
                    float y = terrain.getY();
                    float width  = terrain.getLayoutParams().width;
                    float height = terrain.getLayoutParams().height;
                    // Removing the leg keeps the centre on the top face: a tile at (350,100),
                    // 100x80 with leg 20, yields (400,130).
                    height = height - cachedLegLength;

                    point = new CGPoint(x + (width / 2), y + (height / 2));
                }
                else
                    Log.i("", "Requesting position for Unpassable Terrain. Null returned.");
            }

            Log.i("layout", "sent position: " + point);
        }

        return point;
    }
}

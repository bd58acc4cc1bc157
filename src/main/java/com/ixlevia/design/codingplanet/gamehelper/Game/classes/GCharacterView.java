/*
 * Draws a robot on a tile grid with one child image view. It tracks three things: a grid cell
 * (currentPoint), a pixel centre (currentPosition), and a facing stored as a drawable resource id,
 * so the id is both the direction and the image shown. init reads the start cell and facing from a
 * GCharacterData, sizes the sprite, and asks the delegate for the cell's pixel centre. moveForward
 * steps one cell in the facing direction and keeps the step only when the delegate returns a
 * point, then animates over `duration` seconds. The delegate must be assigned before init or
 * moveForward, and this view's layout params must be set before init or reset, because resizing
 * reads them.
 */
package com.ixlevia.design.codingplanet.gamehelper.Game.classes;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixlevia.design.codingplanet.R;
import com.ixlevia.design.codingplanet.gamehelper.Game.interfaces.GCharacterViewDelegate;
import com.ixlevia.design.codingplanet.gamehelper.Models.CGPoint;
import com.ixlevia.design.codingplanet.gamehelper.Models.CGSize;
import com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes.GCharacterData;
import com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes.GCoordinate;

public final class GCharacterView extends FrameLayout
{
    /**
     * Maps a grid cell to the pixel centre of that cell; a null answer means the cell cannot be
     * entered.
     */
    public GCharacterViewDelegate delegate;
    private ImageView characterView;

    /**
     * Always one of the four robot drawable ids; the switches below treat any id other than east,
     * south or west as north.
     */
    private int currentDirection;
    /**
     * Pixel centre of the sprite in this layout's coordinates, not its top-left corner.
     */
    private CGPoint currentPosition;
    private GCoordinate currentPoint;
    /**
     * Stays zero until resizeCharacter runs, so centring subtracts nothing before then.
     */
    private CGSize currentSize;

    private GScenePlaygroundView playgroundView;
    /**
     * Seconds per forward step; the default 0.25 becomes 250 ms in moveToPointWithinTimeInterval.
     */
    private double duration;

    public GCharacterView(@NonNull Context context)
    {
        super(context);

        currentPosition = new CGPoint();
        currentPoint    = new GCoordinate();
        // All four constructors set the same defaults, so the character starts facing east
        // whichever way the view is inflated.
        currentDirection= R.drawable.robot_east;
        currentSize     = new CGSize();
        duration        = 0.25;

        loadViewsIfNotYetLoaded();
    }

    public GCharacterView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        currentPosition = new CGPoint();
        currentPoint    = new GCoordinate();
        currentDirection= R.drawable.robot_east;
        currentSize     = new CGSize();
        duration        = 0.25;

        loadViewsIfNotYetLoaded();
    }

    public GCharacterView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        currentPosition = new CGPoint();
        currentPoint    = new GCoordinate();
        currentDirection= R.drawable.robot_east;
        currentSize     = new CGSize();
        duration        = 0.25;

        loadViewsIfNotYetLoaded();
    }

    public GCharacterView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        currentPosition = new CGPoint();
        currentPoint    = new GCoordinate();
        currentDirection= R.drawable.robot_east;
        currentSize     = new CGSize();
        duration        = 0.25;

        loadViewsIfNotYetLoaded();
    }

    // INIT
    private GCharacterData asset;

    public void setPlaygroundLink(GScenePlaygroundView playgroundLink)
    {
        this.playgroundView = playgroundLink;
    }

    /**
     * The order matters: the asset is stored before reset so resizeCharacter runs, and the size
     * must exist before the sprite is centred on the delegate's point.
     */
    public void init(GCharacterData asset)
    {
        loadViewsIfNotYetLoaded();

        this.asset         = asset;

        currentPoint       = new GCoordinate(asset.startingPoint().x, asset.startingPoint().y);
        currentPosition    = new CGPoint(0,0);
        reset();

        // This log line calls the delegate a second time for the same cell.
        Log.i("layout", "init.sent " + delegate.positionForCoordinate(this, currentPoint.clone()));
        currentPosition    = delegate.positionForCoordinate(this, currentPoint.clone());
        currentDirection   = asset.startingDirection();
        Log.i("layout", "lee position: " + currentPosition);
        // Passing a non-null point places the sprite at once (zero interval) and records it as
        // currentPosition.
        moveCharacterToPoint(currentPosition);
        changeCharacterPortraitAccordingToItsDirection();
    }

    /**
     * Called from every constructor and from init, so repeated init calls reuse the single sprite
     * instead of stacking new ones.
     */
    private void loadViewsIfNotYetLoaded()
    {
        if (characterView == null)
        {
            characterView = new GCharacter(getContext());
            characterView.setBackgroundColor(Color.TRANSPARENT);
            addView(characterView);
            // The sprite starts at 0x0 and gets its real size only in resizeCharacter.
            characterView.setLayoutParams(new FrameLayout.LayoutParams(0,0));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Sprite size is this view's layout width and height divided by the asset's shrinkPercentage;
     * for example, a 200x200 view with a value of 4 gives a 50x50 sprite.
     */
    private void resizeCharacter()
    {
        if (asset != null)
        {
            float w = getLayoutParams().width / asset.shrinkPercentage();
            float h = getLayoutParams().height / asset.shrinkPercentage();
            currentSize = new CGSize(w, h);

            Log.i("layout", "Percent: " + asset.shrinkPercentage());
            Log.i("layout", "Shrinked :" + w + " " + h);
            characterView.setLayoutParams(new FrameLayout.LayoutParams((int) w, (int) h));
        }
    }

    /**
     * With null, the sprite is re-placed at the stored position; otherwise it is placed at the
     * given point, which then becomes the stored position.
     */
    private void moveCharacterToPoint(@Nullable CGPoint point)
    {
        if (point == null)
        {
            moveToPointWithinTimeInterval(currentPosition.clone(), 0.0);
        }
        else
        {
            moveToPointWithinTimeInterval(point.clone(), 0.0);

            currentPosition = point.clone();
        }
    }

    /**
     * Stops any running step animation first, so a later placement is not overwritten by an
     * animation still in flight.
     */
    public void reset()
    {
        characterView.animate().cancel();

        if (asset != null)
        {
            resizeCharacter();
        }
    }

    /**
     * The point is a centre. It becomes a top-left corner by subtracting half the sprite size:
     * centre (120,80) with a 40x60 sprite gives x=100, y=50.
     */
    private void moveToPointWithinTimeInterval(CGPoint point, double timeInterval)
    {
        // Restores full scale, since animateCharacter starts the sprite at zero scale.
        characterView.setScaleX(1);
        characterView.setScaleY(1);

        int duration = (int) (timeInterval * 1000);
        Log.i("layout", "Character Width : " + characterView.getWidth());

        float x = point.x - currentSize.width  / 2;
        float y = point.y - currentSize.height / 2;

        Log.i("layout", "translated position: x: " + x + ", y: " + y);
        Log.i("layout", "internal received position: " + point);

        // Zero or negative intervals skip the animator and jump straight to the spot.
        if (timeInterval <= 0)
        {
            characterView.setX(x);
            characterView.setY(y);
        }
        else
        {
            characterView
                    .animate()
                    .x(x)
                    .y(y)
                    .setDuration(duration)
                    .setInterpolator(new LinearInterpolator())
                    .start();
        }
    }

    private void changeCharacterPortraitAccordingToItsDirection()
    {
        characterView.setImageResource(currentDirection);
    }

    /**
     * East adds 1 to x, south adds 1 to y, west subtracts 1 from x, and anything else subtracts 1
     * from y. If the delegate returns null, cell and position stay as they were.
     */
    public void moveForward()
    {
        if (asset != null)
        {
            GCoordinate possibleNextPoint = currentPoint.clone();

            switch (currentDirection)
            {
                case R.drawable.robot_east : possibleNextPoint.x++; break;
                case R.drawable.robot_south: possibleNextPoint.y++; break;
                case R.drawable.robot_west : possibleNextPoint.x--; break;
                default                    : possibleNextPoint.y--; break;
            }

            CGPoint receivedTargetPoint = delegate.positionForCoordinate(this, possibleNextPoint.clone());

            if (receivedTargetPoint != null)
            {
                currentPoint = possibleNextPoint.clone();
                currentPosition = receivedTargetPoint.clone();
            }

            // Runs even when the step was refused, in which case it animates to the position the
            // sprite already holds.
            moveToPointWithinTimeInterval(currentPosition, duration);
        }
    }

    /**
     * Turns counter-clockwise (east to north, north to west, west to south, south to east), and
     * only once an asset is loaded.
     */
    public void turnLeft()
    {
        if (asset != null)
        {
            switch (currentDirection)
            {
                case R.drawable.robot_east : currentDirection = R.drawable.robot_north; break;
                case R.drawable.robot_south: currentDirection = R.drawable.robot_east;  break;
                case R.drawable.robot_west : currentDirection = R.drawable.robot_south; break;
                default                    : currentDirection = R.drawable.robot_west;  break;
            }

            changeCharacterPortraitAccordingToItsDirection();
        }
    }

    /**
     * Turns clockwise; unlike turnLeft, it runs whether or not an asset is loaded.
     */
    public void turnRight()
    {
        switch (currentDirection)
        {
            case R.drawable.robot_east : currentDirection = R.drawable.robot_south; break;
            case R.drawable.robot_south: currentDirection = R.drawable.robot_west;  break;
            case R.drawable.robot_west : currentDirection = R.drawable.robot_north; break;
            default                    : currentDirection = R.drawable.robot_east;  break;
        }

        changeCharacterPortraitAccordingToItsDirection();
    }

    /**
     * Makes the sprite invisible at zero scale, then fades and grows it to full size over 250 ms.
     */
    public void animateCharacter()
    {
        characterView.setAlpha(0f);
        characterView.setScaleX(0);
        characterView.setScaleY(0);

        characterView
                .animate()
                .scaleY(1)
                .scaleX(1)
                .alpha(1)
                .setDuration(250)
                .start();
    }

    /**
     * Takes seconds; it applies to later moveForward calls.
     */
    public void setDuration(double duration)
    {
        this.duration = duration;
    }

    public void performAction()
    {
        if (asset == null)
        {
        }
    }

    /**
     * Returns the grid cell, not the pixel centre held in currentPosition.
     */
    public GCoordinate getCurrentPosition()
    {
        return currentPoint.clone();
    }
}

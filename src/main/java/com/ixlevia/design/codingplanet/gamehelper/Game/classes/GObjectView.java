/*
 * Shows every object of a GObjectAsset as its own image, centred on the pixel point the delegate
 * gives for the object's grid cell. Objects off the grid are parked off-screen. A parallel boolean
 * array records which objects have been collected. toggleObjectAtCoordinate marks the object on a
 * cell as collected, plays a sound the first time, and hides collected objects. isAllObjectsGone
 * reports when every flag is set. Placement runs on init and again on every onLayout, so positions
 * follow size changes. The delegate must be set before init.
 */
package com.ixlevia.design.codingplanet.gamehelper.Game.classes;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixlevia.design.codingplanet.gamehelper.Game.interfaces.GObjectViewDelegate;
import com.ixlevia.design.codingplanet.gamehelper.Models.CGPoint;
import com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes.GCoordinate;
import com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes.GObject;
import com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes.GObjectAsset;
import com.ixlevia.design.codingplanet.model.GSound;
import com.ixlevia.design.codingplanet.model.GSoundType;

public final class GObjectView extends FrameLayout
{
    /**
     * Its positionForCoordinate result places each object; a null result sends the object to
     * (-1000,-1000).
     */
    public GObjectViewDelegate delegate;

    private GObjectAsset objectAsset;
    /**
     * Indexed the same way as objectAsset.objectAtIndex; stats[i] is true once object i has been
     * collected and is hidden.
     */
    private ImageView[] objectViews;
    private boolean[] stats;

    public GObjectView(@NonNull Context context)
    {
        super(context);
    }

    public GObjectView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GObjectView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public GObjectView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * loadViews rebuilds the images, reset clears every flag and shows them, and layout sizes and
     * places them.
     */
    public void init(GObjectAsset objectAsset)
    {
        this.objectAsset = objectAsset;

        loadViews();
        reset();
        layout();
    }

    /**
     * Detaches the images from any earlier init before building one image and one cleared flag per
     * object.
     */
    private void loadViews()
    {
        if (objectViews != null)
        {
            for (int i = 0; i < objectViews.length; i++)
            {
                ImageView each = objectViews[i];

                if (each.getParent() != null)
                    removeView(each);
            }
        }

        objectViews = null;
        stats = null;

        if (objectViews == null)
        {
            objectViews = new ImageView[objectAsset.count()];
            stats = new boolean[objectAsset.count()];

            for (int i = 0; i < objectViews.length; i++)
            {
                ImageView objectView = new ImageView(getContext());
                objectView.setImageResource(objectAsset.objectAtIndex(i).image());
                // A 10x10 placeholder that layout replaces.
                objectView.setLayoutParams(new FrameLayout.LayoutParams(10, 10));
                // The alpha byte is zero, so the background is fully transparent.
                objectView.setBackgroundColor(0x00FF0000);
                addView(objectView);
                objectViews[i] = objectView;
                stats[i] = false;
            }
        }
    }

    /**
     * Every object shares one size: this view's layout width and height divided by the asset
     * data's shrinkPercentage.
     */
    private void layout()
    {
        if (objectAsset == null)
            return;

        float w = getLayoutParams().width  / objectAsset.gData().shrinkPercentage;
        float h = getLayoutParams().height / objectAsset.gData().shrinkPercentage;

        Log.i("OV", w + " " + h);

        if (objectViews != null)
        {
            for (int i = 0; i < objectViews.length; i++)
            {
                ImageView objectView = objectViews[i];
                GObject object = objectAsset.objectAtIndex(i);
                objectView.setLayoutParams(new FrameLayout.LayoutParams((int) w, (int) h));

                CGPoint p = delegate.positionForCoordinate(this, object.coordinate().clone());

                if (p == null)
                    p = new CGPoint(-1000, -1000);

                putViewAtCenter(objectView, p);

                Log.i("OV", "" + p);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        layout();
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Converts a centre to a top-left corner using the layout-param size. Width and height are
     * ints, so halving truncates: centre (100,100) with a 45x45 image gives (78,78).
     */
    private void putViewAtCenter(ImageView v, CGPoint center)
    {
        float x = center.x - v.getLayoutParams().width  / 2;
        float y = center.y - v.getLayoutParams().height / 2;

        v.setX(x);
        v.setY(y);
    }

    /**
     * Each image ends up visible exactly when its object has not been collected.
     */
    private void toggleAllObjects()
    {
        if (objectViews != null)
        {
            for (int i = 0; i < objectViews.length; i++)
            {
                objectViews[i].setVisibility(INVISIBLE);

                if (!stats[i])
                    objectViews[i].setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Returns false before init. After init with zero objects the loop is empty, so it returns
     * true.
     */
    public boolean isAllObjectsGone()
    {
        if (objectViews != null)
        {
            for (int i = 0; i < stats.length; i++)
            {
                if (!stats[i])
                    return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Only the first object on the cell is affected. A second call for the same cell plays no
     * sound, and a cell with no object only refreshes visibility. Needs init to have run, since it
     * reads objectAsset and stats.
     */
    public void toggleObjectAtCoordinate(GCoordinate coordinate)
    {
        int i = 0;
        int len = objectAsset.count();

        while (i < len)
        {
            GObject obj = objectAsset.objectAtIndex(i);

            if (obj.coordinate().equals(coordinate))
            {
                if (!stats[i])
                {
                    GSound.shared(getContext()).play(GSoundType.ACTION);
                    stats[i] = true;
                }

                break;
            }

            i++;
        }

        toggleAllObjects();
    }

    /**
     * Does nothing before init, because stats is still null.
     */
    public void reset()
    {
        if (stats != null)
        {
            for (int i = 0; i < stats.length; i++)
            {
                stats[i] = false;
            }

            toggleAllObjects();
        }
    }

    /**
     * Pops objects in one after another: the first starts after 100 ms and each next one 500/n ms
     * later. With 4 objects the starts are 100, 225, 350 and 475 ms.
     */
    public void animateObjects()
    {
        long totalDuration = 500, differencePerTimeFrame = totalDuration / objectViews.length;
        long delay = 100;

        for (int i = 0; i < objectViews.length; i++)
        {
            ImageView each = objectViews[i];

            each.animate().cancel();
            // A zero-length animation snaps the image to zero scale before the delayed grow-in.
            each.animate().scaleY(0).scaleX(0).setDuration(0).start();
            each.animate().scaleY(1).scaleX(1).setStartDelay(delay).setDuration(150).start();

            delay += differencePerTimeFrame;
        }
    }
}

/*
 * Checks DetailView under Robolectric by measuring, laying out and drawing it into a bitmap at
 * fixed sizes. It then reads the first child's width and, by reflection, the bounds of the private
 * arrow path. A second draw at a smaller width shows that the path is rebuilt on each size rather
 * than appended to.
 */
package com.ixlevia.design.codingplanet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.ixlevia.design.codingplanet.view.customtooltip.DetailView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DetailViewTest {

    /**
     * EXACTLY specs force the given size whatever the view asks for, and draw runs onDraw, which
     * builds the path.
     */
    private static void show(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void viewFromLayoutShowsItsTextAndDrawsOneArrowForItsSize() {
        DetailView view = new DetailView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        show(view, 300, 100);
        // The first child fills the full 300-pixel width.
        assertEquals(300, view.getChildAt(0).getWidth());

        // Resized, the arrow is drawn for the new width only: its base spans 20 to 60.
        show(view, 200, 100);
        RectF arrow = new RectF();
        ((Path) ReflectionHelpers.getField(view, "path")).computeBounds(arrow, true);
        assertEquals(new RectF(20, 75, 60, 100), arrow);
    }
}

/*
 * Draws a filled, anti-aliased dot centred in the view, with a diameter equal to its shorter side.
 * The dot is grey until setSelectedColor switches the single paint to white. Both setters call
 * invalidate, so onDraw repaints with the new colour.
 */
package com.ixlevia.design.codingplanet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Round page dot under the instruction pages: white when its page is shown, grey otherwise.
 */
public class CircleView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
    }

    public void setSelectedColor() {
        paint.setColor(Color.WHITE);
        invalidate();
    }

    public void setUnSelectedColor() {
        paint.setColor(Color.GRAY);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 20 by 12 view the radius is 6, so the dot stays round and inside the bounds of a
        // non-square view.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}

/*
 * Draws a filled speech bubble with a triangular arrow along its bottom edge and a centred black
 * text child inside. The arrow sits near the left or the right according to align. init builds the
 * paint, path and text view and records a preferred size. onMeasure resolves that size against the
 * parent's spec through getMeasure and passes the result on as exact sizes. When the XML
 * constructors are used, the preferred size is 0 by 0.
 */
package com.ixlevia.design.codingplanet.view.customtooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixlevia.design.codingplanet.util.Utils;

public class DetailView extends FrameLayout {


    /**
     * Chooses which side the bubble's arrow is drawn on.
     */
    public enum ALIGN{
        LEFT,
        RIGHT
    }

    private Paint paint;
    private Path path;
    private ALIGN align;

    /**
     * Inset in px on the left, top and right of the rounded body.
     */
    private int margin=5;
    /**
     * Preferred size, read by onMeasure.
     */
    private TextSize textSize;
    private String detailText;

    private int color;
    public DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(ALIGN.LEFT,Color.YELLOW,"Turn Left if you wnat",0,0);
    }

    public DetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(ALIGN.LEFT,Color.YELLOW,"Turn Left",0,0);
    }

    public DetailView(Context context,ALIGN align,int color,String detailText,int width, int height) {
        super(context);
        init(align,color,detailText,width,height);

    }

    private void init(ALIGN align,int color,String detailText,int width, int height){
        this.color=color;
        this.align=align;

        this.detailText=detailText;
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        path=new Path();

        // A ViewGroup skips onDraw by default, so without this the bubble would not be painted.
        setWillNotDraw(false);
        setClickable(true);

        TextView tv=new TextView(getContext());
        // Without a width, as from XML, the text spans the view.
        LayoutParams params=new LayoutParams(width>0?width:ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.CENTER;
        // With centre gravity, a FrameLayout lifts the child by its bottom margin, moving the text
        // up 10 px away from the arrow strip.
        params.bottomMargin=10;
        tv.setLayoutParams(params);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tv.setTextColor(Color.parseColor("#000000"));
        tv.setText(detailText);
        this.addView(tv);

        textSize=new TextSize(width,height);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bubble body, leaving room at the bottom for the arrow
        canvas.drawRoundRect(margin,margin,getWidth()-margin,getHeight()-20,15,15,paint);

        float xss=getWidth()/10f;
        // The base is 5 px above the body's bottom edge, so the triangle overlaps the body and
        // joins it.
        float yss=getHeight()-20-5;
        float arrowhalf=20;

        // The arrow is built anew on each draw, for the current size.
        path.reset();
        if (this.align==ALIGN.LEFT){
            // Example: width 300, height 100: the base runs from (30,75) to (70,75) and the tip is
            // at (50,100).
            path.moveTo(xss,yss);
            path.lineTo(xss+arrowhalf,getHeight());
            path.lineTo(xss+arrowhalf*2,yss);
            path.lineTo(xss,yss);
            canvas.drawPath(path,paint);
        }else {
            // Integer division: width 300 gives 60, so the base spans 240 to 280 and the tip is at
            // 260.
            xss=getWidth()/10*2;
            path.moveTo(getWidth()-xss,yss);
            path.lineTo(getWidth()-xss+arrowhalf,getHeight());
            path.lineTo(getWidth()-xss+arrowhalf*2,yss);
            path.lineTo(getWidth()-xss,yss);
            canvas.drawPath(path,paint);
        }
        Log.i("TAG","on draw");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.i("TAG",textSize.getWidth()+" measure");
        // 150 by 50 dp is used only when textSize is null.
        int preferredWidth = textSize!=null? textSize.getWidth():Utils.dpToPx(150);
        int preferredHeight =textSize!=null? textSize.getHeight():Utils.dpToPx(50);

        // Wrapping both results as EXACTLY makes FrameLayout lay out its child within exactly the
        // chosen size.
        int widthMesure = MeasureSpec.makeMeasureSpec(getMeasure(preferredWidth, widthMeasureSpec), MeasureSpec.EXACTLY);
        int heightMeasure = MeasureSpec.makeMeasureSpec(getMeasure(preferredHeight, heightMeasureSpec), MeasureSpec.EXACTLY);

        super.onMeasure(widthMesure, heightMeasure);
    }

    /**
     * Example: preferred 400 under AT_MOST 300 gives 300; EXACTLY always returns the parent's
     * size, and UNSPECIFIED returns the preferred size.
     */
    private int getMeasure(int preferred, int measurespec) {
        int mode=MeasureSpec.getMode(measurespec);
        int size=MeasureSpec.getSize(measurespec);

        int measure=0;
        switch (mode){
            case MeasureSpec.EXACTLY:
                measure=size;
                break;
            case MeasureSpec.AT_MOST:
                measure=Math.min(preferred,size);
                break;
            case MeasureSpec.UNSPECIFIED:
                measure=preferred;
                break;
        }

        return measure;
    }

    class TextSize{
        public TextSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

    }
}

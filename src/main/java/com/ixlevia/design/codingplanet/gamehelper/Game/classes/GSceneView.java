/*
 * Hosts a grid puzzle scene by stacking four layers in one FrameLayout: a transparent background,
 * a tile playground, a character layer and an object layer. initWith gives scene data to each
 * layer and starts its animation. runInstructions parses a program string and hands it to a
 * GInstructor, which calls executingInstruction once per step to move or turn the character, or to
 * act on the object under it. The character and object layers use this view as their delegate, and
 * it maps their grid coordinates to pixels through the playground. Progress, completion (no
 * objects left) and the end of a run are passed on to this view's own delegate.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixlevia.design.codingplanet.gamehelper.Game.interfaces.GCharacterViewDelegate;
import com.ixlevia.design.codingplanet.gamehelper.Game.interfaces.GObjectViewDelegate;
import com.ixlevia.design.codingplanet.gamehelper.Game.interfaces.GSceneViewDelegate;
import com.ixlevia.design.codingplanet.gamehelper.Models.CGPoint;
import com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes.GCoordinate;
import com.ixlevia.design.codingplanet.gamehelper.Models.Game.classes.GSceneData;
import com.ixlevia.design.codingplanet.gamehelper.ViewModels.GInstruction;
import com.ixlevia.design.codingplanet.gamehelper.ViewModels.GInstructionParser;
import com.ixlevia.design.codingplanet.gamehelper.ViewModels.GInstructionType;
import com.ixlevia.design.codingplanet.gamehelper.ViewModels.GInstructor;
import com.ixlevia.design.codingplanet.gamehelper.ViewModels.GInstructorDelegate;

public class GSceneView extends FrameLayout implements GCharacterViewDelegate, GObjectViewDelegate, GInstructorDelegate {

    //region Attributes
    private GScenePlaygroundView gscenePlayground;
    private GCharacterView characterView;
    private GObjectView objectView;
    private GSceneData gData;
    private GInstructor instructor;
    /**
     * Receives the completed, finished and per-step position callbacks; it may stay null, because
     * every call site checks it first.
     */
    public GSceneViewDelegate delegate;

    private ImageView backgroundImageView;

    //endregion


    //region Constructors
    public GSceneView(@NonNull Context context) {
        super(context);
        // Each constructor builds the child layers at once, so layout and the command methods find
        // them in place before initWith.
        this.loadViewsIfNotYetLoad();

    }

    public GSceneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.loadViewsIfNotYetLoad();
    }

    public GSceneView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.loadViewsIfNotYetLoad();
    }

    public GSceneView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.loadViewsIfNotYetLoad();
    }

    //endregion


    //region Public Functions
    public void initWith(@NonNull GSceneData data) {

        // The layers already exist from the constructor, so this call only swaps in a new, stopped
        // instructor; the layers are guarded by null checks.
        this.loadViewsIfNotYetLoad();
        this.gData = data;
        // The playground gets its tiles first; the character and object layers map their
        // coordinates through it via positionForCoordinate.
        this.gscenePlayground.init(this.gData.getTileData());
        this.characterView.init(this.gData.getCharacterData());
        this.characterView.animateCharacter();
        this.objectView.init(this.gData.getObjectAsset());
        this.objectView.animateObjects();
        this.gscenePlayground.animateTerrains();
        // Ends any run in progress; a new run needs runInstructions.
        this.instructor.stop();

    }
    //endregion

    //region Layout Functions
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Takes the full size from each spec whatever its mode, so the scene fills what its parent
        // offers, then sizes the children to match.
        this.setMeasuredDimension(measureWidth, measureHeight);
        this.layout();

    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs only when the bounds changed, because layout() replaces each child's LayoutParams
        // and that requests another layout pass.
        if (changed) {
            this.layout();
        }

    }
    //endregion


    //region Private Functions
    private void loadViewsIfNotYetLoad() {
        // The instructor is not null-guarded, so it is replaced and left stopped on each call.
        this.instructor = new GInstructor();
        this.instructor.delegate = this;
        this.instructor.stop();
        // Each layer is created once. The order of addView sets the drawing order: objects above
        // the character, the character above the tiles, and all of them above the background.
        if (this.backgroundImageView == null) {
            this.backgroundImageView = new ImageView(this.getContext());
            this.addView(this.backgroundImageView);
            this.backgroundImageView.setBackgroundColor(0x00FFFFFF);
        }

        if (this.gscenePlayground == null) {
            this.gscenePlayground = new GScenePlaygroundView(this.getContext());
            // With clipping off, sprites that reach past a layer's bounds still draw.
            this.gscenePlayground.setClipToPadding(false);
            this.gscenePlayground.setClipChildren(false);
            this.addView(this.gscenePlayground);
            this.gscenePlayground.setBackgroundColor(0x00FFFFFF);
        }

        if (this.characterView == null) {
            this.characterView = new GCharacterView(this.getContext());
            this.characterView.setClipToPadding(false);
            this.characterView.setClipChildren(false);
            this.addView(this.characterView);
            // This view answers the layer's coordinate-to-pixel lookups.
            this.characterView.delegate = this;
            this.characterView.setClipChildren(false);

            this.characterView.setBackgroundColor(Color.TRANSPARENT);
        }

        if (this.objectView == null) {
            this.objectView = new GObjectView(this.getContext());
            this.objectView.setClipToPadding(false);
            this.objectView.setClipChildren(false);
            this.addView(this.objectView);
            this.objectView.delegate = this;
            this.objectView.setBackgroundColor(Color.TRANSPARENT);
        }


    }

    /**
     * The background fills the whole scene. The other three layers share one centred rectangle at
     * 85% of the scene's width and height, so a grid coordinate lands on the same pixel in each
     * layer. For example, a 1000x600 scene gives 850x510 layers placed at (75, 45).
     */
    private void layout() {
        // position gschene to center horizontally & vertically

        float centerX = this.getWidth() / 2;
        float centerY = this.getHeight() / 2;
        float w = this.getWidth();
        float h = this.getHeight();

        this.backgroundImageView.setLayoutParams(new FrameLayout.LayoutParams((int) w, (int) h));

        w *= 0.85f;
        h *= 0.85f;
        float x = centerX - w / 2;
        float y = centerY - h / 2;

        this.gscenePlayground.setLayoutParams(new FrameLayout.LayoutParams((int) w, (int) h));
        Log.i("layout", this.gscenePlayground.getWidth() + " " + this.gscenePlayground.getHeight());
        this.gscenePlayground.setX(x);
        this.gscenePlayground.setY(y);

        this.characterView.setLayoutParams(new FrameLayout.LayoutParams((int) w, (int) h));
        this.characterView.setX(x);
        this.characterView.setY(y);

        this.objectView.setLayoutParams(new FrameLayout.LayoutParams((int) w, (int) h));
        this.objectView.setX(x);
        this.objectView.setY(y);


    }
    //endregion


    //region GCharacterViewDelegate
    public long getTimeInterval() {
        // The step delay in milliseconds, the same value setTimeInterval stored.
        return instructor.getDelay();
    }
    @Override
    @Nullable
    public CGPoint positionForCoordinate(GCharacterView gCharacterView, GCoordinate coordinate) {
        // Both layer delegates resolve through the same playground, so tiles, character and
        // objects agree on positions; a clone is passed instead of the caller's coordinate.
        return gscenePlayground.pointForCoordinate(coordinate.clone());
    }
    //endregion

    //region GObjectViewDelegate
    @Nullable
    @Override
    public CGPoint positionForCoordinate(GObjectView objectView, GCoordinate coordinate) {
        return gscenePlayground.pointForCoordinate(coordinate.clone());
    }
    //endregion

    //region Command Functions
    public void moveForward() {
        // Direct commands drive the character at once, without the instructor or its delay.
        this.characterView.moveForward();
    }

    public void turnLeft() {
        this.characterView.turnLeft();
    }


    public void turnRight() {
        this.characterView.turnRight();
    }


    public void act() {
        this.characterView.performAction();
    }

    //endregion

    public void reset() {
        // Must follow initWith, since it reads gData; it puts the character and objects back at
        // their start and stops the run.
        this.characterView.init(this.gData.getCharacterData());
        this.objectView.init(this.gData.getObjectAsset());
        this.instructor.stop();
    }

    public void runInstructions(String instructionString) {
        // Parses with the shared parser, replaces whatever instructions the instructor held, and
        // starts from the first one.
        GInstruction[] parsedInstructions = GInstructionParser.getShared().parserInstruction(instructionString);
        this.instructor.setInstructions(parsedInstructions);
        this.instructor.start();

    }

    public void stop() {
        // Pauses instead of stopping, so resume() continues from the same step.
        this.instructor.pause();
    }

    public void setTimeInterval(long millisecond) {
        // The character takes its duration in seconds and the instructor in milliseconds; 500 ms
        // gives 0.5 s.
        this.characterView.setDuration(millisecond / 1000.0);
        this.instructor.setDelay(millisecond);
    }

    public void resume() {
        this.instructor.resume();
    }

    //region GInstructorDelegate
    @Override
    public void stopped(GInstructor gi) {

    }

    @Override
    public void started(GInstructor gi) {

    }

    @Override
    public void finished(GInstructor gi) {
        System.out.println("Finished");

        // Forwarded to the scene delegate when the instructor reports it has finished.
        if (this.delegate != null) {
            this.delegate.finished(this);
        }

    }

    @Override
    public void executingInstruction(GInstructor gi, GInstructionType instruction) {
        Log.i("gg", " received instruction : " + instruction);
        // Maps each instruction type to a character action; any other type is ignored.
        switch (instruction) {
            case MOV:
                this.characterView.moveForward();

                break;
            case TURN_RIGHT:
                this.characterView.turnRight();

                break;
            case TURN_LEFT:
                this.characterView.turnLeft();

                break;
            case ACT:
                this.characterView.performAction();
                // The object toggled is the one at the character's grid position after the action.
                GCoordinate coordinate = this.characterView.getCurrentPosition();
                this.objectView.toggleObjectAtCoordinate(coordinate);
                // Clearing the last object ends the run early: the instructor is stopped before
                // the delegate hears completed.
                if (this.objectView.isAllObjectsGone()) {
                    this.instructor.stop();
                    if (this.delegate != null) {
                        this.delegate.completed(this);
                    }
                }
                break;
            default:
                break;

        }

    }


    @Override
    public void executingInstructionAtXAndY(int x, int y) {
        // Passes the grid cell being executed on to the scene delegate.
        if (delegate != null) {
            delegate.executingInstructionAtXAndY(x, y);
        }
    }
    //endregion


}

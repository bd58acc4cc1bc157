package com.ixlevia.design.codingplanet.view;

import android.view.animation.Interpolator;

/**
 * Bounce that overshoots and settles at 1: a cosine of the given frequency whose swing decays
 * with the given amplitude.
 */
public class BubbleInterpolator implements Interpolator {

    private double amplitude;
    private double frequency;

    public BubbleInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}

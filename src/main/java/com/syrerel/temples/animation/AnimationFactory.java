/*
 * Builds ready-configured Animation instances from a PreDefinedAnimation value: two half-flips
 * about the Y axis that are meant to be played one after the other, and an endlessly repeating
 * spinner. Each call returns a new instance.
 */
package com.syrerel.temples.animation;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * A factory for Animations.
 */

public class AnimationFactory {
    /**
     * Maps each enum constant to its builder; a null type makes the switch throw
     * NullPointerException.
     */
    public static Animation create(PreDefinedAnimation type) {
        Animation results = null;

        switch (type) {
            case FlipIn:
                results = createFlipIn();
                break;
            case FlipOut:
                results = createFlipOut();
                break;
            case RotateProgressAnimation:
                results = createRotateProgress();
                break;
        }

        return results;
    }

    /**
     * Turns the view from facing the viewer (0 degrees) to edge-on (90 degrees) at a depth of up
     * to 400; with zoom-in false it backs away during the first half and turns during the second.
     */
    private static RotateAboutYAxisAnimation createFlipOut() {
        RotateAboutYAxisAnimation results =
                new RotateAboutYAxisAnimation(0, 90, 400f, false, false);
        results.setInterpolator(new LinearInterpolator());
        results.setDuration(500);

        return results;
    }

    /**
     * Continues from edge-on (90 degrees) to 180 degrees, mirrored so the content reads the right
     * way round at the end; with zoom-in true it turns while pushed back, then comes forward.
     * Played after FlipOut, the two make one 1000 ms flip.
     */
    private static RotateAboutYAxisAnimation createFlipIn() {
        RotateAboutYAxisAnimation results =
                new RotateAboutYAxisAnimation(90, 180, 400f, true, true);
        results.setInterpolator(new LinearInterpolator());
        results.setDuration(500);

        return results;
    }

    /**
     * Spins a full turn about the view's own center (0.5, 0.5 relative to itself) every 2000 ms,
     * repeating without end at constant speed.
     */
    private static RotateAnimation createRotateProgress() {
        RotateAnimation progressAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
        progressAnimation.setInterpolator(new LinearInterpolator());
        progressAnimation.setRepeatCount(RotateAnimation.INFINITE);
        progressAnimation.setDuration(2000);

        return progressAnimation;
    }

    public enum PreDefinedAnimation {
        FlipIn,
        FlipOut,
        RotateProgressAnimation,
    }

}

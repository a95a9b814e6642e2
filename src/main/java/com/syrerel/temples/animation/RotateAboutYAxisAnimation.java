/*
 * Animates a view turning about its vertical axis between two angles through a Camera, optionally
 * moving it along the depth axis and mirroring it. initialize records the view's center and
 * creates the Camera, so it has to run before applyTransformation. applyTransformation splits each
 * run into two halves and gives animate separate progress values for depth and rotation, so one
 * moves while the other holds.
 */
package com.syrerel.temples.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RotateAboutYAxisAnimation extends Animation {

    private float mFromDegrees;
    private float mToDegrees;
    private float mCenterX;
    private float mCenterY;
    private Camera mCamera;
    private boolean mIsMirrored;
    /**
     * Camera z distance at full depth; 0 skips the translation entirely.
     */
    private float mZDepth;
    /**
     * Chooses the phase order: true turns first while held at full depth and then comes forward;
     * false backs away first and then turns.
     */
    private boolean mZDepthIsZoomIn;

    public boolean getZDepthIsZoomIn() {
        return mZDepthIsZoomIn;
    }

    public void setZDepthIsZoomIn(boolean zDepthIsZoomIn) {
        this.mZDepthIsZoomIn = zDepthIsZoomIn;
    }

    public float getZDepth() {
        return mZDepth;
    }

    public void setZDepth(float zDepth) {
        this.mZDepth = zDepth;
    }

    public boolean getIsMirrored() {
        return mIsMirrored;
    }

    public void setIsMirrored(boolean isMirrored) {
        this.mIsMirrored = isMirrored;
    }

    public float getToDegrees() {
        return mToDegrees;
    }

    public void setToDegrees(float toDegrees) {
        this.mToDegrees = toDegrees;
    }

    public float getFromDegrees() {
        return mFromDegrees;
    }

    public void setFromDegrees(float fromDegrees) {
        this.mFromDegrees = fromDegrees;
    }

    public RotateAboutYAxisAnimation() {
    }

    public RotateAboutYAxisAnimation(float fromDegrees, float toDegrees, float zDepth,
            boolean isMirrored, boolean zDepthIsZoomIn) {
        mZDepthIsZoomIn = zDepthIsZoomIn;
        mZDepth = zDepth;
        mIsMirrored = isMirrored;
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCenterX = width / 2f;
        mCenterY = height / 2f;
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Worked example with zoom-in false: interpolatedTime 0.25 gives depth progress 0.5 and
        // rotation 0; 0.75 gives depth 1 and rotation 0.5, which is 45 degrees for a 0 to 90 turn.
        if (interpolatedTime > 0.5) {
            float adjTimeUpper = (interpolatedTime - 0.5f) / 0.5f;
            float adjTimeLower = 1f;
            if (mZDepthIsZoomIn) {
                animate(adjTimeUpper, adjTimeLower, t);
            } else {
                animate(adjTimeLower, adjTimeUpper, t);
            }
        } else {
            float adjTimeUpper = 0f;
            float adjTimeLower = interpolatedTime / 0.5f;
            if (mZDepthIsZoomIn) {
                animate(adjTimeUpper, adjTimeLower, t);
            } else {
                animate(adjTimeLower, adjTimeUpper, t);
            }
        }
    }

    /**
     * Both progress values run from 0 to 1; the angle is interpolated linearly between the from
     * and to degrees.
     */
    private void animate(float adjTransInterpolate, float adjRotInterpolate, Transformation t) {
        final float fromDegrees = mFromDegrees;
        float degrees = fromDegrees + ((mToDegrees - fromDegrees) * adjRotInterpolate);

        final float centerX = mCenterX;
        final float centerY = mCenterY;
        final float depth = mZDepth;
        final Matrix matrix = t.getMatrix();

        final Camera camera = mCamera;
        // save and restore keep each frame's translate and rotate from building up on the shared
        // Camera.
        camera.save();
        if (depth != 0) {
            if (mZDepthIsZoomIn) {
                // Zoom-in starts at full depth and reaches z 0 when adjTransInterpolate is 1; the
                // other branch starts at 0 and ends at full depth.
                camera.translate(0.0f, 0.0f, depth * (1f - adjTransInterpolate));
            } else {
                camera.translate(0.0f, 0.0f, depth * adjTransInterpolate);

            }
        }

        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Past 90 degrees the view is seen reversed left to right; the pre-scale by -1 on x flips
        // it back, so at 180 degrees the content reads normally.
        if (mIsMirrored) {
            matrix.preScale(-1.0f, 1.0f);
        }

        // Moving the center to the origin before the camera transform and back afterwards makes
        // the turn happen about the view's center instead of its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}

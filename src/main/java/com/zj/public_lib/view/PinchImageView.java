/*
 * Draws through a matrix built from two parts: mFit centres and fits the picture in the view, and
 * mUser holds the zoom and pan from gestures on top of it. Pinches change mScale, clamped between
 * 1 and 4, and one-finger drags pan only while zoomed. apply combines the two parts into the image
 * matrix, and a new drawable or view size resets to the fitted state.
 */
package com.zj.public_lib.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView showing its picture fitted, which two fingers zoom (up to 4 times) and one finger
 * drags while zoomed.
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mFit = new Matrix();
    private final Matrix mUser = new Matrix();
    private final Matrix mShown = new Matrix();
    private float mScale = 1f;
    private float mLastX;
    private float mLastY;
    private final ScaleGestureDetector mScaleDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the resulting total rather than the step: at 3.5, a gesture factor of 1.5
                // would give 5.25, so the step becomes 4/3.5, about 1.14.
                float factor = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor())) / mScale;
                mScale *= factor;
                mUser.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    /** Back to the picture fitted in the middle. */
    private void reset() {
        Drawable drawable = getDrawable();
        // Waits for layout and for a drawable with an intrinsic size, since the fit needs both
        // rectangles.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        mFit.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mUser.reset();
        mScale = 1f;
        apply();
    }

    private void apply() {
        // At scale 1 any pan is dropped, so zooming fully out snaps back to the fitted picture.
        if (mScale <= 1f) {
            mUser.reset();
        }
        mShown.set(mFit);
        // postConcat applies the user transform after the fit, in view coordinates, matching the
        // focus points the detector reports.
        mShown.postConcat(mUser);
        setImageMatrix(mShown);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event before the switch, so its isInProgress state is current.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress() && mScale > 1f) {
                    mUser.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    apply();
                }
                // Updated even when not dragging, so the next move starts from here rather than
                // jumping.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left down goes on dragging from where it is
                int left = event.getActionIndex() == 0 ? 1 : 0;
                // With two fingers down, lifting index 0 keeps index 1, and the other way round.
                mLastX = event.getX(left);
                mLastY = event.getY(left);
                break;
        }
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }
}

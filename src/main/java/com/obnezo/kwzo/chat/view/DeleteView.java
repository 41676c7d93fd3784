/*
 * A two-child ViewGroup: the first child is the row content, laid out at its full measured width,
 * and the second sits just past its right edge. Touches go to a ViewDragHelper whose callback
 * clamps horizontal drags so the content stays between 0 and minus the second child's width, and
 * moves the other child alongside it. On release, a short ValueAnimator driving smoothSlideViewTo
 * snaps the content open or closed, and computeScroll continues the settle each frame.
 */
package com.obnezo.kwzo.chat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.zj.public_lib.utils.Logutil;

/**
 * Row layout whose content can be dragged left to reveal a delete view.
 */

public class DeleteView extends ViewGroup {

    /**
     * Touch-down coordinates, compared against each move to decide whether the gesture is mainly
     * horizontal.
     */
    private float mDownX;
    private float mDownY;
    private View mContentView;
    private View mDeleteView;
    /**
     * Measured sizes are cached in onLayout and used by the drag callback to clamp and reposition,
     * so they hold real values only after the first layout pass.
     */
    private int mContentWidth;
    private int mContentHeight;
    private int mDeleteWidth;
    private int mDeleteHeight;
    /**
     * Created at field initialisation, before the constructor body runs, so it already exists when
     * ViewDragHelper.create receives it.
     */
    private ViewDragHelderCallback mCallback = new ViewDragHelderCallback();
    private ViewDragHelper mViewDragHelper;
    private Scroller scroller;

    public DeleteView(Context context){
        this(context,null);
    }

    public DeleteView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        mViewDragHelper = ViewDragHelper.create(this, mCallback);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs, while super.onMeasure sizes this view
        // from the specs alone, not from the children.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the drag helper first, including moves that this method then reports
        // as not consumed.
        mViewDragHelper.processTouchEvent(event);
        boolean flag = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                float dx = Math.abs(mDownX - moveX);
                float dy = Math.abs(mDownY - moveY);
                Logutil.e("dx=="+dx);
                Logutil.e("dy=="+dy);
                // only keep the gesture when it is mainly horizontal
                if(!(dx > dy)){
                    // Returning false tells the dispatcher this move was not consumed. For
                    // example, down at (100,50) and move to (110,80) gives dx=10 and dy=30, so
                    // false; equal dx and dy also gives false.
                    flag = false;

                }

                break;
            default:
                break;
        }
        return flag;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Requires at least two children, in order: the content at index 0 and the revealed view
        // at index 1.
        mContentView = getChildAt(0);
        mDeleteView = getChildAt(1);

        mContentWidth = mContentView.getMeasuredWidth();
        mContentHeight = mContentView.getMeasuredHeight();

        mDeleteWidth = mDeleteView.getMeasuredWidth();
        mDeleteHeight = mDeleteView.getMeasuredHeight();

        // Both children are placed at top 0, with the second starting at x = content width. Any
        // layout pass puts the content back at left 0, so a relayout undoes a drag.
        mContentView.layout(0,0,mContentWidth,mContentHeight);
        mDeleteView.layout(mContentWidth,0,mContentWidth+mDeleteWidth,mDeleteHeight);
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the helper's scroller; while it returns true, invalidate makes
        // this run again on the next frame.
        if(mViewDragHelper.continueSettling(true)){
            invalidate();
        }
    }

    public class ViewDragHelderCallback extends ViewDragHelper.Callback{

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child can be captured, so a drag may start on either the content or the revealed
            // view.
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Content left is kept in [-mDeleteWidth, 0]; with a width of 200, a proposed -260
            // becomes -200 and +15 becomes 0.
            if(child == mContentView){
                if(left >= 0){
                    left = 0;
                }else if(left <= -mDeleteWidth){
                    left = -mDeleteWidth;
                }
            }
            if(child == mDeleteView){
                // Mirrors the content range for the second child. With content 1000 and delete
                // 200, left stays within 800..1000.
                if(left <= mContentWidth - mDeleteWidth){
                    left = mContentWidth - mDeleteWidth;
                }else if(left > mContentWidth){
                    left = mContentWidth;
                }
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The default callback returns 0, so neither child moves vertically.
            return super.clampViewPositionVertical(child, top, dy);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Whichever child moved, the other is re-laid so the two stay edge to edge; content at
            // left -80 puts the second child at contentWidth-80.
            if(changedView == mContentView){
                mDeleteView.layout(mContentWidth+left,0,mContentWidth+mDeleteWidth+left,mDeleteHeight);
            }else if(changedView == mDeleteView){
                mContentView.layout(left - mContentWidth,0,left,mContentHeight);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Only the content's left decides; velocity is not consulted. With width 200, -120
            // gives 120 > 100 and opens, and -60 closes. Exactly -100 matches neither branch, so
            // the row stays where it was released.
            int left = mContentView.getLeft();
            if(-left > mDeleteWidth/2){
                open(left);
            }else if(-left < mDeleteWidth/2){
                close(left);
            }
        }

        private void open(int left) {
            // Animates 0 to the delete width over 10 ms, always starting from 0. Each update
            // retargets smoothSlideViewTo to minus the value, and invalidate lets computeScroll
            // settle toward it.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0,mDeleteWidth);
            valueAnimator.setDuration(10);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                    mViewDragHelper.smoothSlideViewTo(mContentView,-animatedValue,0);
                    invalidate();
                }
            });
            valueAnimator.start();
        }

        private void close(int left) {

            // Same steps run from the delete width down to 0, ending with the content at left 0.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(mDeleteWidth,0);
            valueAnimator.setDuration(10);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                    mViewDragHelper.smoothSlideViewTo(mContentView,-animatedValue,0);
                    invalidate();
                }
            });
            valueAnimator.start();
        }

    }
}

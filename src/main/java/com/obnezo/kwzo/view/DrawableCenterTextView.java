package com.obnezo.kwzo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView that draws its text and its left or right compound drawable together in the
 * middle of the view, instead of the drawable at the edge.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawable = drawables[0] != null ? drawables[0] : drawables[2];
        if (drawable != null) {
            int drawableWidth = drawable.getBounds().width() > 0 ? drawable.getBounds().width() : drawable.getIntrinsicWidth();
            float bodyWidth = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding() + drawableWidth;
            float shift = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
            // text and drawable are laid against one side, then moved by half the room left
            int side = drawables[0] != null ? Gravity.LEFT : Gravity.RIGHT;
            if (getGravity() != (side | Gravity.CENTER_VERTICAL)) {
                setGravity(side | Gravity.CENTER_VERTICAL);
            }
            canvas.translate(side == Gravity.LEFT ? shift : -shift, 0);
        }
        super.onDraw(canvas);
    }
}

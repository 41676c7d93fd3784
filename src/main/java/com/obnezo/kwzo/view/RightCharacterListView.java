/*
 * Splits the height into 26 equal cells, draws each letter in its cell and highlights the one
 * under the finger. onTouchEvent maps the touch's y to a cell and shares the result with onDraw
 * through touched. The listener hears a letter only when the cell changes to another one inside
 * the range; lifting or cancelling clears the highlight.
 */
package com.obnezo.kwzo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index down the side of a list: A to Z drawn one under the other. Touching or
 * sliding over a letter tells the listener that letter, once each time it changes.
 */
public class RightCharacterListView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The letter under the finger, or -1. */
    private int touched = -1;

    public RightCharacterListView(Context context) {
        super(context);
    }

    public RightCharacterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightCharacterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        // Text is 80% of the smaller of the cell height and the view width.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? Color.parseColor("#6EA8FF") : Color.parseColor("#666666"));
            // The baseline sits a fifth of a cell above the cell's bottom.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With height 520, y 45 gives 45/520*26 = 2.25, so 2, "C". The cast truncates toward zero,
        // so y -10 gives -0.5 and still 0, "A"; y past the bottom gives 26 or more, which the
        // range check drops.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Comparing with touched keeps a finger resting in one cell from calling the
                // listener again.
                if (index != touched && index >= 0 && index < LETTERS.length) {
                    touched = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                // Claiming the down event keeps the moves and the up coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so the next touch on the same letter is reported again.
                touched = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}

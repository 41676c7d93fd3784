/*
 * Keeps a clear icon in the end compound-drawable slot in step with focus and text: each text
 * change, each focus change and init re-run showDelete, and a touch released over the icon's strip
 * empties the field.
 */
package com.zj.public_lib.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zj.public_lib.R;

/**
 * An EditText with a clear icon at its end while it has focus and text; a tap on the icon
 * empties it.
 */
public class EditTextWithDel extends EditText {

    private Drawable mDelete;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDelete = getResources().getDrawable(R.drawable.public_edit_delete);
        mDelete.setBounds(0, 0, mDelete.getIntrinsicWidth(), mDelete.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDelete();
            }
        });
        showDelete();
    }

    private void showDelete() {
        // Guards calls made before init has loaded the icon.
        if (mDelete == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // Only the end slot is replaced; the start, top and bottom drawables are passed back as
        // they were.
        setCompoundDrawables(drawables[0], drawables[1], show ? mDelete : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showDelete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mDelete.getBounds().width()) {
            // Emptying the text triggers afterTextChanged, which hides the icon; returning true
            // consumes the release.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * Builds its children in code when init is called: a white centred title and, depending on the
 * style, 48 dp image buttons pinned to the left edge, the right edge or both. The setters then
 * fill in the title and give a button its image and click listener, so init must come first, and a
 * button setter needs a style that created that button.
 */
package com.zj.public_lib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.public_lib.R;

/**
 * The screens' title bar: a centred title with an image button on the left, the right or both,
 * as the chosen HeaderStyle says.
 */
public class HeaderLayout extends RelativeLayout {

    public enum HeaderStyle {
        DEFAULT_TITLE, TITLE_LIFT_IMAGEBUTTON, TITLE_RIGHT_IMAGEBUTTON, TITLE_DOUBLE_IMAGEBUTTON
    }

    public interface onLeftImageButtonClickListener {
        void onClick();
    }

    public interface onRightImageButtonClickListener {
        void onClick();
    }

    private TextView mTitle;
    private ImageButton mLeftButton;
    private ImageButton mRightButton;

    public HeaderLayout(Context context) {
        super(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(HeaderStyle style) {
        // Clearing first lets init be called again without stacking a second title.
        removeAllViews();
        setBackgroundResource(R.color.public_header_bg);
        mTitle = new TextView(getContext());
        mTitle.setId(R.id.header_title);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);
        // Only the LIFT and DOUBLE styles create a left button; DEFAULT_TITLE creates none.
        if (style == HeaderStyle.TITLE_LIFT_IMAGEBUTTON || style == HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON) {
            mLeftButton = button(R.id.header_left, ALIGN_PARENT_LEFT);
        }
        if (style == HeaderStyle.TITLE_RIGHT_IMAGEBUTTON || style == HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON) {
            mRightButton = button(R.id.header_right, ALIGN_PARENT_RIGHT);
        }
    }

    private ImageButton button(int id, int rule) {
        ImageButton button = new ImageButton(getContext());
        button.setId(id);
        button.setBackgroundColor(Color.TRANSPARENT);
        // 48 dp in pixels, for example 144 at density 3; the button spans the bar's full height.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(button, params);
        return button;
    }

    public void setDefaultTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitleAndLeftImageButton(CharSequence title, int drawableId, final onLeftImageButtonClickListener listener) {
        setDefaultTitle(title);
        // mLeftButton is only set by init with a left-button style; otherwise it is null here.
        mLeftButton.setImageResource(drawableId);
        mLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves the button clickable but doing nothing.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setRightImageButton(int drawableId, final onRightImageButtonClickListener listener) {
        // Needs init with TITLE_RIGHT_IMAGEBUTTON or TITLE_DOUBLE_IMAGEBUTTON so that mRightButton
        // exists.
        mRightButton.setImageResource(drawableId);
        mRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }
}

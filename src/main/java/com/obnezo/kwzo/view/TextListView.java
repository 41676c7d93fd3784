/*
 * Renders a list of size options, one TextView per UnitBean, and reports taps through
 * OnItemClickListener. setTextWords replaces the list and rebuilds every row through initData.
 * setPadding is redirected to store the padding used on each row, so a new padding only reaches
 * rows built after it.
 */
package com.obnezo.kwzo.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnezo.kwzo.bean.UnitBean;

import java.util.ArrayList;

public class TextListView extends LinearLayout {
    private ArrayList<UnitBean> textWords = new ArrayList<>();
    private int textPaddingLeft = 5;
    private int textPaddingTop = 15;
    private int textPaddingRight = 5;
    private int textPaddingButtom = 5;

    /**
     * This constructor skips setOrientation and initData, so rows line up horizontally, the
     * LinearLayout default, unless orientation is set elsewhere.
     */
    public TextListView(Context context) {
        super(context, null);
    }

    public TextListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initData();
    }

    public TextListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface OnItemClickListener {
        void itemClick(int poi, TextView tv, UnitBean bean);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void initData() {
        // Clearing first keeps repeated calls from duplicating rows.
        removeAllViews();
        for (int i = 0; i < textWords.size(); i++) {
            final TextView text = new TextView(getContext());
            // Default padding is 5, 15, 5, 5 pixels.
            text.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingButtom);

            final int finalI = i;
            final UnitBean unitBean = textWords.get(i);
            // With both values set, e.g. wid "600" and hei "300", the row reads "600mm*300mm". If
            // either is null or empty, it shows the fixed custom label.
            if (!TextUtils.isEmpty(unitBean.getHei()) && !TextUtils.isEmpty(unitBean.getWid())){
                text.setText(unitBean.getWid() + "mm*" + unitBean.getHei() + "mm");
            }else {
                text.setText("自定义");
            }
            text.setTextColor(Color.parseColor("#555555"));
            // The size is in sp, the TextView default unit.
            text.setTextSize(18);
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.itemClick(finalI, text, unitBean);
                    }

                }
            });
            addView(text);
        }
    }

    public void setTextWords(ArrayList<UnitBean> textWords) {
        // The list is kept by reference, so later changes to it appear only after initData runs
        // again.
        this.textWords = textWords;
        initData();
    }

    // Stores the padding for the item texts instead of padding this layout
    @Override
    public void setPadding(int left, int top, int right, int buttom) {
        // Existing rows keep their old padding until the next initData.
        this.textPaddingLeft = left;
        this.textPaddingRight = right;
        this.textPaddingTop = top;
        this.textPaddingButtom = buttom;
    }
}

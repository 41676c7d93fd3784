package com.obnezo.kwzo.util;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Narrows the tabs of a TabLayout, and so its indicator, which spans each tab view.
 */
public class IndicatorUtils {

    /**
     * Gives every tab view of the layout an equal share of the width less leftDip and rightDip
     * margins. Call it once the tabs are laid out (tabLayout.post).
     */
    public static void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        // the tab strip is the layout's only child and holds one view per tab
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        if (tabStrip == null) {
            return;
        }
        int left = dip(tabLayout, leftDip);
        int right = dip(tabLayout, rightDip);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }

    private static int dip(View view, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, view.getResources().getDisplayMetrics());
    }
}

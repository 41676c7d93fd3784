/*
 * Static helpers the screens share: hiding the soft keyboard, checking a mobile number against a
 * pattern, and fitting a pull-to-refresh layout with a text header whose words follow the refresh
 * state.
 */
package com.zj.public_lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zj.public_lib.R;

import java.util.regex.Pattern;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * Small helpers shared by the screens.
 */
public class PublicUtil {

    /** The activity in front, for code with no context at hand. */
    public static Activity currentActivity;

    /** A mainland mobile number: 11 digits, 13x to 19x. */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still gives the window token the keyboard is hidden
        // from.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isMobileNO(String mobile) {
        // matches() needs the whole string to fit, so spaces or a country prefix fail; null gives
        // false.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** Gives a pull-to-refresh layout its header: a line telling the refresh's state. */
    public static void setHeadView(Context context, PtrClassicFrameLayout frame) {
        final TextView header = new TextView(context);
        // 15 dp in pixels: at density 2 that is 30 pixels above and below.
        int padding = (int) (15 * PixelUtil.getMyScale(context));
        header.setPadding(0, padding, 0, padding);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        header.setText(R.string.public_ptr_pull_down);
        frame.setHeaderView(header);
        // The handler only changes the header's words: the pull-down text until the pull passes
        // the threshold, the release text past it, then the refreshing and complete texts as the
        // layout reports them.
        frame.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean overThreshold) {
                header.setText(overThreshold ? R.string.public_ptr_release : R.string.public_ptr_pull_down);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                header.setText(R.string.public_ptr_refreshing);
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                header.setText(R.string.public_ptr_complete);
            }
        });
    }
}

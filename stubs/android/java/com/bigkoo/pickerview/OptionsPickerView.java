// Stand-in for the options-picker library (served by no registry), with the members the app calls.
// It shows the app's layout (setLayoutRes) in a dialog at the bottom of the screen and puts a
// wheel of the items (a NumberPicker) into the layout's view @id/optionspicker (a ViewGroup; the
// wheel goes under the layout when it has none). returnData hands the wheel's current index to
// the select listener; the custom layout wires its own buttons through CustomListener.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.obnezo.kwzo.R;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener selectListener;
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.selectListener = listener;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        /** The title belongs to the library's own layout; an app layout shows its own. */
        public Builder setTitleText(String title) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final OnOptionsSelectListener selectListener;
    private final Dialog dialog;
    private final NumberPicker wheel;

    private OptionsPickerView(Builder builder) {
        selectListener = builder.selectListener;
        Context context = builder.context;
        View layout = LayoutInflater.from(context).inflate(builder.layoutRes, null);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        View content = layout;
        View container = layout.findViewById(R.id.optionspicker);
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(wheel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(layout);
            column.addView(wheel);
            content = column;
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(layout);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The items shown on the wheel, by their toString; the first is selected. */
    public void setPicker(List<T> items) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onDismiss(OptionsPickerView.this);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the wheel's current index to the select listener; the picker stays open. */
    public void returnData(View v) {
        if (selectListener != null) {
            selectListener.onOptionsSelect(wheel.getValue(), 0, 0, v);
        }
    }
}

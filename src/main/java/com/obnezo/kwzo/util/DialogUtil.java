/*
 * Builds a notice dialog from dialog_public_notice with a message, a confirm button and a close
 * image. Each control dismisses the dialog and then calls its DialogBack method. The window is
 * sized relative to the display. showCallDialog reuses it so that confirming opens the dialer for
 * a given number.
 */
package com.obnezo.kwzo.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnezo.kwzo.R;

public class DialogUtil {
    //弹窗各种提示
    public static void showPublicDialog(final Activity context,String message,boolean iscancel,final DialogBack back) {
        // A null activity shows nothing, and neither callback ever runs.
        if (context != null) {
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_public_notice, null);
            final Dialog showdialog = new Dialog(context, R.style.DefaultDialog);
            showdialog.setContentView(layout);
            Button dialog_yes_bt = (Button) layout.findViewById(R.id.dialog_yes_bt);
            ImageView dialog_no_iv = (ImageView) layout.findViewById(R.id.dialog_no_iv);
            TextView dialog_message_tv = (TextView) layout.findViewById(R.id.dialog_message_tv);
            dialog_message_tv.setText(message);
            dialog_yes_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the callback, so a callback that starts an
                    // activity runs with the dialog already closing.
                    showdialog.dismiss();
                    back.clickOK();
                }
            });
            dialog_no_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showdialog.dismiss();
                    back.clickNO();
                }
            });
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = showdialog.getWindow().getAttributes();
            // Integer division happens before the multiplication: a 1920-pixel-high display gives
            // 1920/128 = 15, times 36 = 540; a 1080-pixel-wide one gives 1080/6 = 180, times 5 =
            // 900.
            lp.height = display.getHeight() / 128 * 36;
            lp.width = display.getWidth() / 6 * 5;
            showdialog.getWindow().setAttributes(lp);
            // Closing by an outside touch, when allowed, calls neither clickOK nor clickNO.
            showdialog.setCanceledOnTouchOutside(iscancel);
            showdialog.show();
        }
    }

    /**
     * 接口回调
     */
    public interface DialogBack {
        void clickOK();
        void clickNO();
    }
    //电话号码拨打弹窗
    public static void showCallDialog(final Activity context,String message,final String phone ) {
        showPublicDialog(context,message,true, new DialogBack() {
            @Override
            public void clickOK() {
                Uri data = Uri.parse("tel:" + phone);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                context.startActivity(new Intent(Intent.ACTION_DIAL, data));
            }

            @Override
            public void clickNO() {

            }
        });
    }

}

/*
 * Shows one person as an avatar with a name label, colored by role, plus an optional delete icon
 * that reports back through a callback. The data constructor inflates the layout and loads the
 * picture scaled to 48 times MyApplication.sScale pixels. It then styles the label and the
 * avatar's round background through setType and wires the delete icon. The callback field is read
 * only when the icon is tapped, so setDeleteCallBack may be called after construction.
 */
package com.obnezo.kwzo.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.PersonInfoBean;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.view.RoundColorView;

public class PersonInfoView extends LinearLayout {
    public PersonInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PersonInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonInfoView(Context context) {
        this(context, null);
    }

    public PersonInfoView(final Activity context, final PersonInfoBean info, final int position, boolean isDelete) {
        super(context);
        View myview = LayoutInflater.from(context).inflate(R.layout.layout_personinfo_view, null);
        ImageView head_iv = (ImageView) myview.findViewById(R.id.head_iv);
        RoundColorView head_round_bg_iv = (RoundColorView) myview.findViewById(R.id.head_round_bg_iv);
        ImageView delete_iv = (ImageView) myview.findViewById(R.id.delete_iv);
        // The target size is truncated to an int, e.g. an sScale of 1.5 gives 72 by 72 pixels.
        ImageLoader.displayByZoom(context, info.getPictureUrl(), head_iv, (int) (48 * MyApplication.sScale), (int) (48 * MyApplication.sScale));
        TextView type_tv = (TextView) myview.findViewById(R.id.type_tv);
        // The role is passed as both type and typeID, but only typeID decides the colors. The
        // label text is the nickname, not the role.
        setType(info.getRole(), info.getRole(), type_tv, head_round_bg_iv,info.getNickName());
        addView(myview);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // GONE rather than INVISIBLE means a hidden delete icon also takes no space in the layout.
        if (isDelete) {
            delete_iv.setVisibility(View.VISIBLE);
            delete_iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a callback is set do nothing.
                    if (callBack != null) {
                        // Reports the position given at construction, which stays fixed even if
                        // the caller's list later shifts.
                        callBack.deleteCallBack(position, info.getUserId());
                    }
                }
            });
        } else {
            delete_iv.setVisibility(GONE);
        }
    }

    /**
     * Picks one color from typeID: null or empty gives orange, "worker" gives blue, "proprietor"
     * gives green, and anything else gives purple. The color is applied to the label text and the
     * round background, and a matching box drawable is used as the label background. The empty
     * check comes first, so a null typeID never reaches equals. The type parameter is not read.
     * setBackground needs API 16, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setType(String type, String typeID, TextView type_tv, RoundColorView head_round_bg_iv,String name) {
        type_tv.setText(name);
        if (TextUtils.isEmpty(typeID)) {
            type_tv.setTextColor(Color.parseColor("#FF6600"));
            head_round_bg_iv.setColor("#FF6600");
            type_tv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_box_orange));
        } else if (typeID.equals("worker")) {
            type_tv.setTextColor(Color.parseColor("#2A90BE"));
            type_tv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_box_blue));
            head_round_bg_iv.setColor("#2A90BE");
        } else if (typeID.equals("proprietor")) {
            type_tv.setTextColor(Color.parseColor("#8ec654"));
            head_round_bg_iv.setColor("#8ec654");
            type_tv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_box_smallgreen));
        } else {
            type_tv.setTextColor(Color.parseColor("#A155A0"));
            head_round_bg_iv.setColor("#A155A0");
            type_tv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_box_purple));
        }
    }

    /**
     * Public, so it can also be assigned directly instead of through setDeleteCallBack.
     */
    public DeleteCallBack callBack;

    public interface DeleteCallBack {
        public void deleteCallBack(int poi, String id);
    }

    public void setDeleteCallBack(DeleteCallBack callBack) {
        this.callBack = callBack;
    }

}

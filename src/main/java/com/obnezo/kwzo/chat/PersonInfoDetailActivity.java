/*
 * Shows a person's card, with avatar, name, role and a background picture, plus buttons to call
 * the person or open a one-to-one chat. initView requires a userID extra and closes the screen
 * without one. Otherwise it requests that member's record from the server. A successful reply
 * overwrites the phone number and chat id and fills the card. On the failures the callback
 * handles, the card shows the avatar, name and role the caller passed in, and the buttons keep the
 * phone and chat id from the extras.
 */
package com.obnezo.kwzo.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseConstant;
import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.util.DialogUtil;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.view.CircleImageView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoDetailActivity extends BaseActivity {

    @InjectView(R.id.person_head_iv)
    CircleImageView person_head_iv;
    @InjectView(R.id.person_call1_ll)
    LinearLayout person_call_ll;
    @InjectView(R.id.person_chat_ll)
    LinearLayout person_chat_ll;
    @InjectView(R.id.person_name_tv)
    TextView person_name_tv;
    @InjectView(R.id.person_role_tv)
    TextView person_role_tv;
    @InjectView(R.id.ll_bg)
    LinearLayout mLlBg;
    @InjectView(R.id.iv_bg)
    ImageView mIvBg;
    //参数
    private String mHead_url;
    private String mName;
    private String mRole;
    private String mUserID;
    private String mEaseMobUserID;
    private String mPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personinfodetail;
    }

    @Override
    protected void initView() {
        initTopBarForLeft("名片");

        Intent intent = getIntent();
        //服务器用的
        mUserID = intent.getStringExtra("userID");
        //其他页面传过来的
        mHead_url = intent.getStringExtra("head_url");
        mName = intent.getStringExtra("name");
        mRole = intent.getStringExtra("role");
        mPhone = intent.getStringExtra("phone");

        mEaseMobUserID = intent.getStringExtra("chat");

        if (TextUtils.isEmpty(mUserID)) {
            finish();
        } else {
            // The listeners are set after the request starts, but they read mPhone and
            // mEaseMobUserID at tap time, so they use whatever the latest reply has written.
            requestData(mUserID);

            person_call_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no phone number, tapping does nothing.
                    if (!TextUtils.isEmpty(mPhone)) {
                        // A number of at least 11 characters is shown dashed, e.g. "12345678901"
                        // as "123－4567－8901"; a shorter one is shown as it is.
                        String shown = mPhone;
                        if (mPhone.length() >= 11) {
                            String s1 = mPhone.substring(0, 3);
                            String s2 = mPhone.substring(3, 7);
                            String s3 = mPhone.substring(7, 11);
                            shown = s1 + "－" + s2 + "－" + s3;
                        }
                        DialogUtil.showCallDialog(PersonInfoDetailActivity.this, shown, mPhone);
                    }
                }
            });

            person_chat_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping chat with one's own chat id shows a toast, an empty chat id does
                    // nothing, and any other id opens ChatActivity for a single chat.
                    String currentUser = EMClient.getInstance().getCurrentUser();
                    if (currentUser.equals(mEaseMobUserID)) {
                        showToast("不能跟自己聊天");
                    } else {
                        if (!TextUtils.isEmpty(mEaseMobUserID))
                            ChatActivity.startActivity(PersonInfoDetailActivity.this, mEaseMobUserID, EaseConstant.CHATTYPE_SINGLE, "", "");
                    }
                }
            });

        }
    }

    private void requestData(String userID) {

        // Error, no network, an unsuccessful reply, missing data and unparsable JSON all end in
        // showCallersValues, so the card falls back to the caller's values instead of staying
        // blank.
        Okhttp.get(false, UrlConstant.BASE_URL + "api/Tenant/Members/" + userID, null, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showToast(state);
                showCallersValues();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json != null) {
                        boolean successed = response_json.optBoolean("successed");
                        JSONObject data_json = response_json.optJSONObject("data");
                        // Both a true 'successed' flag and a 'data' object are required. For
                        // example, a success reply without data is handled like a failure: its
                        // message is toasted and the caller's values are shown.
                        if (successed && data_json != null) {

                            String avatarUrl = data_json.optString("avatarUrl");//头像url
                            // optString yields an empty string for a missing key. A reply without
                            // easeMobUserName or mobile therefore leaves the chat or call button
                            // doing nothing on tap.
                            mEaseMobUserID = data_json.optString("easeMobUserName");//环信用户名
                            mPhone = data_json.optString("mobile");
                            String nickName = data_json.optString("nickName");//用户昵称
                            String pictureUrl = data_json.optString("pictureUrl");//名片图片
                            data_json.optString("priceSquareMeter");
                            String role = data_json.optString("role");//角色
                            data_json.optString("roleId");//角色ID
                            data_json.optString("star");//评价星级
                            data_json.optString("teamNumber");
                            data_json.optString("workExperience");//工作经验

                            // Sizes scale with MyApplication.sScale. At a scale of 2.0, the avatar
                            // is requested at 100 by 100 pixels and the background at full screen
                            // width by 400 pixels.
                            ImageLoader.displayByZoom(PersonInfoDetailActivity.this, avatarUrl, person_head_iv, (int) (50 * MyApplication.sScale), (int) (50 * MyApplication.sScale));
                            // Without a card picture, the bundled default background is shown.
                            if (TextUtils.isEmpty(pictureUrl)) {
                                mIvBg.setImageResource(R.drawable.bg_personinfodetail);
                            } else {
                                ImageLoader.displayByZoom(PersonInfoDetailActivity.this, pictureUrl, mIvBg, MyApplication.sWidthPix, (int) (200 * MyApplication.sScale));
                            }
                            person_name_tv.setText(nickName);
                            person_role_tv.setText(role);
                        } else {
                            showToast(response_json.optString("message"));

                            showCallersValues();
                        }
                    } else {
                        showCallersValues();

                        showToast("网络异常");
                    }
                } catch (JSONException e) {

                    showCallersValues();
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showToast(state);
                showCallersValues();
            }
        });
    }

    /** Fills the card with the avatar, name and role that the caller passed in. */
    private void showCallersValues() {
        // Called only from requestData's failure paths. After the userID-only startActivity
        // overload these extras are null, so the name and role views end up empty.
        ImageLoader.displayByZoom(this, mHead_url, person_head_iv, (int) (50 * MyApplication.sScale), (int) (50 * MyApplication.sScale));
        person_name_tv.setText(mName);
        person_role_tv.setText(mRole);
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    /**
     * Full entry point: it passes the caller's display values as fallbacks, plus the phone and
     * chat id for the two buttons. userID must be non-empty or the screen closes at once.
     */
    public static void startActivity(Context context, String userID, String head_url, String name, String role, String phone, String chat) {
        context.startActivity(new Intent(context, PersonInfoDetailActivity.class)
                .putExtra("userID", userID)
                .putExtra("head_url", head_url)
                .putExtra("name", name)
                .putExtra("phone", phone)
                .putExtra("chat", chat)
                .putExtra("role", role));
    }

    /**
     * Only the userID is passed, so the call and chat buttons depend entirely on the server reply.
     */
    public static void startActivity(Context context, String userID) {
        context.startActivity(new Intent(context, PersonInfoDetailActivity.class)
                .putExtra("userID", userID));
    }

}

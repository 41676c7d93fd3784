/*
 * Shows a profile tab with the user's avatar, name and phone, plus entries that open account,
 * tool, help, update and contact actions. initView sets up a header with a settings button and
 * fills the user views once. initData registers with EventBus and calls setUserInfo, which also
 * reruns on LoginEvent and MyInfoEvent. Entries that need an account send logged-out users to the
 * login screen. The subscribe and contact entries first refresh data through SystemUtil and branch
 * on the result tag.
 */
package com.obnezo.kwzo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.activity.AboutUsActivity;
import com.obnezo.kwzo.activity.CalculateChooseActivity;
import com.obnezo.kwzo.activity.FeedBackActivity;
import com.obnezo.kwzo.activity.HelpActivity;
import com.obnezo.kwzo.activity.LoginActivity;
import com.obnezo.kwzo.activity.MyCollectionActivity;
import com.obnezo.kwzo.activity.MyInfoActivity;
import com.obnezo.kwzo.activity.SettingActivity;
import com.obnezo.kwzo.activity.SubscribeDetailActivity;
import com.obnezo.kwzo.activity.SubscribeSendActivity;
import com.obnezo.kwzo.bean.ConfigBean;
import com.obnezo.kwzo.bean.UserBean;
import com.obnezo.kwzo.util.DialogUtil;
import com.obnezo.kwzo.util.Event.LoginEvent;
import com.obnezo.kwzo.util.Event.MyInfoEvent;
import com.obnezo.kwzo.util.SystemUtil;
import com.obnezo.kwzo.util.UpdataUtil;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.view.CircleImageView;
import com.zj.public_lib.view.HeaderLayout;

import de.greenrobot.event.EventBus;

public class Tab04Fragment extends BaseFragment {
    @InjectView(R.id.tv_name)
    TextView tv_name;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.iv_head)
    CircleImageView iv_head;

    public static Tab04Fragment newInstance() {
        Tab04Fragment fragment = new Tab04Fragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab04;
    }


    @Override
    protected void initView(View view) {
        // mHeaderLayout and layoutView come from BaseFragment; the layout must contain
        // common_actionbar for this cast to succeed.
        mHeaderLayout = (HeaderLayout) layoutView
                .findViewById(R.id.common_actionbar);
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        mHeaderLayout.setTitleAndLeftImageButton("",R.drawable.setting,
                new HeaderLayout.onLeftImageButtonClickListener() {

                    @Override
                    public void onClick() {
                        SettingActivity.startActivity(getContext());
                    }
                });

        // This fill shows the mobile number without the 电话: prefix and skips the empty-avatar
        // check that setUserInfo applies.
        UserBean userInfo = MyApplication.getInstance().getUserInfo();
        if(userInfo!=null){
            tv_name.setText(userInfo.getUserName());
            tv_phone.setText(userInfo.getMobile());
            ImageLoader.display(getContext(),userInfo.getAvatarUrl(),iv_head);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registering lets EventBus find the onEventMainThread methods by that name and call them
        // on the main thread, where touching views is allowed.
        EventBus.getDefault().register(this);
        setUserInfo();
    }

    /**
     * When logged in, it loads the stored avatar unless that is empty or the text "null", then
     * shows the name and the 电话:-prefixed mobile. When logged out, it puts the default icon back
     * and blanks both texts.
     */
    public void setUserInfo(){
        Logutil.e("tab4+seruserinfo");
        if (MyApplication.getInstance().isLogin()) {
            UserBean userInfo = MyApplication.getInstance().getUserInfo();
            // An avatar value of "null" or "" falls through to the bundled user_icon.
            if (!TextUtils.isEmpty(userInfo.getAvatarUrl()) && !userInfo.getAvatarUrl().equals("null")) {
                ImageLoader.display(getContext(), userInfo.getAvatarUrl(), iv_head);
            } else {
                iv_head.setImageResource(R.drawable.user_icon);
            }
            tv_name.setText(userInfo.getUserName());
            tv_phone.setText("电话:"+ userInfo.getMobile());
        }else{
            iv_head.setImageResource(R.drawable.user_icon);
            tv_name.setText("");
            tv_phone.setText("");
        }
    }

    /**
     * Both events only trigger a reread of the stored user data; their payloads are not used.
     */
    public void onEventMainThread(LoginEvent event) {
        Logutil.e("loginEvent");
        setUserInfo();
    }

    public void onEventMainThread(MyInfoEvent event) {
        Logutil.e("MyinfoEvent");
        setUserInfo();
    }

    /**
     * Opens the profile when logged in and the login screen otherwise; myCollectClick applies the
     * same gate.
     */
    @OnClick(R.id.ll_myinfo)
    public void myinfoClick() {
        if (MyApplication.getInstance().isLogin()) {
            MyInfoActivity.startActivity(myActivity);
        } else {
            LoginActivity.startActivity(myActivity);
        }
    }

    @OnClick(R.id.iv_mycollect)
    public void myCollectClick() {
        if (MyApplication.getInstance().isLogin()) {
            MyCollectionActivity.startActivity(myActivity);
        } else {
            LoginActivity.startActivity(myActivity);
        }
    }

    @OnClick(R.id.iv_caculator)
    public void caculatorClick() {
        CalculateChooseActivity.startActivity(myActivity);
    }

    @OnClick(R.id.iv_subscribe)
    public void subscribe() {
        // Refreshes the user info from the server before choosing, so the flags read below reflect
        // that refresh. Only tag 1 reads them; any other tag shows 网络异常.
        if (MyApplication.getInstance().isLogin()) {
            showProgressBar(true);
            SystemUtil.upDateMyInfo(new SystemUtil.OnFinishListener() {
                @Override
                public void finish(int tag) {
                    showProgressBar(false);
                    if (tag == 1) {
                        UserBean userInfo = MyApplication.getInstance().getUserInfo();
                        boolean hasOrder = userInfo.isHasOrder();
                        boolean hasProject = userInfo.isHasProject();
                        // Either project or order leads to the detail page, and otherwise a
                        // reservation does too; only when all three are false does the send page
                        // open. For example, hasProject false, hasOrder false and hasReservation
                        // true gives SubscribeDetailActivity.
                        boolean hasReservation = userInfo.isHasReservation();

                        // hasReservation 是否有预约
                        // HasProject 是否有项目
                        // HasOrder 订单是否存在
                        // 三个都为空的时候就要求用户去预定
                        // 接口中有一个不为空的时候， 就要直接跳订阅详细页面
                        if (hasProject | hasOrder) {
                            // 启动定阅详细页面
                            SubscribeDetailActivity.startActivity(myActivity);
                        } else if (hasReservation) {
                            // 启动定阅详细页面
                            SubscribeDetailActivity.startActivity(myActivity);
                        } else {
                            // 启动用户发送定阅的页面
                            SubscribeSendActivity.startActivity(myActivity);
                        }
                    } else {
                        showToast("网络异常");
                    }
                }
            });
        } else {
            LoginActivity.startActivity(myActivity);
        }
    }

    @OnClick(R.id.tv_helpcenter)
    public void helpCenterClick() {
        HelpActivity.startActivity(myActivity);
    }

    @OnClick(R.id.rl_about)
    public void aboutus() {
        AboutUsActivity.startActivity(getContext());
    }

    @OnClick(R.id.rl_feedback)
    public void feedback() {
        FeedBackActivity.startActivity(getContext());
    }

    @OnClick(R.id.rl_update)
    public void update() {
        // This callback only acts when no update is needed, showing the up-to-date toast; for true
        // it does nothing.
        UpdataUtil.checkUpdata(myActivity, new UpdataUtil.OnBackListener() {
            @Override
            public void backListener(boolean isNeedUpdata) {
                if (!isNeedUpdata) {
                    showToast("当前已是最新版本");
                }
            }
        });
    }

    @OnClick(R.id.rl_contact)
    public void phone() {
        // Uses the cached config when present. Otherwise it fetches the config, rereads the cache
        // on tag 1, and shows the call dialog only if the config is now non-null.
        final ConfigBean configBean = MyApplication.getInstance().getConfigBean();
        if(configBean == null){
            SystemUtil.upDateConfig(new SystemUtil.OnFinishListener() {
                @Override
                public void finish(int tag) {
                    if(tag == 1){
                        ConfigBean configBean = MyApplication.getInstance().getConfigBean();
                        if(configBean!=null) {
                            DialogUtil.showCallDialog(myActivity, "拨打客服?", configBean.getKeFuPhone());
                        }
                    }else{
                        showToast("网络异常");
                    }
                }
            });
        }else{
            DialogUtil.showCallDialog(myActivity, "拨打客服?", configBean.getKeFuPhone());
        }
    }
}

/*
 * Lets the signed-in user view and edit their nickname and avatar. setPersonalInfo fills the form
 * from the user held by MyApplication and closes the screen when there is none. Tapping the avatar
 * row checks storage and camera permissions, then opens an image picker; each picked file is
 * compressed when possible and uploaded, and a successful upload stores the returned picture id
 * and URL and shows the image. Saving sends nickName and pictureId with a PUT. On success, the
 * same values are written to the chat profile and the cached user, a MyInfoEvent is posted and the
 * form is refilled.
 */
package com.obnezo.kwzo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.UserBean;
import com.obnezo.kwzo.chat.help.DemoHelper;
import com.obnezo.kwzo.util.BitmapZip;
import com.obnezo.kwzo.util.Event.MyInfoEvent;
import com.obnezo.kwzo.util.FileUtils;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.obnezo.kwzo.util.multi_image_selector.MultiImageSelectorActivity;
import com.zj.public_lib.permission.AfterPermissionGranted;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.view.CircleImageView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的信息
 */
public class MyInfoActivity extends BaseActivity {

    @InjectView(R.id.et_name)
    EditText et_name;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;

    @InjectView(R.id.iv_head)
    CircleImageView iv_head;
    @InjectView(R.id.ll_head)
    LinearLayout ll_head;
    /**
     * Request code passed to the picker and checked again in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;//选择图片之后的回调
    /**
     * The last picker result is sent back as default_list on the next open, so the previous choice
     * is preselected.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    private String name;
    /**
     * Loaded from the cached user, replaced by each successful upload, and sent as pictureId on
     * save.
     */
    private String avatarId;
    private String avatarUrl;

    public static final int MIN_CLICK_DELAY_TIME = 1000;//修改按钮点击 防连击
    /**
     * Starts at 0, so the first save always passes the 1000 ms check.
     */
    private long lastClickTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getResources().getString(R.string.title_myinfo));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPersonalInfo();
    }


    public void setPersonalInfo() {
        Logutil.e("serPersonInfo");
        UserBean userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            avatarId = userInfo.getAvatarId();
            name = userInfo.getUserName();
            et_name.setText(name);

            avatarUrl = userInfo.getAvatarUrl();
            tv_phone.setText(userInfo.getMobile());
            // An avatar URL that is empty or the literal text "null" falls back to the default
            // icon.
            if (!TextUtils.isEmpty(userInfo.getAvatarUrl()) && !userInfo.getAvatarUrl().equals("null")) {
                ImageLoader.display(this, userInfo.getAvatarUrl(), iv_head);
            } else {
                iv_head.setImageResource(R.drawable.user_icon);
            }
        } else {
            // Without a cached user there is nothing to edit, so the screen closes.
            finish();
        }

    }

    @OnClick(R.id.ll_head)
    public void changeHead() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (PermissionUtils.hasPermissions(this, perms)) {
            startPickPicActivity();
        } else {
            // The request code 10 is the same number given in @AfterPermissionGranted on
            // startPickPicActivity.
            PermissionUtils.requestPermissions(this, "需要拍照和相册权限", 10, perms);
        }
    }

    @OnClick(R.id.bt_save)
    public void saveClick() {
        changeInfo();
    }

    private void changeInfo() {
        name = et_name.getText().toString().trim();
        // Validation runs before the time check, so a rejected tap does not move lastClickTime.
        if (TextUtils.isEmpty(name)) {
            showToast("昵称不能为空");
        } else if (TextUtils.isEmpty(avatarId)) {
            showToast("需传头像信息");
        } else {
            Map<String, String> param = new HashMap<>();
            if (!TextUtils.isEmpty(avatarId)) {
                param.put("pictureId", avatarId);
            }
            param.put("nickName", name);

            // A tap within 1000 ms of the previous one is dropped but still updates lastClickTime.
            // For example, taps at T, T+800 and T+1600 send only the first request, because each
            // later tap is 800 ms after the one before.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
            } else {
                lastClickTime = currentTime;

                showProgressBar(true);
                Okhttp.put(UrlConstant.MODIFICATION_URL, param, new Okhttp.CallBac() {

                    @Override
                    public void onError(Call call, Exception e, String state, int id) {
                        showToast(state);
                        hideProgressBar();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgressBar();
                        try {
                            JSONObject json_response = new JSONObject(response);
                            if (json_response.optBoolean("successed")) {
                                showToast("修改成功");
                                // The cached user is updated only after the server accepts the
                                // change; until then a new upload changes only avatarId, avatarUrl
                                // and the image shown.
                                UserBean userInfo = MyApplication.getInstance().getUserInfo();
                                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(name);
                                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(avatarUrl);
                                userInfo.setAvatarUrl(avatarUrl);
                                userInfo.setUserName(name);
                                userInfo.setAvatarId(avatarId);
                                MyApplication.getInstance().setUserInfo(userInfo);
                                EventBus.getDefault().post(new MyInfoEvent());
                                // Refills the form from the user just stored, so the trimmed name
                                // shows in the field.
                                setPersonalInfo();
                            } else {
                                showToast(json_response.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNoNetwork(String state) {
                        hideProgressBar();
                    }
                });
            }
        }
    }

    @AfterPermissionGranted(10)
    public void startPickPicActivity() {
        // Asks the picker for at most one image, with the camera option shown.
        int selectedMode = 1;
        boolean showCamera = true;
        int maxNum = 1;
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", showCamera);
        // 最大可选择图片数量
        intent.putExtra("max_select_count", maxNum);
        // 选择模式
        intent.putExtra("select_count_mode", selectedMode);
        // 默认选择图片,回填选项
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result data is read only when both the request code and RESULT_OK match.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // 获取选择器返回的数据
            mSelectPath = data.getStringArrayListExtra("select_result");

            // Each returned path starts its own upload, and each success overwrites avatarId and
            // avatarUrl, so the last response to arrive wins.
            for (int i = 0; i < mSelectPath.size(); i++) {
                postFile(new File(mSelectPath.get(i)));
            }
        }
    }

    private void postFile(File file) {
        // 压缩图片，压缩结果不存在时上传原图
        String pic_path = file.getPath();
        String imageName = file.getName();
        // The compressed copy is written under the SD card path with the original file name.
        String targetPath = FileUtils.getSDCardPath() + imageName;
        String compressImage = BitmapZip.compressImage(pic_path, targetPath, 90);
        File mCompressFile = new File(compressImage);
        File compressFile;
        if (mCompressFile.exists()) {
            compressFile = mCompressFile;
        } else {
            compressFile = file;
        }
        showProgressBar(true);
        Okhttp.postFile(UrlConstant.UPDATA_FILE, compressFile, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showToast(state);
                showProgressBar(false);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        boolean successed = jsonObject.optBoolean("successed");
                        JSONObject dataJson = jsonObject.optJSONObject("data");

                        // Only a response with successed set and a data object replaces the id and
                        // URL; otherwise the previous avatar values stay.
                        if (successed && dataJson != null) {
                            avatarId = dataJson.optString("pictureId");
                            avatarUrl = dataJson.optString("pictureUrl");
                            Logutil.e("avatarId=" + avatarId);
                            Logutil.e("avatarUrl=" + avatarUrl);
                            ImageLoader.display(MyInfoActivity.this, avatarUrl, iv_head);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showToast(state);
                showProgressBar(false);
            }
        });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyInfoActivity.class);
        context.startActivity(intent);
    }
}

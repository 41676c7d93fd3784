/*
 * Screen for reporting an offline bank remittance: the user enters an account name and a card
 * account, picks one voucher picture, and confirms the submission. Tapping the evidence image
 * checks storage and camera permissions and then opens the image selector. The chosen file is
 * compressed and uploaded, and the returned pictureId is kept in avatarId. lineOffCommitClick
 * checks both fields and that an upload has succeeded, asks for confirmation, and then getPayInfo
 * posts name, cardNo and a one-item pictureIds array. On success a PayEvent(true) goes out on
 * EventBus and the screen closes after one second.
 */
package com.obnezo.kwzo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.util.BitmapZip;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.DialogUtil;
import com.obnezo.kwzo.util.Event.PayEvent;
import com.obnezo.kwzo.util.FileUtils;
import com.obnezo.kwzo.util.HandlerUtil;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.obnezo.kwzo.util.multi_image_selector.MultiImageSelectorActivity;
import com.zj.public_lib.permission.AfterPermissionGranted;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.utils.Logutil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayDetailActivity extends BaseActivity {

    /**
     * Tag value that shows the offline-remittance panel; startActivity(context, LINE_OFF) opens
     * the screen in this mode.
     */
    public static final String LINE_OFF = "LINE_OFF";//线下汇款

    /**
     * Mode taken from the "tag" extra, read once in initView.
     */
    private String tag;

    @InjectView(R.id.ll_lineoff)
    LinearLayout ll_lineoff;

    @InjectView(R.id.iv_evidence)
    ImageView iv_evidence;

    @InjectView(R.id.et_bankcard_acount)
    EditText et_bankcard_acount;//银行卡账号

    @InjectView(R.id.et_acount_name)
    EditText et_acount_name;//账户名称

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paydetail;
    }

    @Override
    protected void initView() {

        tag = getIntent().getStringExtra("tag");

        // With no tag the screen has nothing to show, so it closes at once and the rest of
        // initView is skipped.
        if (TextUtils.isEmpty(tag)) {
            finish();
            return;
        }

        // Any other non-empty tag keeps the screen open but sets no title and leaves the panel at
        // its layout visibility.
        if (LINE_OFF.equals(tag)) {
            initTopBarForLeft("线下汇款");
            ll_lineoff.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies a fixed string to the system clipboard and confirms with a toast. The injector wires
     * neither this method nor lineOffCommitClick; their single View parameter is the signature a
     * layout android:onClick attribute calls.
     */
    public void copyClick(View view) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText("10000000000000");
        showToast("已复制");
    }

    /**
     * Checks run in order: account name, then card account, then that an upload has set avatarId.
     * The first failed check shows its toast and stops. Both inputs are trimmed, so input made
     * only of whitespace counts as empty.
     */
    public void lineOffCommitClick(View view) {

        // Declared final so that the dialog callback below can read them.
        final String acount_name = et_acount_name.getText().toString().trim();
        final String bankcard_acount = et_bankcard_acount.getText().toString().trim();

        if (TextUtils.isEmpty(acount_name)) {
            showToast("账户名称未填写");
            return;
        }
        if (TextUtils.isEmpty(bankcard_acount)) {
            showToast("账户未填写");
            return;
        }
        if (TextUtils.isEmpty(avatarId)) {
            showToast("未上传凭证");
            return;
        }
        // Only clickOK submits; clickNO does nothing and leaves the typed values in place.
        DialogUtil.showPublicDialog(this, "已线下打款?", true, new DialogUtil.DialogBack() {
            @Override
            public void clickOK() {
                getPayInfo(acount_name, bankcard_acount, avatarId);
            }

            @Override
            public void clickNO() {

            }
        });
    }

    /**
     * Builds the report and posts it. For example, name "A", cardNo "123" and pictureId "p1"
     * become name "A", cardNo "123" and pictureIds ["p1"]. The progress bar shown here is hidden
     * again first thing in each of the three callbacks.
     */
    public void getPayInfo(String name, String cardNo, String pictureId) {

        showProgressBar(true);

        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("cardNo", cardNo);
            JSONArray pictureIds = new JSONArray();
            pictureIds.put(pictureId);
            json.put("pictureIds", pictureIds);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Okhttp.postJSON(true, UrlConstant.GET_PAY_INFO_URL, json, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showProgressBar(false);
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    JSONObject data_json = response_json.optJSONObject("data");
                    // Success needs both successed=true and a data object. Otherwise the server
                    // "message" is shown, or an empty toast if it is absent. An unparseable reply
                    // shows the server-error toast and the screen stays open.
                    if (response_json.optBoolean("successed") && (data_json != null)) {
                        showToast("提交成功,后台审核中");
                        // Subscribers on the default EventBus are told of the submission, with
                        // true in the event, before the screen closes.
                        EventBus.getDefault().post(new PayEvent(true));
                        // The screen stays up for 1000 ms after the success toast and then
                        // finishes.
                        HandlerUtil.getInstance(PayDetailActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String state) {
                showProgressBar(false);
                showToast(state);
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @OnClick({R.id.iv_evidence})
    public void getEvidence() {  //uploadpic
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (PermissionUtils.hasPermissions(this, perms)) {
            startPickPicActivity();
        } else {
            PermissionUtils.requestPermissions(this, "需要拍照和相册权限", 10, perms);
        }
    }

    /**
     * 已选图片路径
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_IMAGE = 2;

    /**
     * Opens the picker with the camera option, selection mode 1 and at most one image. Earlier
     * picks are passed as default_list only when there are any.
     */
    @AfterPermissionGranted(10)
    public void startPickPicActivity() {
        // 启动MultiImageSelectorActivity
        boolean showCamera = true;
        int selectedMode = 1;
        int maxNum = 1;
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", showCamera);
        // 最大图片选择数量
        intent.putExtra("max_select_count", maxNum);
        // 设置选择模式
        intent.putExtra("select_count_mode", selectedMode);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored, so mSelectPath and avatarId keep
        // their old values.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            // The returned list replaces the previous selection, and each path in it is uploaded;
            // with maxNum 1 that is a single file.
            mSelectPath = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < mSelectPath.size(); i++) {
                File file = new File(mSelectPath.get(i));
                postFile(file);
            }
        }
    }

    /**
     * 上传文件
     */
    private void postFile(File file) {
        // The picture is first compressed by BitmapZip (argument 90) into a file of the same name
        // under FileUtils.getSDCardPath(). If that file does not exist afterwards, the original
        // file is uploaded instead.
        String pic_path = file.getPath();
        // The directory and the name are joined with no separator, so getSDCardPath must return a
        // path ending in one.
        String targetPath = FileUtils.getSDCardPath() + file.getName();
        String targetPic = BitmapZip.compressImage(pic_path, targetPath, 90);
        File temp = new File(targetPic);
        if (temp.exists()) {
            file = temp;
        }
        showProgressBar(true);
        Okhttp.postFile(UrlConstant.UPDATA_FILE, file, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showToast(state);
                showProgressBar(false);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject != null) {
                        boolean successed = jsonObject.optBoolean("successed");
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        // Only a reply with successed true and a data object updates avatarId and
                        // avatarUrl and shows the picture in the evidence view. Any other reply,
                        // or text that does not parse, changes nothing and shows no message.
                        if (successed && dataJson != null) {
                            avatarId = dataJson.optString("pictureId");
                            avatarUrl = dataJson.optString("pictureUrl");
                            Logutil.e("avatarId=" + avatarId);
                            Logutil.e("avatarUrl=" + avatarUrl);
                            ImageLoader.display(PayDetailActivity.this, avatarUrl, iv_evidence);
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

    /**
     * Set only by a successful upload; lineOffCommitClick refuses to submit while it is empty.
     */
    private String avatarId;
    private String avatarUrl;

    /**
     * Puts the given tag in the "tag" extra; pass LINE_OFF to get the offline-remittance form.
     */
    public static void startActivity(Context context, String tag) {
        context.startActivity(new Intent(context, PayDetailActivity.class).putExtra("tag", tag));
    }

}

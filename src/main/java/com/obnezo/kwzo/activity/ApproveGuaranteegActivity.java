/*
 * Collects a text reason and up to eight pictures and submits them as a deposit application for a
 * project. Pictures start at the grid's add cell, which checks storage and camera permissions and
 * then opens a multi-image picker. Each returned path is compressed and uploaded on its own, and
 * the server's picture id and URL are appended to picBeans. The grid adapter shares that list.
 * commit validates the text and posts it with every id still in picBeans, closing the screen
 * shortly after success.
 */
package com.obnezo.kwzo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.PicInfoBean;
import com.obnezo.kwzo.util.BitmapZip;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.DialogUtil;
import com.obnezo.kwzo.util.FileUtils;
import com.obnezo.kwzo.util.HandlerUtil;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.obnezo.kwzo.util.multi_image_selector.MultiImageSelectorActivity;
import com.zj.public_lib.permission.AfterPermissionGranted;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.view.ScrollGridView;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请保证金
 */
public class ApproveGuaranteegActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to recognize the picker's result.
     */
    private static final int REQUEST_IMAGE = 2;
    private String projectID;
    @InjectView(R.id.gv_pic)
    ScrollGridView gv_pic;
    @InjectView(R.id.et_content)
    EditText et_content;

    @OnClick(R.id.bt_commit)
    public void commit() {
        String content = et_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
        } else if (content.length() < 10) {
            showToast("内容不能少于十个字符");
        } else {
            requestCommit(content);
        }
    }

    private ArrayList<PicInfoBean> picBeans = new ArrayList<>();
    private PicAdapter adapter;
    /**
     * Replaced wholesale by the picker's "select_result" list on each successful return.
     */
    private ArrayList<String> mSelectPath;

    public ApproveGuaranteegActivity() {
        mSelectPath = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_guarantree;
    }

    @Override
    protected void initView() {
        initTopBarForLeft("申请保障金");
    }

    @Override
    protected void initData(Bundle bundle) {
        projectID = getIntent().getStringExtra("projectID");
        adapter = new PicAdapter(this, picBeans);
        gv_pic.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Builds {"content": text, "pictureId": [{"pictureId": id}, ...]} in picBeans order. A
     * JSONException is only printed, and the request is still sent with whatever was built.
     */
    private void requestCommit(String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("content", content);
            JSONArray array = new JSONArray();
            for (int i = 0; i < picBeans.size(); i++) {
                JSONObject pic_json = new JSONObject();
                pic_json.put("pictureId", picBeans.get(i).getPic_id());
                array.put(pic_json);
            }
            json.put("pictureId", array);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressBar(true);
        // projectID from the launching intent is placed into the URL path.
        Okhttp.postJSON(true, UrlConstant.BASE_URL + "Project/" + projectID + "/Deposit", json, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showToast(state);
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressBar();
                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.optBoolean("successed")) {
                        showToast("申请成功");
                        // Closes the screen 800 ms after the success toast is shown.
                        HandlerUtil.getInstance(ApproveGuaranteegActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },800);
                    }else {
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {
                    // Any response that cannot be parsed is reported with the generic server-error
                    // message.
                    showToast(Constant.SERVER_ERROR);
                }
            }

            @Override
            public void onNoNetwork(String state) {
                hideProgressBar();
                showToast(state);

            }
        });
    }


    /**
     * Carries the same code, 10, that the grid's add cell passes to requestPermissions.
     */
    @AfterPermissionGranted(10)
    public void startPickPicActivity() {
        int selectedMode = 1;
        boolean showCamera = true;
        int maxNum = 8;

        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", showCamera);
        // 最大图片选择数量
        intent.putExtra("max_select_count", maxNum - picBeans.size());
        // 设置模式
        intent.putExtra("select_count_mode", selectedMode);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            mSelectPath.clear();
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // 获取返回的图片列表
                mSelectPath = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < mSelectPath.size(); i++) {
                    postFile(new File(mSelectPath.get(i)));
                }
            }
        }
    }

    /**
     * Compresses the image into the SD-card path under the same file name. It falls back to the
     * original file when no compressed file exists there. The picture id and URL from the server
     * response are what get recorded.
     */
    private void postFile(File file) {
        String pic_path = file.getPath();
        String targetPath = FileUtils.getSDCardPath() + file.getName();
        String compressedPath = BitmapZip.compressImage(pic_path, targetPath, 90);
        File compressedPic = new File(compressedPath);
        if (compressedPic.exists()) {
            file = compressedPic;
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
                        // Both the success flag and a data object are required before a picture is
                        // recorded, and none is recorded past 8.
                        if (successed && dataJson != null && picBeans.size() < 8) {
                            String pictureId = dataJson.optString("pictureId");
                            String pictureUrl = dataJson.optString("pictureUrl");
                            PicInfoBean bean = new PicInfoBean(pictureUrl, pictureId);
                            picBeans.add(bean);
                            adapter.notifyDataSetChanged();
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
     * Uses a plain startActivity, so nothing is returned to the caller.
     */
    public static void startActivity(Context context, String projectID) {
        context.startActivity(new Intent(context, ApproveGuaranteegActivity.class).putExtra("projectID",projectID));
    }

    /**
     * 图片集合适配器
     */
    class PicAdapter extends BaseAdapter {
        /**
         * The same list object as picBeans, so uploads and deletions in the activity and here
         * affect one list.
         */
        private ArrayList<PicInfoBean> beans;

        public PicAdapter(Context context, ArrayList<PicInfoBean> beans) {
            this.beans = beans;
        }

        @Override
        public int getCount() {
            // Below eight pictures, one extra cell is added for the add button: 3 pictures give 4
            // cells. At eight, the count stays 8 and no add cell appears.
            return beans.size() < 8 ? beans.size() + 1 : 8;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View myview = getLayoutInflater().inflate(R.layout.item_add_pic_grid_delete, parent, false);
            ImageView pic_iv = (ImageView) myview.findViewById(R.id.pic_iv);
            ImageView delete_iv = (ImageView) myview.findViewById(R.id.delete_iv);
            // The last cell is the add button unless eight pictures are held. In that case it is
            // the eighth picture at position 7.
            if (position == getCount() - 1) {

                if (beans.size() == 8) {
                    PicInfoBean bean = beans.get(position);
                    ImageLoader.display(ApproveGuaranteegActivity.this, bean.getPic_url(), pic_iv);
                    delete_iv.setVisibility(View.VISIBLE);
                    delete_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.showPublicDialog(ApproveGuaranteegActivity.this, "确定删除此图片?", true, new DialogUtil.DialogBack() {
                                @Override
                                public void clickOK() {
                                    // position was captured when the cell was bound. The refresh
                                    // that follows rebinds all cells with their new positions, and
                                    // dropping below eight brings the add cell back.
                                    beans.remove(position);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void clickNO() {

                                }
                            });

                        }
                    });
                } else {
                    pic_iv.setImageResource(R.drawable.icon_add_pic);

                    delete_iv.setVisibility(View.GONE);
                    if (getCount() == 10) {
                        myview.setVisibility(View.GONE);
                    }
                    myview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker needs storage and camera access. When all are granted, it
                            // opens at once; otherwise permissions are requested with code 10.
                            String[] perms = {"android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
                            if (PermissionUtils.hasPermissions(ApproveGuaranteegActivity.this, perms)) {
                                startPickPicActivity();
                            } else {
                                PermissionUtils.requestPermissions(ApproveGuaranteegActivity.this, "需要拍照和相册权限", 10, perms);
                            }
                        }
                    });
                }
            } else {
                // Cells before the last always map one-to-one to pictures in beans.
                PicInfoBean bean = beans.get(position);
                ImageLoader.display(ApproveGuaranteegActivity.this, bean.getPic_url(), pic_iv);
                delete_iv.setVisibility(View.VISIBLE);
                delete_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showPublicDialog(ApproveGuaranteegActivity.this, "确定删除此图片?", true, new DialogUtil.DialogBack() {
                            @Override
                            public void clickOK() {
                                beans.remove(position);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void clickNO() {

                            }
                        });

                    }
                });
            }

            return myview;
        }
    }
}

/*
 * Feedback screen: the user writes text, attaches up to eight pictures, and submits them. Pictures
 * picked in MultiImageSelectorActivity come back to onActivityResult. postFile compresses and
 * uploads each one, and the server's pictureId and pictureUrl become a PicInfoBean in picBeans.
 * PicAdapter draws picBeans as a grid with a trailing add cell and delete buttons. It works on the
 * same list, so a deletion there changes what commit sends. commit checks the text, and
 * requestCommit posts it with the held picture ids; on success it clears the form and closes the
 * screen after a short delay.
 */
package com.obnezo.kwzo.activity;

import android.Manifest;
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

public class FeedBackActivity extends BaseActivity {

    @InjectView(R.id.gv_pic)
    ScrollGridView gv_pic;
    @InjectView(R.id.et_content)
    EditText et_content;
    private PicAdapter adapter;
    /**
     * Uploaded pictures, shared with PicAdapter by reference. postFile's size check keeps it at 8
     * or fewer.
     */
    private ArrayList<PicInfoBean> picBeans = new ArrayList<>();
    /**
     * Paths from the last selector result; onActivityResult replaces the whole list.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    /**
     * Request code that ties onActivityResult to the selector started in startPickPicActivity.
     */
    private static final int REQUEST_IMAGE = 2;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getResources().getString(R.string.title_feedback));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new PicAdapter(this, picBeans);
        gv_pic.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }


    @OnClick(R.id.bt_commit)
    public void commit() {
        String content = et_content.getText().toString();
        // length() counts Java chars. Nine Chinese characters are rejected as too short, and ten
        // pass.
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        } else if (content.length() < 10) {
            showToast("内容不能少于十个字符");
            return;
        } else
            requestCommit(content);
    }

    // 网络请求
    private void requestCommit(String content) {
        // "pictureId" holds an array of objects, each with its own "pictureId" key. For example,
        // two uploads give [{"pictureId":"a"},{"pictureId":"b"}], and no uploads give an empty
        // array. A JSONException only prints its trace; the request below still goes out with
        // whatever was put.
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
        Okhttp.postJSON(true, UrlConstant.FEEDBACK_URL, json, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
                showToast(state);
                hideProgressBar();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgressBar();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean successed = jsonObject.optBoolean("successed");
                    // When "successed" is false nothing visible happens: no toast, and the text
                    // and pictures are kept.
                    if (successed) {
                        et_content.setText("");
                        picBeans.clear();
                        adapter.notifyDataSetChanged();
                        showToast("谢谢您的反馈");
                        // The text and list are cleared first, so during the 500 ms before finish
                        // the grid shows only the add cell.
                        HandlerUtil.getInstance(FeedBackActivity.this).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }

                } catch (Exception e) {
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
     * The 10 here is the same request code the add cell passes to
     * PermissionUtils.requestPermissions.
     */
    @AfterPermissionGranted(10)
    public void startPickPicActivity() {
        int selectedMode = 1;
        boolean showCamera = true;
        int maxNum = 8;
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", showCamera);
        // The selector's limit is what remains of 8. With 3 pictures uploaded, at most 5 more can
        // be picked.
        intent.putExtra("max_select_count", maxNum - picBeans.size());
        intent.putExtra("select_count_mode", selectedMode);
        // The list is cleared before it is attached, so "default_list" is sent empty. When
        // mSelectPath is already empty, the extra is not sent at all.
        if (mSelectPath != null && mSelectPath.size() > 0) {
            mSelectPath.clear();
            intent.putExtra("default_list", mSelectPath);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            // Each path is uploaded on its own, so picking three pictures starts three separate
            // uploads.
            for (int i = 0; i < mSelectPath.size(); i++) {
                postFile(new File(mSelectPath.get(i)));
            }
        }

    }

    //上传文件
    private void postFile(File file) {
        String pic_path = file.getPath();
        // The compressed copy goes to the SD card path plus the original file name. If no file
        // exists at the returned path, the original picture is uploaded instead.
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
                        // A picture is added only when the reply has both a success flag and a
                        // "data" object, and fewer than 8 are held. Any other reply drops that
                        // picture without a message.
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


    // 启动
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    /**
     * Grid adapter over the same list as picBeans. It builds each cell from scratch and, on a
     * confirmed delete, removes the picture directly from that list.
     */
    class PicAdapter extends BaseAdapter {
        private ArrayList<PicInfoBean> beans;

        public PicAdapter(Context context, ArrayList<PicInfoBean> beans) {
            this.beans = beans;
        }

        @Override
        public int getCount() {
            // One extra cell holds the add button until 8 pictures are held. For example, 0
            // pictures give 1 cell, 7 give 8 cells, and 8 give 8 cells with no add cell.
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
            // A new view is inflated for every position; convertView is not reused.
            View myview = getLayoutInflater().inflate(R.layout.item_add_pic_grid_delete, parent, false);
            ImageView pic_iv = (ImageView) myview.findViewById(R.id.pic_iv);
            ImageView delete_iv = (ImageView) myview.findViewById(R.id.delete_iv);
            //如果是最后一个则显示加图标
            if (position == getCount() - 1) {
                // At 8 pictures the last cell (position 7) is the eighth picture rather than the
                // add cell, so it gets the same image and delete handling as the other cells.
                if (beans.size() == 8) {
                    //如果图片数量够了则不显示加的图标并显示删除图片的图标
                    PicInfoBean bean = beans.get(position);
                    ImageLoader.display(FeedBackActivity.this, bean.getPic_url(), pic_iv);
                    delete_iv.setVisibility(View.VISIBLE);
                    delete_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.showPublicDialog(FeedBackActivity.this, "确定删除此图片?", true, new DialogUtil.DialogBack() {
                                @Override
                                public void clickOK() {
                                    // position was captured when this cell was built.
                                    // notifyDataSetChanged rebuilds every cell, so later deletes
                                    // use the shifted positions.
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
                            // Storage read, storage write and camera permissions are all required.
                            // If any is missing, they are requested with code 10, which
                            // startPickPicActivity's annotation refers to.
                            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            if (PermissionUtils.hasPermissions(FeedBackActivity.this, perms)) {
                                startPickPicActivity();
                            } else {
                                PermissionUtils.requestPermissions(FeedBackActivity.this, "需要拍照和相册权限", 10, perms);
                            }

                        }
                    });
                }
            } else {
                //如果不是最后一个则显示图片列表
                PicInfoBean bean = beans.get(position);
                ImageLoader.display(FeedBackActivity.this, bean.getPic_url(), pic_iv);
                delete_iv.setVisibility(View.VISIBLE);
                delete_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showPublicDialog(FeedBackActivity.this, "确定删除此图片?", true, new DialogUtil.DialogBack() {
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

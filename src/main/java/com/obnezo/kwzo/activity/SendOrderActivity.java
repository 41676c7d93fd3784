/*
 * Screen for composing a project work order: the user picks an approval category, picks a handler
 * on another screen, writes the content and attaches up to eight pictures, then submits. Pictures
 * come from the image picker into onActivityResult, and postFile compresses and uploads each one
 * separately. Each uploaded id and url is appended to picBeans, the list the grid adapter shows
 * and sendApprove reads. The picker fills orderTypeId and the handler screen's result fills
 * handlerId, and sendApprove checks these and the content before posting the order and a
 * WorkOrderEvent.
 */
package com.obnezo.kwzo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.PicInfoBean;
import com.obnezo.kwzo.bean.SystemTypeBean;
import com.obnezo.kwzo.event.WorkOrderEvent;
import com.obnezo.kwzo.util.BitmapZip;
import com.obnezo.kwzo.util.DialogUtil;
import com.obnezo.kwzo.util.FileUtils;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.SystemUtil;
import com.obnezo.kwzo.util.UrlConstant;
import com.obnezo.kwzo.util.multi_image_selector.MultiImageSelectorActivity;
import com.zj.public_lib.permission.AfterPermissionGranted;
import com.zj.public_lib.permission.PermissionUtils;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.ImageLoader;
import com.zj.public_lib.view.ScrollGridView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendOrderActivity extends BaseActivity {
    /**
     * Request code that onActivityResult uses to tell the image picker's result from the handler
     * screen's.
     */
    private static final int REQUEST_IMAGE = 2;
    @InjectView(R.id.pic_gv)
    ScrollGridView pic_gv;
    /**
     * Uploaded pictures in order; this same list object is handed to PicAdapter, so removals in
     * the grid and additions from uploads both change what sendApprove sends.
     */
    private ArrayList<PicInfoBean> picBeans = new ArrayList<>();
    /**
     * Paths returned by the last picker run; replaced by the result list each time a selection
     * comes back.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private PicAdapter adapter;
    @InjectView(R.id.tv_stage)
    TextView tv_stage;
    @InjectView(R.id.project_name_tv)
    TextView project_name_tv;
    @InjectView(R.id.iv_type_up_down)
    ImageView iv_type_up_down;
    private OptionsPickerView optionsPickerView;
    @InjectView(R.id.et_content)
    EditText et_content;
    @InjectView(R.id.handler_order_name_tv)
    TextView handler_order_name_tv;
    /**
     * Key of the chosen category, sent as category, while the check in sendApprove looks at
     * tv_stage's text.
     */
    private String orderTypeId;
    /**
     * Member id returned by the handler screen; null until one is chosen, which sendApprove
     * rejects.
     */
    private String handlerId;
    private String projectID;
    private String projectName;
    private String easeGroupID;
    private String groupPic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_order;
    }

    @Override
    protected void initView() {
        initTopBarForLeft("发布工单");
        // Keeps the keyboard hidden when the screen opens, even though et_content can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        projectName = getIntent().getStringExtra("projectName");
        projectID = getIntent().getStringExtra("projectID");
        easeGroupID = getIntent().getStringExtra("easeGroupID");
        groupPic = getIntent().getStringExtra("grouppic");
        // The adapter keeps picBeans itself, so later changes to the list show after
        // notifyDataSetChanged; with the list empty the grid shows only the add tile.
        adapter = new PicAdapter(this, picBeans);
        pic_gv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        project_name_tv.setText(projectName);
    }

    /**
     * Tagged with the same code 10 that the add tile passes when it requests permissions.
     */
    @AfterPermissionGranted(10)
    public void startPickPicActivity() {
        int selectedMode = 1;
        boolean showCamera = true;
        int maxNum = 8;
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", showCamera);
        // Only the free slots may be chosen: with 3 pictures held, the picker allows 8 - 3 = 5.
        intent.putExtra("max_select_count", maxNum - picBeans.size());
        intent.putExtra("select_count_mode", selectedMode);
        // The old selection is cleared before it is passed, so the picker opens with nothing
        // preselected.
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

                // Each chosen path becomes its own upload; the eight-picture cap is checked again
                // as each response arrives.
                mSelectPath = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < mSelectPath.size(); i++) {
                    File file = new File(mSelectPath.get(i));
                    postFile(file);
                }
            }
        } else if (requestCode == ChooseOrderHandlerActivity.REQUEST_CODE) {
            // A result without data leaves the current handler and its shown name unchanged.
            if (data != null) {
                handlerId = data.getStringExtra("MemberID");
                handler_order_name_tv.setText(data.getStringExtra("MemberName"));
            }
        }
    }

    /**
     * Uploads one picture, sending the compressed copy when compression produced a file and the
     * original otherwise.
     */
    private void postFile(final File file) {
        //压缩图片
        String path = file.getPath();
        // The copy is written under the SD card path with the source file's name, at quality 90.
        String target_path = FileUtils.getSDCardPath() + file.getName();
        String outPath = BitmapZip.compressImage(path, target_path, 90);
        File outFile = new File(outPath);
        File toSend = file;
        if (outFile.exists()) {
            toSend = outFile;
        }
        // Each upload shows the progress bar and each callback hides it, so with several uploads
        // in flight the first to finish hides it.
        showProgressBar(true);
        Okhttp.postFile(UrlConstant.UPDATA_FILE, toSend, new Okhttp.CallBac() {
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
                        // Only a successful response that carries data adds a picture, and only
                        // while fewer than 8 are held; any other response adds nothing and shows no
                        // message.
                        if (successed) {
                            if (dataJson != null && picBeans.size() < 8) {
                                String pictureId = dataJson.optString("pictureId");
                                String pictureUrl = dataJson.optString("pictureUrl");
                                PicInfoBean bean = new PicInfoBean(pictureUrl, pictureId);
                                picBeans.add(bean);
                                adapter.notifyDataSetChanged();
                            }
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

    @OnClick(R.id.ll_accet)
    public void chooseHandler() {
        // The handler screen answers through onActivityResult with MemberID and MemberName.
        ChooseOrderHandlerActivity.startActivity(this, projectID);
    }

    @OnClick(R.id.tv_stage)
    public void showTypeChoose() {
        final ArrayList<SystemTypeBean> typeBeens = SystemUtil.getSystemParames("ApprovalCategory");
        // With no categories it only shows a toast, and the arrow stays as it was.
        if (typeBeens.size() == 0) {
            showToast("没有类别可选择");
        } else {
            // The arrow points up while the picker is open; the dismiss listener turns it back
            // down.
            iv_type_up_down.setImageResource(R.drawable.arrow_up);
            final ArrayList<String> typeStrBeens = new ArrayList<>();
            for (int i = 0; i < typeBeens.size(); i++) {
                typeStrBeens.add(typeBeens.get(i).getValue());
            }
            optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    SystemTypeBean typeBean = typeBeens.get(options1);
                    String key = typeBean.getKey();
                    // Picking the category already chosen changes nothing; a new one updates both
                    // the key and the shown label.
                    if (!key.equals(orderTypeId)) {
                        orderTypeId = key;
                        tv_stage.setText(typeBean.getValue());
                    }
                }
            }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    // The custom layout supplies its own finish and cancel views in place of the
                    // picker's buttons.
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                    TextView tvCancel = (TextView) v.findViewById(R.id.iv_cancel);

                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // optionsPickerView is read when the button is tapped, by which time
                            // build has assigned it below.
                            optionsPickerView.returnData(tvSubmit);

                        }
                    });
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            optionsPickerView.dismiss();
                        }
                    });
                }
            }).setTitleText("类型选择").build();
            optionsPickerView.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    iv_type_up_down.setImageResource(R.drawable.arrow_down);
                }
            });
            optionsPickerView.setPicker(typeStrBeens);

            optionsPickerView.show();
        }
    }

    @OnClick(R.id.tv_commit)
    public void sendApprove() {
        // Checks run in this order and stop at the first failure: category text, a chosen handler,
        // a handler other than the current user, non-empty content, then at least 10 characters.
        // So content of 9 characters is rejected and 10 passes.
        final String content = et_content.getText().toString();
        final String stage = tv_stage.getText().toString();
        if (TextUtils.isEmpty(stage)) {
            showToast("请选择审批类型");
            return;
        }
        if (TextUtils.isEmpty(handlerId)) {
            showToast("选择受理人");
            return;
        }
        if (handlerId.equals(MyApplication.getInstance().getUserInfo().getUserId())) {
            showToast("受理人不能选择自己");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("内容不能空");
            return;
        }
        if (content.length() < 10) {
            showToast("内容不能少于十个字符");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("category", orderTypeId);
            json.put("handlerId", handlerId);
            json.put("content", content);
            // pictureIds is left out entirely when no picture is attached, and otherwise lists the
            // ids in grid order.
            if (picBeans.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < picBeans.size(); i++) {
                    jsonArray.put(picBeans.get(i).getPic_id());
                }
                json.put("pictureIds", jsonArray);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        showProgressBar(true);
        // Posts to Project/{id}/workOrder; on success the WorkOrderEvent goes to EventBus
        // subscribers before the screen closes.
        Okhttp.postJSON(true, UrlConstant.BASE_URL + "Project/" + projectID + "/workOrder", json, new Okhttp.CallBac() {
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
                    if (response_json.optBoolean("successed")) {
                        showToast("发布成功");
                        EventBus.getDefault().post(new WorkOrderEvent());
                        finish();
                    } else {
                        showToast(response_json.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNoNetwork(String state) {
                showProgressBar(false);
                showToast(state);
            }
        });
    }

    /**
     * Extras use the keys initData reads back, including the lower-case grouppic key.
     */
    public static void startActivity(Context context, String projectID, String projectName, String easeMobGroupId, String groupPic) {
        context.startActivity(new Intent(context, SendOrderActivity.class)
                .putExtra("projectID", projectID)
                .putExtra("projectName", projectName)
                .putExtra("easeGroupID", easeMobGroupId)
                .putExtra("grouppic", groupPic));
    }

    /**
     * Grid adapter over picBeans that shows each picture with a delete button, followed by an add
     * tile while fewer than eight are held.
     */
    class PicAdapter extends BaseAdapter {
        private ArrayList<PicInfoBean> beans;

        public PicAdapter(Context context, ArrayList<PicInfoBean> beans) {
            this.beans = beans;
        }

        @Override
        public int getCount() {
            // One tile more than the pictures until there are eight: 3 pictures give 4 tiles, and
            // 8 give 8 tiles with no add tile.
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
            // The last tile is a picture only when all eight are held (count 8, so position 7
            // shows beans[7]); otherwise it is the add tile.
            if (position == getCount() - 1) {
                if (beans.size() == 8) {
                    PicInfoBean bean = beans.get(position);
                    ImageLoader.display(SendOrderActivity.this, bean.getPic_url(), pic_iv);
                    delete_iv.setVisibility(View.VISIBLE);
                    delete_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.showPublicDialog(SendOrderActivity.this, "确定删除此图片?", true, new DialogUtil.DialogBack() {
                                @Override
                                public void clickOK() {
                                    // Removes from picBeans itself, and the refresh brings the add
                                    // tile back since the count drops below eight.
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
                    // Opens the picker directly when storage and camera permissions are held, and
                    // otherwise asks for them with request code 10.
                    myview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            if (PermissionUtils.hasPermissions(SendOrderActivity.this, perms)) {
                                startPickPicActivity();
                            } else {
                                PermissionUtils.requestPermissions(SendOrderActivity.this,
                                        "需要拍照和相册权限", 10, perms);

                            }

                        }
                    });
                }
            } else {
                // Earlier positions map one to one onto pictures.
                PicInfoBean bean = beans.get(position);
                ImageLoader.display(SendOrderActivity.this, bean.getPic_url(), pic_iv);
                delete_iv.setVisibility(View.VISIBLE);
                delete_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.showPublicDialog(SendOrderActivity.this, "确定删除此图片?", true, new DialogUtil.DialogBack() {
                            @Override
                            public void clickOK() {
                                // position is the tile's index when it was drawn; the refresh
                                // redraws the grid so the remaining tiles get new indexes.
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

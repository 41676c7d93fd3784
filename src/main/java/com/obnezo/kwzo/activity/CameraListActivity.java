/*
 * Shows the cameras of one project, named by the projectID extra, in a list where the user can
 * add, delete and open them. initData registers a device-state receiver, binds the adapter to the
 * shared beans list and fetches the list. GET, POST and DELETE requests on the project's Camera
 * endpoint reload or edit beans, and the adapter reads rows from that same list. Rows whose status
 * is neither 1 nor 2 ask DevicesManage to check the device. Its answer arrives as a broadcast that
 * updates the matching beans and redraws the list. Tapping a row opens DeviceInfoActivity only
 * when its status is 1.
 */
package com.obnezo.kwzo.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.welteren.gcd10000.core.global.DevicesManage;
import com.welteren.p6ssdk.demo.DeviceInfoActivity;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.CamereBean;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.DialogUtil;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.ui.BaseArrayListAdapter;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CameraListActivity extends BaseActivity{
    @InjectView(R.id.listview)
    ListView listview;
    /**
     * Backing list shared by the activity and the adapter. Requests and the receiver change it in
     * place, and the adapter holds the same reference, so assigning a new list here would leave
     * the adapter showing the old one.
     */
    private ArrayList<CamereBean> beans= new ArrayList<>();
    CameraAdapter deviceAdapter;
    /**
     * Read once in initView and used to build every request URL.
     */
    private String projectID;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cameralist;
    }

    @Override
    protected void initView() {
        projectID = getIntent().getStringExtra("projectID");
        // Without a project id every Camera URL would be incomplete, so the screen closes before
        // the title bar is set.
        if (TextUtils.isEmpty(projectID))
            finish();
        else
            initTopBarForLeft("直播列表");
    }

    @Override
    protected void initData(Bundle bundle) {
        // The receiver is registered before the first request, so it is ready for the state
        // broadcasts that follow checkStatus calls made while rows are drawn.
        regFilter();
        deviceAdapter = new CameraAdapter(this, beans);
        listview.setAdapter(deviceAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes beans directly because the adapter is backed by the same
                // list. Any status other than 1, including the pending state, is refused with the
                // offline toast.
                if (beans.get(i).getStatus() != 1)
                    showToast("设备离线");
                else
                    DeviceInfoActivity.startActivity(CameraListActivity.this,beans.get(i).getUid());
            }
        });
        RequestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made through regFilter in initData.
        unregisterReceiver(receiver);
    }

    boolean isRegFilter = false;
    public void regFilter() {
        isRegFilter = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welteren.gcd10000.GET_DEVICES_STATE");
        registerReceiver(receiver, filter);
    }

    /**
     * Applies device-state broadcasts to the list: each bean whose uid equals the broadcast DID
     * takes the new status, and then the adapter redraws.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only this action, so this check only guards against other intents
            // reaching the receiver.
            if (intent.getAction().equals("com.welteren.gcd10000.GET_DEVICES_STATE")) {
                String did = intent.getStringExtra("DID");
                // A broadcast without a status extra reads as 0. The adapter shows 0 as pending
                // and calls checkStatus again for that uid on the next redraw.
                int status = intent.getIntExtra("status", 0);
                Logutil.e("收到一个广播DID=" + did);
                Logutil.e("收到一个广播status=" + status);
                // Every bean with a matching uid is updated, so duplicate uids all change
                // together. A null DID matches no bean because equals(null) is false.
                for (int i = 0; i < beans.size(); i++) {
                    CamereBean camereBean = beans.get(i);
                    if (camereBean.getUid().equals(did)) {
                        camereBean.setStatus(status);
                    }
                }
                // The redraw runs even when no bean matched.
                deviceAdapter.update();
            }
        }
    };


    /**
     * 获取列表
     */
    private void RequestData() {
        showProgressBar(true);
        // Shows the progress bar, then GETs the project's Camera list. Each callback hides the bar
        // first. Network errors and a missing network show the supplied state text as a toast.
        Okhttp.get(true, UrlConstant.BASE_URL + "Project/" + projectID + "/Camera", null, new Okhttp.CallBac() {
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
                    String data = response_json.optString("data");
                    // The list is replaced only when "successed" is true and "data" is non-empty.
                    // Otherwise the server message is toasted and the current rows stay.
                    if (response_json.optBoolean("successed") && !TextUtils.isEmpty(data)) {
                        beans.clear();
                        beans.addAll(JsonUtil.json2beans(data, CamereBean.class));
                        // The redraw binds each row again, so rows with a status other than 1 or 2
                        // start a new device check.
                        deviceAdapter.notifyDataSetChanged();
                    } else
                        showToast(response_json.optString("message"));
                } catch (Exception e) {
                    // A malformed body, or any exception while parsing it, ends here with the
                    // generic server-error toast.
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

    /**
     * Builds a dialog from dialog_addcamera with title and uid fields, stretched to the display
     * width and anchored at the bottom. Commit checks both fields, then adds the camera and closes
     * the dialog. The close icon or a touch outside the dialog dismisses it without a request.
     */
    public void showAddCameraDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_addcamera, null);
        final Dialog showdialog = new Dialog(this, R.style.DefaultDialog);
        showdialog.setContentView(view);
        final EditText title_et = view.findViewById(R.id.title_et);
        final EditText uid_et = view.findViewById(R.id.uid_et);
        final ImageView close_iv = view.findViewById(R.id.close_iv);
        final Button commit_bt = view.findViewById(R.id.commit_bt);


        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = showdialog.getWindow().getAttributes();
        // lp is the dialog window's own attribute object. The new width takes effect only when
        // setAttributes applies it further down.
        lp.width = display.getWidth();
        Window dialogwindow = showdialog.getWindow();

        commit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = title_et.getText().toString();
                String uid = uid_et.getText().toString();
                // Title is checked before uid, so when both are empty only the first toast shows
                // and the dialog stays open.
                if (TextUtils.isEmpty(title))
                    showToast("地址不能为空");
                else if (TextUtils.isEmpty(uid))
                    showToast("摄像头编号不能为空");
                else {
                    addCamera(title, uid);
                    // The dialog closes as soon as the request is sent, before the server answers.
                    // A failed add is reported only by a toast.
                    showdialog.dismiss();
                }
            }
        });
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog.dismiss();
            }
        });
        // Attributes, animation and bottom gravity are all set before show, so the dialog first
        // appears full width at the bottom with the slide animation.
        dialogwindow.setAttributes(lp);
        dialogwindow.setWindowAnimations(R.style.ButtomInOutAnim);
        dialogwindow.setGravity(Gravity.BOTTOM);
        showdialog.setCanceledOnTouchOutside(true);
        showdialog.show();
    }

    /**
     * 添加摄像头
     */
    public void addCamera(String title, String uid) {
        showProgressBar(true);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("title", title);
        paramMap.put("uid", uid);
        // POSTs title and uid to the project's Camera endpoint. Success requires successed to be
        // true and data to be non-empty, as in RequestData.
        Okhttp.postString(true, UrlConstant.BASE_URL + "Project/"+projectID+"/Camera", paramMap, new Okhttp.CallBac() {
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
                    String data = response_json.optString("data");
                    if (response_json.optBoolean("successed") && !TextUtils.isEmpty(data)) {
                        showToast("添加成功");
                        // The new camera is not inserted locally. The whole list is fetched again,
                        // so the rows follow the server's order.
                        RequestData();
                    } else
                        showToast(response_json.optString("message"));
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

    /**
     * 删除摄像头
     *
     * @param cameraID
     */
    public void deleteCamera(String cameraID, final int position) {
        showProgressBar(true);
        // Deletes on the server by the bean's camera id, then removes the row locally by the
        // position captured when that row was drawn. The list is not fetched again.
        Okhttp.delete(true, UrlConstant.BASE_URL + "Project/"+projectID+"/Camera/" + cameraID, null, new Okhttp.CallBac() {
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
                    String data = response_json.optString("data");
                    if (response_json.optBoolean("successed") && !TextUtils.isEmpty(data)) {
                        showToast("删除成功");
                        // Removing by index shifts later rows up. position must still point at the
                        // deleted bean when the answer arrives.
                        beans.remove(position);
                        deviceAdapter.notifyDataSetChanged();
                    } else
                        showToast(response_json.optString("message"));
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



    /**
     * Row adapter over the activity's beans list. It keeps its own reference to that same list so
     * rows can be read by position.
     */
    class CameraAdapter extends BaseArrayListAdapter {
        ArrayList<CamereBean> beans;

        public CameraAdapter(Context context, ArrayList<CamereBean> beans) {
            super(context, beans);
            this.beans = beans;
        }

        /**
         * Called by the receiver after statuses change. It only redraws the rows.
         */
        public void update() {
            notifyDataSetChanged();
        }

        @Override
        public int getContentView() {
            return R.layout.item_camera_layout;
        }

        @Override
        public void onInitView(View view, final int position) {
            final CamereBean bean = beans.get(position);
            TextView title_tv = get(view, R.id.title_tv);
            ImageView delete_iv = get(view, R.id.delete_iv);
            TextView camera_id_tv = get(view, R.id.camera_id_tv);
            TextView tv_camera_status = get(view, R.id.tv_camera_status);
            title_tv.setText(bean.getTitle());
            camera_id_tv.setText(bean.getUid());
            delete_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion runs only after the user confirms in the dialog. Choosing no does
                    // nothing.
                    DialogUtil.showPublicDialog(CameraListActivity.this, "确定删除此摄像头?", false, new DialogUtil.DialogBack() {
                        @Override
                        public void clickOK() {
                            deleteCamera(bean.getId(), position);
                        }

                        @Override
                        public void clickNO() {

                        }
                    });
                }
            });
            // Status 1 shows online and 2 shows offline. Any other value, such as 0, shows a
            // pending text and asks DevicesManage to check this uid.
            if (bean.getStatus() == 1)
                tv_camera_status.setText("在线");
            else if (bean.getStatus() == 2)
                tv_camera_status.setText("离线");
            else {
                tv_camera_status.setText("状态请求中");
                // This runs every time the row is bound, so a row that stays pending is checked
                // again on each redraw. The result comes back through the receiver.
                DevicesManage.getInstance().checkStatus(bean.getUid());
            }
        }
    }

    /**
     * Starts the screen for one project. An empty projectID makes the new activity close itself in
     * initView.
     */
    public static void startActivity(Context context, String projectID) {
        context.startActivity(new Intent(context, CameraListActivity.class).putExtra("projectID", projectID));
    }

}

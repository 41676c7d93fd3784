/*
 * Shows one renovation project fetched from the server: its name, progress percent, stage and day
 * count, plus a grid of eight tiles that open per-project screens. initData builds the grid
 * adapter, routes clicks to startDiffActivity, and calls getProjectInfo. When that response
 * succeeds, it stores projectDetailInfoBean, fills the header views and starts getGroupID to fetch
 * a chat group id and logo. startDiffActivity and doChat read this shared state, so tiles act only
 * after the detail request has succeeded, and the chat tile only after the group request has too.
 */
package com.obnezo.kwzo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.activity.CameraListActivity;
import com.obnezo.kwzo.activity.CheckApproveActivity;
import com.obnezo.kwzo.activity.DrawManagerActivity;
import com.obnezo.kwzo.activity.ProjectDetailInfoActivity;
import com.obnezo.kwzo.activity.ProjectProgressActivity;
import com.obnezo.kwzo.activity.RenovationGuaranteeActivity;
import com.obnezo.kwzo.activity.WorkOrderManageActivity;
import com.obnezo.kwzo.bean.ProjectDetailInfoBean;
import com.obnezo.kwzo.chat.ChatActivity;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.obnezo.kwzo.view.ProjectProgressView;
import com.zj.public_lib.lib.okhttp.utils.NetUtils;
import com.zj.public_lib.ui.BaseFragment;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.view.ScrollGridView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Tab02Fragment extends BaseFragment {

    /**
     * Set by getGroupID's response and null until then; doChat does nothing while it is empty.
     */
    private String groupId;
    /**
     * Logo value from the same group response, passed on as the chat's group_pic extra.
     */
    private String groupPic;
    /**
     * Parallel arrays indexed by grid position. The adapter sizes the grid from mode_pics, so
     * mode_names must have at least as many entries (both hold 8 now). The branches in
     * startDiffActivity assume this same order.
     */
    public static int[] mode_pics = {R.drawable.icon_mode_01, R.drawable.icon_mode_02,
            R.drawable.icon_mode_03,R.drawable.icon_mode_04,
            R.drawable.icon_mode_08, R.drawable.icon_mode_06,R.drawable.icon_mode_07,R.drawable.icon_mode_05};
    public static String[] mode_names = {"项目信息", "施工进度", "项目图纸", "装修直播", "验收审批","项目群组", "装修保障", "工单管理"};
    /**
     * Created in initData from the host activity; ModeAdapter.getView depends on it, so the
     * adapter only works once initData has run.
     */
    public LayoutInflater inflater;
    private ModeAdapter mAdapter;
    /**
     * The ids on these fields must match the ones Tab02Fragment$$ViewInjector looks up, which
     * assigns them directly.
     */
    @InjectView(R.id.project_progress_view)
    ProjectProgressView project_progress_view;
    @InjectView(R.id.gv_modeclick)
    ScrollGridView gv_modeclick;
    @InjectView(R.id.tv_show_progress)
    TextView tv_show_progress;
    @InjectView(R.id.tv_project_name)
    TextView tv_project_name;
    @InjectView(R.id.tv_workedday)
    TextView tv_workedday;
    @InjectView(R.id.tv_schedules)
    TextView tv_schedules;

    /**
     * Community name and building joined with no separator; only the work order tile receives it.
     */
    private String projectName;
    /**
     * Last parsed project detail; while it is null, startDiffActivity treats the project as not
     * created.
     */
    private ProjectDetailInfoBean projectDetailInfoBean;

    public static Tab02Fragment newInstance() {
        Tab02Fragment fragment = new Tab02Fragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id bound by the injector, since each lookup there is
        // required.
        return R.layout.fragment_tab02;
    }


    /**
     * Nothing happens here; the grid and header are filled in initData.
     */
    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The inflater must exist before setAdapter, because the grid may ask ModeAdapter for item
        // views as soon as it has an adapter.
        inflater = LayoutInflater.from(myActivity);
        mAdapter = new ModeAdapter();
        gv_modeclick.setAdapter(mAdapter);
        gv_modeclick.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startDiffActivity(position);
            }
        });
        // Starts the load; until it returns, tile taps show the not-created toast.
        getProjectInfo();
    }

    /**
     * Requests the project detail with no parameters and shows the progress bar until one of the
     * three callbacks hides it. On success with a usable id, it stores the bean, fills the header
     * and chains to getGroupID. With no usable id, it shows the not-started and not-signed texts
     * instead. A false successed flag leaves the views as they were, and any parsing or view
     * exception is caught and dropped.
     */
    public void getProjectInfo() {
        showProgressBar(true);
        Okhttp.get(true, UrlConstant.GET_PROJECT_DETAIL_INFO_URL, null, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String message, int flag) {
                showProgressBar(false);
                showToast(message);
            }

            @Override
            public void onResponse(String response, int flag) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(
                            response);

                    boolean successed = response_json
                            .optBoolean("successed");

                    JSONObject data_json = response_json
                            .optJSONObject("data");

                    if (successed) {
                        String project = data_json.optString("project");
                        // project is a JSON string nested inside data and is parsed into the bean.
                        // The bean is stored even when its id is unusable, but startDiffActivity
                        // checks the id again.
                        projectDetailInfoBean = JsonUtil.json2pojo(project, ProjectDetailInfoBean.class);
                        // Usable means non-empty and not equal to the literal id compared here;
                        // the code treats that literal the same as having no project.
                        if (projectDetailInfoBean != null && !TextUtils.isEmpty(projectDetailInfoBean.getProjectId())
                                && !projectDetailInfoBean.getProjectId().equals("00000000-0000-0000-0000-000000000000")) {
                            // 获得ID之后, 通过ID获取GroupID
                            getGroupID(projectDetailInfoBean.getProjectId());
                            // Plain concatenation: community "A" and building "3" give "A3".
                            projectName = projectDetailInfoBean.getCommunityName()
                                    + projectDetailInfoBean.getBuilding();
                            tv_project_name.setText(projectName);
                            try {
                                project_progress_view.setProgress(Integer
                                        .valueOf(projectDetailInfoBean
                                                .getPercent()));
                            } catch (Exception e) {
                                project_progress_view.setProgress(0);
                            }
                            tv_show_progress.setText(projectDetailInfoBean.getPercent());
                            tv_schedules.setText(projectDetailInfoBean.getStage());
                            String days = projectDetailInfoBean.getDays();
                            // Empty and "0" both count as not started; for example, days "12"
                            // shows 开工第12天.
                            if (TextUtils.isEmpty(days) || days.equals("0")) {
                                tv_workedday.setText("尚未开工");
                            } else {
                                tv_workedday.setText("开工第" + days + "天");
                            }
                        } else {
                            // 尚未签单
                            tv_workedday.setText("尚未开工");
                            tv_schedules.setText("尚未签单");
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onNoNetwork(String message) {
                showProgressBar(false);
                showToast(message);
            }
        });
    }

    /**
     * Puts the project id into the request path, giving BASE_URL + "Project/" + id + "/group". On
     * success with a data object, it overwrites groupId and groupPic; in every other case they
     * keep their earlier values. No progress bar is shown here, and JSON errors are ignored.
     */
    public void getGroupID(String projectID){
        Okhttp.get(true,UrlConstant.BASE_URL + "Project/"+projectID+"/group",null,new Okhttp.CallBac(){
            @Override
            public void onError(Call call, Exception e, String message, int flag) {
                showToast(message);
            }

            @Override
            public void onResponse(String response, int flag) {
                try {
                    JSONObject response_json = new JSONObject(
                            response);

                    boolean successed = response_json
                            .optBoolean("successed");

                    if (successed) {
                        JSONObject data_json = response_json.optJSONObject("data");
                        if (data_json != null) {
                            // optString returns "" for a missing key and the text "null" for a
                            // JSON null value, so doChat rejects both.
                            groupId = data_json.optString("groupId");
                            groupPic = data_json.optString("companyLogo");
                        }

                        Logutil.e("lin=="+groupId);
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onNoNetwork(String message) {
                showToast(message);
            }
        });
    }



    /**
     * Needs network access and a real project id. The position follows the order of mode_names, 0
     * to 7.
     */
    public void startDiffActivity(int position) {
        // The network check comes first, so with no connection even a loaded project only shows
        // the no-network toast.
        if (!NetUtils.isNetworkAvailable(myActivity)) {
            showToast("当前没网");
        } else {
            // A missing bean, an empty id and the literal id checked below all end in the same
            // not-created toast.
            if (projectDetailInfoBean != null && !TextUtils.isEmpty(projectDetailInfoBean.getProjectId())) {
                if (!projectDetailInfoBean.getProjectId().equals("00000000-0000-0000-0000-000000000000")) {
                    String projectID = projectDetailInfoBean.getProjectId();
                    // Positions outside 0 to 7 match no branch, and the tap does nothing.
                    if (position == 0) {
                        //项目信息
                        ProjectDetailInfoActivity.startActivity(myActivity,
                                projectID);
                    } else if (position == 1) {
                        // 施工进度
                        ProjectProgressActivity.startActivity(myActivity,
                                projectID);
                    } else if (position == 2) {
                        //项目图纸
                        DrawManagerActivity.startActivity(myActivity,
                                projectID);
                    } else if (position == 3) {
                        // 装修直播
                        CameraListActivity.startActivity(myActivity,
                                projectID);
                    } else if (position == 4) {
                        //验收审批
                        CheckApproveActivity.startActivity(myActivity,
                                projectID);
                    } else if (position == 5) {
                        // Opens the chat only once getGroupID has stored a group id; otherwise the
                        // tap has no visible effect.
                        doChat(projectID);
                    } else if (position == 6) {
                        // 装修保障
                        RenovationGuaranteeActivity.startActivity(myActivity,
                                projectID);
                    } else if (position == 7) {
                        // 工单管理
                        WorkOrderManageActivity.startActivity(myActivity,
                                projectID, projectName);
                    }
                } else {
                    showToast("尚未创建项目");
                }
            } else {
                showToast("尚未创建项目");
            }
        }
    }

    /**
     * Starts ChatActivity with the group id under userId, together with the project id, the logo
     * and the fixed extras chatType 2 and type 4. An empty id or the text "null" returns without
     * doing anything.
     */
    private void doChat(String projectID) {
        if(!TextUtils.isEmpty(groupId) && !"null".equals(groupId)){
            Intent intent=new Intent(myActivity, ChatActivity.class);
            intent.putExtra("chatType", 2);
            intent.putExtra("userId",groupId);
            intent.putExtra("type",4);
            intent.putExtra("project_id",projectID);
            intent.putExtra("group_pic", groupPic);
            startActivity(intent);
        }
    }

    /**
     * Feeds the static arrays to the grid. Count and items come from mode_pics and the item id
     * equals the position, so the positions onItemClick reports line up with startDiffActivity's
     * branches.
     */
    class ModeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mode_pics.length;
        }

        @Override
        public Object getItem(int position) {
            return mode_pics[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new item view on every call rather than reusing convertView. Passing null
            // as the parent means the item root's layout parameters are not resolved against the
            // grid.
            convertView = inflater.inflate(
                    R.layout.item_project_manager_mode, null);
            ImageView iv_mode_pic = (ImageView) convertView
                    .findViewById(R.id.iv_mode_pic);
            TextView tv_mode_name = (TextView) convertView
                    .findViewById(R.id.tv_mode_name);
            iv_mode_pic.setImageResource(mode_pics[position]);
            tv_mode_name.setText(mode_names[position]);

            return convertView;
        }

    }

}

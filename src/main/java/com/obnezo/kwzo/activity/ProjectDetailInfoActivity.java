/*
 * Shows one project's details and its two member lists, and lets the user add or remove members.
 * initView reads the required projectID extra, and initData locks the two checkboxes and calls
 * getProjectInfo. getProjectInfo fills the text fields and sorts the returned users by role into
 * the owner list or the service list. setServerPersonContain and setOwnerPersonContain rebuild
 * each LinearLayout from its list. Each delete or add changes a list and then redraws it. A tag of
 * "1" selects the service list and "2" selects the owner list, and a member's position is its
 * index in that list.
 */
package com.obnezo.kwzo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.PersonInfoBean;
import com.obnezo.kwzo.bean.ProjectDetailInfoBean;
import com.obnezo.kwzo.util.Constant;
import com.obnezo.kwzo.util.DialogUtil;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.obnezo.kwzo.view.PersonInfoView;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.JsonUtil;
import com.zj.public_lib.utils.PublicUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class ProjectDetailInfoActivity extends BaseActivity {

    @InjectView(R.id.tv_project_name)TextView tv_project_name;
    @InjectView(R.id.tv_project_address)TextView tv_project_address;
    @InjectView(R.id.tv_project_acreage)TextView tv_project_acreage;
    @InjectView(R.id.cb_gongzhuang)CheckBox cb_gongzhuang;
    @InjectView(R.id.cb_jingzhuang)CheckBox cb_jingzhuang;
    @InjectView(R.id.tv_create_time)TextView tv_create_time;
    @InjectView(R.id.tv_finish_time)TextView tv_finish_time;
    @InjectView(R.id.person_server_contain_ll)LinearLayout person_server_contain_ll;//服务人员
    @InjectView(R.id.person_owner_contain_ll)LinearLayout person_owner_contain_ll;//项目主人
    private String projectID;
    /**
     * Holds members whose role is "施工员". Each PersonInfoView is built with its index here, and
     * deletes remove by that index, so this list must match what is drawn.
     */
    ArrayList<PersonInfoBean> serverPersonInfoBeens = new ArrayList<>();
    /**
     * Holds members whose role is "业主", indexed the same way as the service list.
     */
    ArrayList<PersonInfoBean> ownerPersonInfoBeens = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_projectdetailinfo;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getResources().getString(R.string.title_projectinfo));
        // Set by startActivity below. It is also used to build the member add and delete URLs.
        projectID = getIntent().getStringExtra("projectID");
        // A missing or empty id closes the screen.
        if (TextUtils.isEmpty(projectID)) {
            finish();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The checkboxes only display the project type, so taps must not change them.
        cb_jingzhuang.setClickable(false);
        cb_gongzhuang.setClickable(false);
        getProjectInfo();
    }
    //获取工程详情
    public void getProjectInfo(){
        // Each callback below hides the progress bar again before doing anything else.
        showProgressBar(true);
        Okhttp.get(true, UrlConstant.GET_PROJECT_DETAIL_INFO_URL, null, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e,String state, int id) {
                showProgressBar(false);
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    JSONObject data_json =response_json.optJSONObject("data");
                    // Success needs both "successed" true and a "data" object. Otherwise the
                    // server's "message" is shown.
                    if (response_json.optBoolean("successed") &&data_json!=null) {
                        String project =  data_json.optString("project");
                        ProjectDetailInfoBean projectBean =  JsonUtil.json2pojo(project,ProjectDetailInfoBean.class);
                        // The two values are joined with no separator. For example, community
                        // "Garden" and building "3" show as "Garden3".
                        tv_project_name.setText(projectBean.getCommunityName()+projectBean.getBuilding());
                        tv_project_address.setText(projectBean.getDistrictName());
                        tv_project_acreage.setText(projectBean.getSize());
                        // Concatenating with "" turns the value into text whatever its type. A
                        // null value shows as "null".
                        tv_create_time.setText(""+projectBean.getCreateAt());
                        tv_finish_time.setText(""+projectBean.getFinishedAt());
                        // These checkbox states are fixed here: gongzhuang unchecked and
                        // jingzhuang checked, whatever the response holds.
                        cb_gongzhuang.setChecked(false);
                        cb_jingzhuang.setChecked(true);
                        cb_jingzhuang.setClickable(false);
                        cb_gongzhuang.setClickable(false);

                        String serviceMembers = data_json.optString("projectUsers");
                        // Both lists are emptied before refilling, so a reload such as the one
                        // after addPerson replaces entries instead of duplicating them. It also
                        // drops any local placeholder.
                        serverPersonInfoBeens.clear();
                        ownerPersonInfoBeens.clear();
                        ArrayList<PersonInfoBean> personInfoBeans = JsonUtil.json2beans(serviceMembers,PersonInfoBean.class);
                        for (int i = 0;i < personInfoBeans.size();i++){
                            PersonInfoBean personInfoBean = personInfoBeans.get(i);
                            // A user whose role is neither "业主" nor "施工员" goes into neither list.
                            // A null role throws, which ends in the catch below.
                            if (personInfoBean.getRole().equals("业主")) {
                                ownerPersonInfoBeens.add(personInfoBean);

                            }else if (personInfoBean.getRole().equals("施工员")){
                                serverPersonInfoBeens.add(personInfoBean);
                            }
                        }
                        setServerPersonContain();
                        setOwnerPersonContain();

                    }else {
                        showToast(response_json.optString("message"));
                    }

                } catch (Exception e) {
                    // Any failure in parsing or in filling the views, such as a null project bean,
                    // shows this one generic message.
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
    //设置服务人员
    public void setServerPersonContain(){
        if (serverPersonInfoBeens!=null){
            // Starts from an empty layout, so repeated redraws do not stack. The order is the tag
            // icon first, then one view per member in list order.
            person_server_contain_ll.removeAllViews();
            ImageView tag_iv = new ImageView(this);
            tag_iv.setImageResource(R.drawable.icon_project_server);
            person_server_contain_ll.addView(tag_iv);
            try {
                for(int i = 0;i<serverPersonInfoBeens.size();i++){
                    final PersonInfoBean personInfoBean = serverPersonInfoBeens.get(i);
                    // i is passed in so that deleteCallBack reports this member's index in
                    // serverPersonInfoBeens.
                    final PersonInfoView personInfoView = new PersonInfoView(this,personInfoBean,i,false);
                    person_server_contain_ll.addView(personInfoView);
                    personInfoView.setDeleteCallBack(new PersonInfoView.DeleteCallBack() {
                        @Override
                        public void deleteCallBack(final int position, final String personID) {
                            DialogUtil.showPublicDialog(ProjectDetailInfoActivity.this, "是否删除此人员?", true, new DialogUtil.DialogBack() {
                                @Override
                                public void clickOK() {
                                    // An entry with no id exists only locally, like the
                                    // placeholder from addPerson, so it is removed without a
                                    // server call. Otherwise the server is asked to delete it with
                                    // tag "1".
                                    if (TextUtils.isEmpty(personID)){

                                        serverPersonInfoBeens.remove(position);
                                        setServerPersonContain();
                                    }else {
                                        deletePerson("1",position,personID);
                                    }
                                }

                                @Override
                                public void clickNO() {

                                }
                            });
                        }
                    });

                }
            }catch (Exception e){

            }

        }
    }
    //设置主人
    public void setOwnerPersonContain(){
        if (ownerPersonInfoBeens!=null){
            // Rebuilt the same way as the service layout, with an add icon appended after the
            // members.
            person_owner_contain_ll.removeAllViews();
            ImageView tag_iv = new ImageView(this);
            tag_iv.setImageResource(R.drawable.icon_project_customer);
            person_owner_contain_ll.addView(tag_iv);
            try {
                for(int i = 0;i<ownerPersonInfoBeens.size();i++){
                    final PersonInfoBean personInfoBean = ownerPersonInfoBeens.get(i);
                    final PersonInfoView personInfoView = new PersonInfoView(this,personInfoBean,i,true);
                    person_owner_contain_ll.addView(personInfoView);
                    personInfoView.setDeleteCallBack(new PersonInfoView.DeleteCallBack() {
                        @Override
                        public void deleteCallBack(final int position, final String personID) {
                            DialogUtil.showPublicDialog(ProjectDetailInfoActivity.this, "是否删除此人员?", true, new DialogUtil.DialogBack() {
                                @Override
                                public void clickOK() {
                                    // Same rule as for service members: no id means remove
                                    // locally, otherwise delete on the server with tag "2".
                                    if (TextUtils.isEmpty(personID)){
                                        ownerPersonInfoBeens.remove(position);
                                        setOwnerPersonContain();
                                    }else {
                                        deletePerson("2",position,personID);
                                    }
                                }

                                @Override
                                public void clickNO() {

                                }
                            });
                        }
                    });

                }
            }catch (Exception e){

            }
            // The add icon always comes last. It opens the add dialog with tag "2", so members
            // added here go to the owner list.
            ImageView add_iv = new ImageView(this);
            // The icon is 40 times MyApplication.sScale on each side. For example, a scale of 1.5
            // gives 60 by 60 pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (MyApplication.sScale *40), (int) (MyApplication.sScale *40));
            lp.setMargins(10, 0, 0, 0);
            add_iv.setLayoutParams(lp);
            add_iv.setImageResource(R.drawable.group_add);
            person_owner_contain_ll.addView(add_iv);
            add_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddPersonDialog("2");
                }
            });
        }
    }
    /**
     * Holds the most recently shown add dialog, so its button listeners can dismiss it.
     */
    Dialog showdialog;
    //增加人员对话框
    public void showAddPersonDialog(final String tag){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_addpersonl, null);
        showdialog = new Dialog(this, R.style.DefaultDialog);
        showdialog.setContentView(view);
        ImageView close_iv = (ImageView)view.findViewById(R.id.close_iv);
        final EditText phone_et = (EditText)view.findViewById(R.id.phone_et);
        Button commit_bt = (Button)view.findViewById(R.id.commit_bt);

        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // These attributes are changed now but only applied to the window further down, after the
        // listeners are attached.
        WindowManager.LayoutParams lp = showdialog.getWindow().getAttributes();
        lp.width = display.getWidth() - 40;//宽度比屏幕窄40像素
        Window dialogwindow = showdialog.getWindow();
        commit_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed before the checks. An empty or malformed number keeps the
                // dialog open with a toast. Only a valid number closes it and calls addPerson.
                String phone = phone_et.getText().toString().trim();
                if (TextUtils.isEmpty(phone)){
                    showToast("手机号不能为空");
                }else if(!PublicUtil.isMobileNO(phone)){
                    showToast("手机号格式不正确");
                }else {
                    showdialog.dismiss();
                    addPerson(phone,tag);

                }
            }
        });
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog.dismiss();
            }
        });

        // The width change takes effect only once the attributes are set back on the window.
        dialogwindow.setAttributes(lp);
        dialogwindow.setWindowAnimations(R.style.CenterInOutAnim);
        dialogwindow.setGravity(Gravity.CENTER);
        showdialog.setCanceledOnTouchOutside(true);
        showdialog.show();
    }
    //删除人员
    public void deletePerson(final String tag,final int position,String id){
        // For example, projectID "12" and id "34" give BASE_URL + "Project/12/members/34". This
        // request shows no progress bar.
        Okhttp.delete(true, UrlConstant.BASE_URL+"Project/"+projectID+"/members/"+id,null, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e,String state, int id) {
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.optBoolean("successed")) {
                        showToast("删除成功");
                        // position is the index captured when the list was drawn, and the redraw
                        // gives every remaining member a fresh index.
                        if (tag.equals("1")){
                            serverPersonInfoBeens.remove(position);
                            setServerPersonContain();
                        }else if (tag.equals("2")){
                            ownerPersonInfoBeens.remove(position);
                            setOwnerPersonContain();
                        }
                    }else {
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onNoNetwork(String state) {
                showToast(state);
            }
        });
    }
    //添加人员
    public void addPerson(String mobile,final String tag){
        showProgressBar(true);
        // The mobile number is sent in the request map and also as the last segment of the URL.
        HashMap<String,String>map = new HashMap<>();
        map.put("mobile",mobile);
        // For example, projectID "12" and mobile "13800000000" give BASE_URL +
        // "Project/12/Members/13800000000".
        Okhttp.postString(true, UrlConstant.BASE_URL+"Project/"+projectID+"/Members/"+mobile,map,new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e,String state, int id) {
                showProgressBar(false);
                showToast(state);
            }

            @Override
            public void onResponse(String response, int id) {
                showProgressBar(false);
                try {
                    JSONObject response_json = new JSONObject(response);
                    if (response_json.optBoolean("successed")) {

                        JSONObject data_json = response_json.optJSONObject("data");
                        data_json.optString("avatarUrl");
                        data_json.optString("mobile");
                        // A placeholder with role "等待加入" and no ID shows at once; the reload
                        // then replaces it with the members as the server keeps them, IDs
                        // included, so a delete reaches the server.
                        PersonInfoBean addPersonBean = new PersonInfoBean();
                        addPersonBean.setRole("等待加入");
                        if (tag.equals("1")){
                            serverPersonInfoBeens.add(addPersonBean);
                            setServerPersonContain();
                        }else if (tag.equals("2")){
                            ownerPersonInfoBeens.add(addPersonBean);
                            setOwnerPersonContain();
                        }
                        getProjectInfo();

                    }else {
                        showToast(response_json.optString("message"));
                    }
                } catch (Exception e) {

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
     * Starts this screen with the projectID extra, which initView requires to be non-empty.
     */
    public static void startActivity(Context context, String projectID){
        context.startActivity(new Intent(context,ProjectDetailInfoActivity.class).putExtra("projectID",projectID));
    }

}

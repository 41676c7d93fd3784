/*
 * Shows a chat group's details: the group name and owner, read from the chat server on a worker
 * thread, and a horizontal row of member avatars, read over HTTP from the project's member list.
 * initView reads the group and project ids from the intent and closes the screen when the group id
 * is empty. Otherwise it wires the adapter and its click listener, then starts both requests.
 * Tapping another member posts a ChatDetailsEvent and opens a one-to-one chat in place of this
 * screen. A KillChatEvent on the EventBus also closes it.
 */
package com.obnezo.kwzo.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.InjectView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.exceptions.HyphenateException;
import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.MemberManageBean;
import com.obnezo.kwzo.event.ChatDetailsEvent;
import com.obnezo.kwzo.util.Okhttp;
import com.obnezo.kwzo.util.UrlConstant;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.JsonUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailsActivity extends BaseActivity {
    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    private GroupRvAdapter mAdapter;
    private String mGroupId;
    private String projectID;
    @InjectView(R.id.group_num)
    TextView mGroupNum;
    @InjectView(R.id.group_name)
    TextView mGroupName;
    @InjectView(R.id.group_ower)
    TextView group_ower;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_groupgetails;
    }

    @Override
    protected void initView() {
        initTopBarForLeft("群详情");
        // Registration happens before the empty-id check and is undone in onDestroy, so the
        // subscription is released even when finish() runs straight away below.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        mGroupId = intent.getStringExtra("groupId");
        projectID = intent.getStringExtra("projectID");
        if (TextUtils.isEmpty(mGroupId)) {
            finish();
        } else {
            // The adapter is attached before initGroupInfo starts, because the member callback
            // writes into mAdapter and would otherwise have nothing to fill.
            if (mAdapter == null) {
                mAdapter = new GroupRvAdapter(this);
                mRecyclerview.setAdapter(mAdapter);
            }
            mRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

            /**
             * groupID 群ID
             */
            initGroupInfo(mGroupId);

            /**
             * 每个头像的 点击事件监听
             */
            mAdapter.setItemClick(new GroupRvAdapter.OnclickListener() {
                @Override
                public void onClick(String userName) {
                    String currentUserName = EMClient.getInstance().getCurrentUser();
                    // Tapping one's own avatar only shows a toast. Any other user name opens a
                    // single chat, and this screen finishes so that Back does not return to it.
                    if (currentUserName.equals(userName)) {
                        showToast("您不能跟自己说话...");
                    } else {
                        EventBus.getDefault().post(new ChatDetailsEvent());
                        Intent intent = new Intent(GroupDetailsActivity.this, ChatActivity.class);
                        intent.putExtra("chatType", EaseConstant.CHATTYPE_SINGLE);
                        intent.putExtra("userId", userName);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }

    /**
     * EventBus calls this on the main thread whenever a KillChatEvent is posted while the activity
     * is registered.
     */
    public void onEventMainThread(KillChatEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    private void initGroupInfo(String groupId) {

        // getGroupFromServer blocks, so it runs on the shared pool. The result is posted back with
        // runOnUiThread because views may only be touched on the main thread. On a
        // HyphenateException the name and owner views keep their current text.
        ThreadUtil.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    /**
                     * 从服务器获取群信息 ( 阻塞调用, 所以放在线程池中执行 )
                     */
                    final EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mGroupName.setText(group.getGroupName());
                            group_ower.setText(group.getOwner());//设置群主
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        });

        //从网络请求群的所有人的 nickName, avatarUrl
        Okhttp.get(true, UrlConstant.BASE_URL + "Project/" + projectID + "/Members", null, new Okhttp.CallBac() {
            @Override
            public void onError(Call call, Exception e, String state, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json_response = new JSONObject(response);
                    // The list is updated only when the flag 'successed' is true. Otherwise the
                    // server's message is toasted, and errors or a lack of network leave the row
                    // empty.
                    if (json_response.optBoolean("successed")) {
                        String data = json_response.optString("data");
                        ArrayList<MemberManageBean> memberManageBeens = JsonUtil.json2beans(data, MemberManageBean.class);
                        mAdapter.setData(memberManageBeens);
                        // For example, a data array of 5 members puts 5 in the brackets of the
                        // header text.
                        mGroupNum.setText("全部群成员(" + memberManageBeens.size() + ")");
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast(json_response.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoNetwork(String state) {
            }
        });
    }

}

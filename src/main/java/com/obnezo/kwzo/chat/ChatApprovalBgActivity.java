/*
 * Shows an acceptance-approval message split into a type and a body, plus confirm and refuse
 * buttons for messages from other users that have no recorded state. startActivity keeps the
 * EMMessage in a static field and puts the other values into intent extras. initData unpacks the
 * extras and sets which views are visible. onClick posts an EashRequestMessageEvent carrying true
 * for confirm or false for refuse, then closes the screen. A KillChatEvent also closes it while it
 * is registered.
 */
package com.obnezo.kwzo.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EashRequestMessageEvent;
import com.obnezo.kwzo.R;
import com.zj.public_lib.ui.BaseActivity;
import com.zj.public_lib.utils.Logutil;

import de.greenrobot.event.EventBus;

public class ChatApprovalBgActivity extends BaseActivity {

	@InjectView(R.id.approval_type_tv)
	TextView mApprovalTypeTv;
	@InjectView(R.id.approval_content_tv)
	TextView mApprovalContentTv;
	@InjectView(R.id.comfirm_tv)
	TextView mComfirmTv;
	@InjectView(R.id.refuce_tv)
	TextView mRefuceTv;
	@InjectView(R.id.ll_iscomfirm_tv)
	LinearLayout mLlIscomfirmTv;
	@InjectView(R.id.tv_state)
	TextView mTvState;
	private String mMUpdatamessageID;
	private String mMProjectID;
	private String mMMessageTo;
	private String mMGroupPic;
	private String mMUserName;
	private String mMUserPic;
	/**
	 * Kept in a static field rather than an extra, so every startActivity call overwrites it and
	 * onClick posts whichever message was passed last.
	 */
	private static EMMessage message;
	private String approvalID;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat_approval_bg;
	}

	@Override
	protected void initView() {
		initTopBarForLeft("\u9a8c\u6536\u5ba1\u6279");
		// Registering here lets KillChatEvent reach this screen; onDestroy unregisters it.
		EventBus.getDefault().register(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 接收消息关闭该页面
	 * @param event
     */
	public void onEventMainThread(KillChatEvent event) {
		finish();
		Logutil.e("ChatApprovalBgActivity");
	};



	@Override
	protected void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();

		if (intent != null) {
			mMUpdatamessageID = intent.getStringExtra("mUpdatamessageID");
			mMProjectID = intent.getStringExtra("mProjectID");
			mMMessageTo = intent.getStringExtra("mMessageTo");
			mMGroupPic = intent.getStringExtra("mGroupPic");
			mMUserName = intent.getStringExtra("mUserName");
			mMUserPic = intent.getStringExtra("mUserPic");
			approvalID = intent.getStringExtra("approvalID");
			boolean isCurrent = intent.getBooleanExtra("isCurrent", false);
			String content = intent.getStringExtra("content");
			String state = intent.getStringExtra("state");
			// The limit of 2 splits only at the first colon: "Type:a:b" gives ["Type", "a:b"], and
			// text with no colon gives one element, so the body is shown empty.
			String[] splt = content.split(":", 2);
			mTvState.setText(state);
			mApprovalTypeTv.setText(splt[0]);
			mApprovalContentTv.setText(splt.length > 1 ? splt[1] : "");
			// The sender's own message hides the whole button row.
			if (isCurrent == true) {// 是自己发布的消息
				mLlIscomfirmTv.setVisibility(View.GONE);
			} else {// 别人发布的消息

				// A null or empty state means the message is not yet handled, so both buttons show
				// and the state text is hidden; otherwise the state text replaces the buttons.
				if (TextUtils.isEmpty(state)) {
					mComfirmTv.setVisibility(View.VISIBLE);
					mRefuceTv.setVisibility(View.VISIBLE);
					mTvState.setVisibility(View.GONE);
				} else {
					mComfirmTv.setVisibility(View.GONE);
					mRefuceTv.setVisibility(View.GONE);
					mTvState.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 启动新界面，接收参数
	 * @param context 从那个界面启动
	 * @param content 验收内容
     * @param isRefuse 已经处理的结果
     * @param isCurrent 是否是发布者
     * @param mUpdatamessageID
     * @param projectID
     * @param mMessageTo
     * @param mGroupPic
     * @param mUserName
     * @param mUserPic
     * @param mes
     * @param approvalID
     */
	public static void startActivity(Context context, String content,
			String isRefuse, Boolean isCurrent, String mUpdatamessageID,
									 String projectID, String mMessageTo,String mGroupPic,String mUserName,
									 String mUserPic, EMMessage mes,String approvalID) {
		// Stored before launch so the message is already in place when onClick builds the event.
		message=mes;
		context.startActivity(new Intent(context,
				ChatApprovalBgActivity.class)
				.putExtra("content", content)
				.putExtra("state", isRefuse)
				.putExtra("isCurrent", isCurrent)
				.putExtra("mUpdatamessageID", mUpdatamessageID)
				.putExtra("mProjectID", projectID)
				.putExtra("mMessageTo", mMessageTo)
				.putExtra("mGroupPic", mGroupPic)
				.putExtra("mUserName", mUserName)
				.putExtra("approvalID", approvalID)
				.putExtra("mUserPic", mUserPic));
	}

	@OnClick({ R.id.comfirm_tv, R.id.refuce_tv })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.comfirm_tv:
			EventBus.getDefault().post(
					new EashRequestMessageEvent(mMUpdatamessageID, mMProjectID,
							mMMessageTo, true, mMGroupPic, mMUserName,
							mMUserPic,message,approvalID));

			break;
		case R.id.refuce_tv:
			EventBus.getDefault().post(
					new EashRequestMessageEvent(mMUpdatamessageID, mMProjectID,
							mMMessageTo, false, mMGroupPic, mMUserName,
							mMUserPic,message,approvalID));
			break;

		default:
			break;
		}
		finish();
	}

}

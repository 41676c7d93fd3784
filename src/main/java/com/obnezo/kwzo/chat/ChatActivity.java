/*
 * Hosts a chat screen by adding a ChatFragment for either a group chat or a single chat. onCreate
 * checks the app's Hyphenate login flag, reads the target id and chat type from the intent, marks
 * that conversation as read and builds the fragment with the current app user. The static
 * startActivity sends users who are not logged in to LoginActivity; otherwise it may start a
 * Hyphenate login and then launches this screen. The static activityInstance lets other screens
 * finish the live instance, and EventBus registration in onCreate is paired with unregistering in
 * onDestroy.
 */
package com.obnezo.kwzo.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.obnezo.kwzo.MyApplication;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.activity.LoginActivity;
import com.obnezo.kwzo.bean.UserBean;
import com.obnezo.kwzo.chat.help.DemoHelper;
import com.obnezo.kwzo.event.ChatDetailsEvent;
import com.zj.public_lib.utils.Logutil;
import com.zj.public_lib.utils.PublicUtil;

import de.greenrobot.event.EventBus;

public class ChatActivity extends EaseBaseActivity {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no chat screen is alive;
	 * ForwardMessageActivity finishes the chat through it.
	 */
	public static ChatActivity activityInstance;
	private ChatFragment chatFragment;
	private String toChatUsername;
	private int mChattype;
	private String projectID;
	private Handler mHandler=new Handler();
	private String groupPic;
	private String keyType;
	private String content;
	private String orderID;
	private String userID;
	private String userName;
	private String userPic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWindowStatusBarColor(this);
		setContentView(R.layout.activity_chat);
		EventBus.getDefault().register(this);
		activityInstance = this;
		PublicUtil.currentActivity = this;
		// siginHuanXin only starts an asynchronous login, so this onCreate still sees the flag as
		// false: it shows a toast and closes, and a later open can proceed once the login callback
		// sets isHxLogin.
		if (!MyApplication.isHxLogin) {
			siginHuanXin();

			Toast.makeText(this, "\u8fde\u63a5\u5931\u8d25,\u91cd\u65b0\u8bd5\u8bd5...", Toast.LENGTH_SHORT)
					.show();
			finish();
		}else {
		/*
		* 获取要聊天的人的勇的username 或者群组id
		* */
			toChatUsername = getIntent().getExtras().getString("userId");
			/***
			 * 获取会话
			 */
			EMConversation conversation = EMClient.getInstance()
					.chatManager().getConversation(toChatUsername);
			/***
			 * 跳过所有未读消息
			 */
			if (conversation != null) {
				conversation.markAllMessagesAsRead();
			}
			// Falls back to group chat when no chatType extra is present, so such callers take the
			// group constructor path.
			mChattype = getIntent().getIntExtra("chatType", EaseConstant.CHATTYPE_GROUP);
			String currentUserName = EMClient.getInstance().getCurrentUser();
			// Comparing the logged-in Hyphenate id with the target stops the user from opening a
			// chat with themselves.
			if(currentUserName.equals(toChatUsername)){
				Toast.makeText(this,"\u4e0d\u80fd\u8ddf\u81ea\u5df1\u804a\u5929",Toast.LENGTH_SHORT).show();
				finish();
			}else if (!MyApplication.isHxLogin) {
				Toast.makeText(this, "\u73af\u4fe1\u521d\u59cb\u5316\u5931\u8d25,\u60a8\u53ef\u4ee5\u5c1d\u8bd5\u91cd\u65b0\u767b\u5f55", Toast.LENGTH_SHORT)
						.show();
				finish();
			} else {
				projectID = getIntent().getStringExtra("project_id");
				groupPic=getIntent().getStringExtra("group_pic");
				keyType=getIntent().getStringExtra("type_key");
				content=getIntent().getStringExtra("content");
				orderID=getIntent().getStringExtra("orderID");
				
				UserBean user = MyApplication.getInstance().getUserInfo();
				if(user==null){
					finish();
				}else {
					// 2:群聊 1:单聊
					if (mChattype == EaseConstant.CHATTYPE_GROUP
							) {
						chatFragment = new ChatFragment(projectID,groupPic,user);
				}else if (mChattype == EaseConstant.CHATTYPE_SINGLE) {
						chatFragment = new ChatFragment(user);
					}
					if (chatFragment != null) {// 传入参数
						// Passing all intent extras as fragment arguments lets the fragment read
						// the same keys, such as userId and chatType.
						chatFragment.setArguments(getIntent().getExtras());
						getSupportFragmentManager().beginTransaction()
								.add(R.id.container, chatFragment).commit();
					}
					
				}

				

			}
		}
		



	}

	/**
	 * 
	 * @param context
	 * @param mobGroupId
	 *            群组id
	 * @param chat_type
	 *            聊天类型
	 * @param groupPic
	 *            群组图片
	 * @param projectID
	 *            项目id
	 */
	public static void startActivity(Activity context, String mobGroupId,
			int chat_type,String groupPic,String projectID) {
		// Two separate login states are checked: the app session via isLogin, and the chat service
		// via isHxLogin.
		if (!MyApplication.getInstance().isLogin()) {
			LoginActivity.startActivity(context);
		}else {
			if (!MyApplication.isHxLogin) {
				// The login is asynchronous and the screen is launched right away, so onCreate may
				// still find isHxLogin false and close immediately.
				ChatActivity.siginHuanXin();
			}
			context.startActivity(new Intent(context, ChatActivity.class)
					.putExtra("chatType", chat_type).
					putExtra("userId", mobGroupId)
					.putExtra("project_id",projectID)
					.putExtra("group_pic", groupPic));
		}

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so leaving the screen depends on the fragment's own
		// handler; with no fragment, back does nothing here.
		if (chatFragment != null) {
			chatFragment.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference keeps other screens from finishing a destroyed instance
		// through it.
		activityInstance = null;
		EventBus.getDefault().unregister(this);

	}

	/**
	 * 在跳转详情页面前关闭该界面
	 * @param event
     */
	public void onEventMainThread(ChatDetailsEvent event) {
		// Called by EventBus on the main thread for each posted ChatDetailsEvent while this
		// instance is registered.
		finish();
	};

	/**
	 * 用于退出聊天页面
	 * @param event
     */
	public void onEventMainThread(KillChatEvent event) {
		finish();
		Logutil.e("ChatActivity");
	};


	

	/**
	 * Logs into Hyphenate using the app user's mobile as both user name and password, and does
	 * nothing when there is no app user. On success it sets the chat nickname to the user name, or
	 * to the mobile when the name is empty, sets the avatar only if one exists, records the user
	 * id and sets isHxLogin to true. On error it sets isHxLogin back to false.
	 */
	private static void siginHuanXin() {
		final UserBean userBean = MyApplication.getInstance()
				.getUserInfo();
		if (userBean == null) {
			return;
		}
		EMClient.getInstance().login(userBean.getMobile(),
				userBean.getMobile(), new EMCallBack() {

					@Override
					public void onSuccess() {
						Logutil.e("huang=====\u73af\u4fe1\u767b\u5f55\u6210\u529f");
						if (userBean != null) {
							if (TextUtils.isEmpty(userBean.getUserName())) {
								
								DemoHelper.getInstance().getUserProfileManager()
										.updateCurrentUserNickName(userBean.getMobile());
							} else {
								DemoHelper.getInstance().getUserProfileManager()
										.updateCurrentUserNickName(userBean.getUserName());
								
							}
							if (!TextUtils.isEmpty(userBean.getAvatarUrl())) {
								DemoHelper.getInstance().getUserProfileManager()
										.setCurrentUserAvatar(userBean.getAvatarUrl());
							}
							DemoHelper.getInstance().setCurrentUserName(userBean.getUserId());
							MyApplication.isHxLogin = true;
						}
						

					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						Logutil.e("huang=====\u73af\u4fe1\u767b\u5f55\u5931\u8d25"+message);
						MyApplication.isHxLogin=false;
					}

				});

	}
	
	/**
	 * Colors the status bar only on API 21 and above, where setStatusBarColor exists. Any
	 * exception is printed and swallowed, which leaves the default color.
	 */
	public static void setWindowStatusBarColor(Activity activity) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = activity.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.parseColor("#00B0A6"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Lets the user pick a contact from the inherited list, asks for confirmation in a dialog, then
 * forwards the EMMessage received as the forward_msg extra to that contact through
 * ChatFragment.forwardMessage. After forwarding it closes both this screen and any open
 * ChatActivity.
 */
package com.obnezo.kwzo.chat;

import android.os.Bundle;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.obnezo.kwzo.util.DialogUtil;
import com.zj.public_lib.utils.Logutil;

/**
 * 转发消息到某个联系人
 */
public class ForwardMessageActivity extends PickContactNoCheckboxActivity {
	private EaseUser selectUser;
	private EMMessage forward_msg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		forward_msg = getIntent().getParcelableExtra("forward_msg");
	}
	@Override
	public void onEventMainThread(KillChatEvent event) {
		finish();
		Logutil.e("ForwardMessageActivity");
	};
	@Override
	protected void onListItemClick(int position) {
		// Kept in a field so the dialog callback reads the contact chosen for this click.
		selectUser = contactAdapter.getItem(position);
		DialogUtil.showPublicDialog(this, "\u786e\u5b9a\u8f6c\u53d1\u5230:"+selectUser.getNick(), true, new DialogUtil.DialogBack() {
			@Override
			public void clickOK() {
				if (selectUser != null) {
					ChatFragment.forwardMessage(forward_msg, selectUser.getUsername());
					try {
						// activityInstance is null when no chat screen is alive; the resulting
						// exception is caught and ignored, so this screen still finishes.
						ChatActivity.activityInstance.finish();
					} catch (Exception e) {

					}
					finish();
				}
			}

			@Override
			public void clickNO() {

			}
		});

	}
}

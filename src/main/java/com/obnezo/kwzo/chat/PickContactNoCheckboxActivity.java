/*
 * Shows the current user's contacts from the chat service in a plain list. initView builds an
 * empty adapter and registers for EventBus events. initData then fetches the contacts off the main
 * thread and adds them on the UI thread. A tap only calls onListItemClick, which is empty here, so
 * a subclass decides what a pick does.
 */
package com.obnezo.kwzo.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.chat.help.DemoHelper;
import com.zj.public_lib.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Lists the current user's contacts as the chat service knows them; a tap goes to
 * onListItemClick. A KillChatEvent closes it.
 */
public class PickContactNoCheckboxActivity extends BaseActivity {
    /**
     * Protected, so subclasses can reach the list's contacts.
     */
    protected EaseContactAdapter contactAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_contact_no_checkbox;
    }

    @Override
    protected void initView() {
        initTopBarForLeft(getString(R.string.chat_pick_contact));
        // Paired with unregister in onDestroy; KillChatEvent arrives only in between.
        EventBus.getDefault().register(this);
        contactAdapter = new EaseContactAdapter(this, new ArrayList<EaseUser>());
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(contactAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(position);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getContactList asks the chat service and blocks, so it runs through
        // ThreadUtil.runOnThread, and the adapter is touched only inside runOnUiThread.
        ThreadUtil.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<EaseUser> contacts = DemoHelper.getInstance().getContactList();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            contactAdapter.addAll(contacts);
                        }
                    });
                } catch (HyphenateException e) {
                    // On failure the list simply stays empty.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * position is the adapter index of the tapped row.
     */
    protected void onListItemClick(int position) {
    }

    public void onEventMainThread(KillChatEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

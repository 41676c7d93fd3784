/*
 * Feeds the horizontal member row of the group details screen. Each item shows a member's avatar
 * and name, preferring the avatar and nickname the chat library knows for that user and falling
 * back to the values from the server's member list. setData replaces the list and refreshes it. A
 * tap on an item reports that member's user name to the single listener set through setItemClick.
 */
package com.obnezo.kwzo.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.MemberManageBean;
import com.zj.public_lib.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupRvAdapter extends RecyclerView.Adapter {
    //数据源
    List<MemberManageBean> mData = new ArrayList<>();
    private Context mContext;

    public GroupRvAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置数据源, 并且刷新页面
     *
     * @param data
     */
    public void setData(List<MemberManageBean> data) {
        // The elements are copied into the adapter's own list rather than keeping the caller's
        // list, so later changes to the argument do not show up here.
        if (mData != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(mContext, R.layout.group_details_item, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        //加载头像
        EaseUser user = EaseUserUtils.getUserInfo(mData.get(position).getUserName());
        String avatar = user.getAvatar();
        String nickname = user.getNickname();

        // For example, if the chat library has no avatar for the user, the server's avatarUrl is
        // shown; the same rule below picks the nickname over the plain user name.
        if (TextUtils.isEmpty(avatar)) {
            ImageLoader.display(mContext, mData.get(position).getAvatarUrl(), viewHolder.iv_user_icon);
        } else {
            ImageLoader.display(mContext, avatar, viewHolder.iv_user_icon);
        }

        //加载用户名
        if (TextUtils.isEmpty(nickname)) {
            viewHolder.mTvName.setText(mData.get(position).getUserName());
        } else {
            viewHolder.mTvName.setText(nickname);
        }

        //设置点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(mData.get(position).getUserName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_user_icon;
        TextView mTvName;
        View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            iv_user_icon = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            this.itemView = itemView;
        }
    }

    public interface OnclickListener {
        void onClick(String userName);
    }

    private OnclickListener listener;

    public void setItemClick(OnclickListener listener) {
        this.listener = listener;
    }
}

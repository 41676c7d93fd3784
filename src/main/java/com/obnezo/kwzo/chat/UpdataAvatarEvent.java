/*
 * Carries a new picture URL as an event payload, held in the public field mPictureUrl.
 */
package com.obnezo.kwzo.chat;

/**
 * 更新头像的事件
 */
public class UpdataAvatarEvent {
    public String mPictureUrl;

    public UpdataAvatarEvent(String pictureUrl) {
        mPictureUrl = pictureUrl;
    }
}

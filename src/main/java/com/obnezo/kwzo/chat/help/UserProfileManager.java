package com.obnezo.kwzo.chat.help;

/**
 * The nickname and avatar that the chat shows for the current user.
 */
public class UserProfileManager {

    private String nickName;
    private String avatarUrl;

    public boolean updateCurrentUserNickName(String nickName) {
        this.nickName = nickName;
        return true;
    }

    public void setCurrentUserAvatar(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCurrentUserNickName() {
        return nickName;
    }

    public String getCurrentUserAvatar() {
        return avatarUrl;
    }
}

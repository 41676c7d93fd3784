/*
 * Holds nine public string fields that the constructor sets once: content, state, user ID, a
 * message ID, project ID, recipient, group picture, user name and user picture. These are the same
 * strings EaseChatBgEvent carries, without its EMMessage and approval ID. The fields are public
 * and not final, so holders may overwrite them.
 */
package com.hyphenate.easeui.utils;

public class EventNotiMessageEvent {
    public String mContent;
    public String mState;
    public String mUserId;
    public String mUpdatamessageID;
    public String mProjectID;
    public String mMessageTo;
    public String mGroupPic;
    public String mUserName;
    public String mUserPic;

    public EventNotiMessageEvent(String content, String state, String userId, String updatamessageID, String projectID, String messageTo, String groupPic, String userName, String userPic) {
        mContent = content;
        mState = state;
        mUserId = userId;
        mUpdatamessageID = updatamessageID;
        mProjectID = projectID;
        mMessageTo = messageTo;
        mGroupPic = groupPic;
        mUserName = userName;
        mUserPic = userPic;
    }
}

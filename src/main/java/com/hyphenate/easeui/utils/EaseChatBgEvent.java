/*
 * Bundles eleven public fields that the constructor sets in argument order: content, state, user
 * ID, a message ID, project ID, recipient, group picture, user name and user picture, plus an
 * EMMessage and an approval ID. The fields are public and not final, so any holder can change them
 * after construction. The constructor runs no null checks, so a null argument stays null in its
 * field.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMMessage;

public class EaseChatBgEvent {

    public String mContent;
    public String mState;
    public String mUserId;
    public String mUpdatamessageID;
    public String mProjectID;
    public String mMessageTo;
    public String mGroupPic;
    public String mUserName;
    public String mUserPic;
    public EMMessage message;
    public String approvalID;

    public EaseChatBgEvent(String content, String state, String userId, String updatamessageID, String projectID, String messageTo, String groupPic, String userName, String userPic,EMMessage message,String approvalID) {
        mContent = content;
        mState = state;
        mUserId = userId;
        mUpdatamessageID = updatamessageID;
        mProjectID = projectID;
        mMessageTo = messageTo;
        mGroupPic = groupPic;
        mUserName = userName;
        mUserPic = userPic;
        this.message = message;
        this.approvalID = approvalID;
    }
}

/*
 * Bundles nine constructor values: a message ID, a recipient, an isOk flag, a project ID, a group
 * picture, a nickname, a user picture, an EMMessage and an approval ID. Each value has a getter.
 * The EMMessage and the approval ID are read-only, while the other seven also have setters.
 * Nothing is validated, so null arguments are stored and returned as given.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMMessage;

public class EashRequestMessageEvent {
    private String updateMessageID;
    private String messageTo;
    private boolean isOk;
    private String mProjectID;
    private String mGroupPic;
    private String mNameNick;
    private String mUserPic;
    /**
     * Holds the caller's EMMessage reference itself, so getMessage returns that same object and
     * changes made through it reach the original message.
     */
    private EMMessage message;
    private String approvalID;

    /**
     * Parameter order differs from the field order, with project ID second and recipient third.
     * Since both are Strings, swapping them still compiles and silently misfiles the values.
     */
    public EashRequestMessageEvent(String updateMessageID, String projectID, String messageTo, boolean isOk, String groupPic, String nameNick, String userPic,EMMessage message,String approvalID) {
        this.updateMessageID = updateMessageID;
        this. messageTo = messageTo;
        this.isOk = isOk;
        mProjectID = projectID;
        mGroupPic = groupPic;
        mNameNick = nameNick;
        mUserPic = userPic;
        this.message = message;
        this.approvalID = approvalID;
    }

    public String getApprovalID() {
        return approvalID;
    }

    public EMMessage getMessage() {
        return message;
    }

    public String getNameNick() {
        return mNameNick;
    }

    public String getUserPic() {
        return mUserPic;
    }

    public void setNameNick(String nameNick) {
        mNameNick = nameNick;
    }

    public void setUserPic(String userPic) {
        mUserPic = userPic;
    }

    public String getGroupPic() {
        return mGroupPic;
    }

    public void setGroupPic(String groupPic) {
        mGroupPic = groupPic;
    }

    public String getUpdateMessageID() {
        return updateMessageID;
    }

    public String getProjectID() {
        return mProjectID;
    }

    public void setProjectID(String projectID) {
        mProjectID = projectID;
    }

    public void setUpdateMessageID(String updateMessageID) {
        this.updateMessageID = updateMessageID;
    }

    /**
     * The getter for the boolean field uses the is-prefix naming, and its setter is setOk.
     */
    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public String getMessageTo() {
        return messageTo;
    }

    public void setMessageTo(String messageTo) {
        this.messageTo = messageTo;
    }
}

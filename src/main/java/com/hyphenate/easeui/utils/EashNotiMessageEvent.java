/*
 * Bundles six constructor values: a message ID, an int refuse code, a project ID, a nickname, a
 * user picture and a group picture. Every field has both a getter and a setter, so unlike
 * EashAnswerMessageEvent, each value here can be replaced after construction. The class stores
 * values only and checks nothing, so nulls pass through unchanged.
 */
package com.hyphenate.easeui.utils;

public class EashNotiMessageEvent {
    private String updateMessageID;
    private int isRefuseCode;
    private String mProjectID;
    private String mNameNick;
    private String mUserPic;
    private String mGroupPic;

    /**
     * Four of the six parameters are Strings, so swapping nickname and a picture argument compiles
     * but stores each in the wrong field.
     */
    public EashNotiMessageEvent(String updateMessageID, int isRefuseCode, String projectID, String nameNick, String userPic,String groupPic) {
        this.updateMessageID = updateMessageID;
        this.isRefuseCode = isRefuseCode;
        mProjectID = projectID;
        mNameNick = nameNick;
        mUserPic = userPic;
        mGroupPic = groupPic;
    }

    public String getGroupPic() {
        return mGroupPic;
    }

    public void setGroupPic(String groupPic) {
        mGroupPic = groupPic;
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

    public String getProjectID() {
        return mProjectID;
    }

    public void setProjectID(String projectID) {
        mProjectID = projectID;
    }

    public String getUpdateMessageID() {
        return updateMessageID;
    }

    public void setUpdateMessageID(String updateMessageID) {
        this.updateMessageID = updateMessageID;
    }

    public int getIsRefuseCode() {
        return isRefuseCode;
    }

    public void setIsRefuseCode(int isRefuseCode) {
        this.isRefuseCode = isRefuseCode;
    }
}

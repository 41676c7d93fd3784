/*
 * Bundles six constructor values: a message ID, an int refuse code, a project ID, a user name, a
 * user picture and a group picture. All six have getters. Only the message ID, refuse code and
 * project ID have setters, so the name and both pictures keep their constructed values. No
 * argument is checked, so a null passed in comes back from its getter.
 */
package com.hyphenate.easeui.utils;

public class EashAnswerMessageEvent {
    private String updateMessageID;
    private int isRefuseCode;
    private String mProjectID;
    private String mUserName;
    private String mUserPic;
    private String mGroupPic;

    /**
     * Parameter order is message ID, code, project ID, name, user picture, group picture, and
     * callers must follow it because four of the six parameters are Strings the compiler cannot
     * tell apart.
     */
    public EashAnswerMessageEvent(String updateMessageID, int isRefuseCode, String projectID, String userName, String userPic, String groupPic) {
        this.updateMessageID = updateMessageID;
        this.isRefuseCode = isRefuseCode;
        mProjectID = projectID;
        mUserName = userName;
        mUserPic = userPic;
        mGroupPic = groupPic;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserPic() {
        return mUserPic;
    }

    public String getGroupPic() {
        return mGroupPic;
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

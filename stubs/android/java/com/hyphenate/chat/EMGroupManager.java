// Stand-in for the Hyphenate chat SDK (see EMClient): groups, asked of the chat service.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

public class EMGroupManager {

    /** Blocking: the group's name and owner from the chat service. */
    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        JSONObject group = (JSONObject) EMClient.getInstance().serverData("groups/" + groupId);
        return new EMGroup(group.optString("groupName"), group.optString("owner"));
    }
}

// Stand-in for the Hyphenate chat SDK (see EMClient): groups, asked of the chat service.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

    /** Blocking: the group's name, owner and members from the chat service. */
    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        JSONObject group = (JSONObject) EMClient.getInstance().serverData("groups/" + groupId);
        JSONArray names = group.optJSONArray("members");
        List<String> members = new ArrayList<>();
        for (int i = 0; names != null && i < names.length(); i++) {
            members.add(names.optString(i));
        }
        return new EMGroup(group.optString("groupId"), group.optString("groupName"), group.optString("owner"), members);
    }
}

// Part of the stand-in server (see StubServer): the project's chat group, a member's card, and
// the chat service's side of the Hyphenate stand-in (stubs/android/java/com/hyphenate): groups
// and contacts under /chat/. Data: the tables "groups" (one chat group a project) and "members"
// (a project's members; userName is the member's chat user name, the phone).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ChatApi {

    public static void register(StubServer s) {
        // the project's group, for its members: Tab02Fragment opens the group chat with it
        s.route("GET", CommonApi.B + "Project/{projectId}/group", req -> {
            String userId = req.requireUser().optString("userId");
            for (JSONObject member : members(req.param("projectId"), req.store)) {
                if (userId.equals(member.optString("userId"))) {
                    return group("projectId", req.param("projectId"), req.store);
                }
            }
            throw new ApiError("您不是该项目的成员");
        });
        // a member's card, as PersonInfoDetailActivity builds its address (under B, no token)
        s.route("GET", CommonApi.B + "api/Tenant/Members/{userId}", req -> {
            JSONObject member = req.store.find("members", "userId", req.param("userId"));
            if (member == null) {
                throw new ApiError("没有该成员");
            }
            return new JSONObject().put("userId", member.optString("userId"))
                    .put("easeMobUserName", member.optString("userName"))
                    .put("mobile", member.optString("mobile"))
                    .put("nickName", member.optString("nickName"))
                    .put("avatarUrl", member.optString("avatarUrl"))
                    .put("pictureUrl", member.optString("pictureUrl"))
                    .put("role", member.optString("role"));
        });
        // the chat service: a group's name and owner
        s.route("GET", "/chat/groups/{groupId}", req -> {
            JSONObject group = group("groupId", req.param("groupId"), req.store);
            return new JSONObject().put("groupId", group.optString("groupId")).put("groupName", group.optString("groupName"))
                    .put("owner", group.optString("owner"));
        });
        // the chat service: a user's contacts, the other members of the user's projects
        s.route("GET", "/chat/users/{userName}/contacts", req -> {
            String me = req.param("userName");
            Set<String> names = new LinkedHashSet<>();
            for (JSONObject mine : members(null, req.store)) {
                if (!me.equals(mine.optString("userName"))) {
                    continue;
                }
                for (JSONObject other : members(mine.optString("projectId"), req.store)) {
                    if (!me.equals(other.optString("userName"))) {
                        names.add(other.optString("userName"));
                    }
                }
            }
            return new JSONArray(names);
        });
    }

    private static JSONObject group(String field, String value, Store store) throws JSONException, ApiError {
        JSONObject group = store.find("groups", field, value);
        if (group == null) {
            throw new ApiError("没有该群组");
        }
        return group;
    }

    /** The rows of "members", of one project or (projectId null) of all. */
    private static List<JSONObject> members(String projectId, Store store) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray table = store.table("members");
        for (int i = 0; i < table.length(); i++) {
            JSONObject row = table.getJSONObject(i);
            if (projectId == null || projectId.equals(row.optString("projectId"))) {
                rows.add(row);
            }
        }
        return rows;
    }
}

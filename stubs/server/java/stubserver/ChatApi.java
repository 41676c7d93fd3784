// Part of the stand-in server (see StubServer): the project's chat group, a member's card, and
// the chat service's side of the Hyphenate stand-in (stubs/android/java/com/hyphenate): groups
// and contacts under /chat/. Data: the tables "groups" (one chat group a project) and "members"
// (a project's members; userName is the member's chat user name, the phone).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

public class ChatApi {

    public static void register(StubServer s) {
        // the project's group, for its members: Tab02Fragment opens the group chat with it
        s.route("GET", CommonApi.B + "Project/{projectId}/group", req ->
                group("projectId", ProjectApi.memberOf(req, req.param("projectId")), req.store));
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
            JSONArray all = req.store.table("members");
            for (int i = 0; i < all.length(); i++) {
                JSONObject mine = all.getJSONObject(i);
                if (!me.equals(mine.optString("userName"))) {
                    continue;
                }
                JSONArray others = ProjectApi.members(req.store, mine.optString("projectId"));
                for (int j = 0; j < others.length(); j++) {
                    String other = others.getJSONObject(j).optString("userName");
                    if (!me.equals(other)) {
                        names.add(other);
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
}

// Part of the stand-in server (see StubServer): config, system parameters, the user's profile,
// picture upload and the pictures it serves.
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

public class CommonApi {

    static final String P = "/api/";
    static final String B = "/api/Proprietor/";

    public static void register(final StubServer s) {
        s.route("GET", P + "Util/Config", req -> req.store.db.getJSONObject("config"));
        s.route("GET", P + "Util/Params", req -> req.store.table("params"));
        s.route("GET", P + "User/Profile", req -> profile(req.store, req.requireUser()));
        s.route("POST", P + "Picture/Upload", req -> {
            req.requireUser();
            byte[] file = req.uploadedFile();
            if (file == null || file.length == 0) {
                throw new ApiError("no picture");
            }
            String id = req.store.newId();
            req.store.files.put(id, file);
            return new JSONObject().put("pictureId", id).put("pictureUrl", s.baseUrl() + "/files/" + id);
        });
        s.route("GET", "/files/{id}", req -> {
            byte[] file = req.store.files.get(req.param("id"));
            if (file == null) {
                throw new ApiError(404, "no such picture");
            }
            return new StubServer.Raw(file, "image/png");
        });
        s.route("GET", "/pictures/{name}", req -> {
            File file = new File(req.store.dir, "pictures/" + new File(req.param("name")).getName());
            if (!file.isFile()) {
                throw new ApiError(404, "no such picture");
            }
            return new StubServer.Raw(Files.readAllBytes(file.toPath()), "image/png");
        });
    }

    /**
     * The user as User/Profile answers it: the stored row without its password, with hasProject
     * and the percent, days and stage of the user's project.
     */
    public static JSONObject profile(Store store, JSONObject user) throws JSONException {
        JSONObject copy = new JSONObject(user.toString());
        copy.remove("password");
        JSONObject project = ProjectApi.projectOf(store, user);
        copy.put("hasProject", project != null);
        if (project != null) {
            copy.put("percent", project.optString("percent")).put("days", project.optString("days"))
                    .put("stage", project.optString("stage"));
        }
        return copy;
    }
}

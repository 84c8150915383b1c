// Stand-in for the apps' upload server: receives the files that the upload library stand-in posts.
package stubs.backend;

import com.google.gson.JsonObject;
import java.util.List;

/** {@code POST <any host>/upload} (multipart: file, uid, app): keeps a record in "uploads", answers its uploadId. */
final class UploadRoutes {
    private UploadRoutes() {
    }

    static void register() {
        Routes.add("*", "upload", ex -> {
            byte[] file = ex.files().get("file");
            if (file == null) {
                ex.status(400);
                return "{\"returnCode\":1,\"returnMsg\":\"no file\"}";
            }
            List<JsonObject> uploads = ex.store().records("uploads");
            JsonObject r = new JsonObject();
            r.addProperty("uploadId", uploads.size() + 1);
            r.addProperty("uid", ex.param("uid"));
            r.addProperty("app", ex.param("app"));
            r.addProperty("name", ex.param("file"));
            r.addProperty("size", file.length);
            uploads.add(r);
            JsonObject answer = new JsonObject();
            answer.addProperty("returnCode", 0);
            answer.addProperty("uploadId", r.get("uploadId").getAsLong());
            return answer.toString();
        });
    }
}

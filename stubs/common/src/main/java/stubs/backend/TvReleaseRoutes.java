// Stand-in for the TV app's backend: the app's releases (update check) and their packages.
package stubs.backend;

import static stubs.backend.TvRoutes.HOST;
import static stubs.backend.TvRoutes.error;
import static stubs.backend.TvRoutes.ok;

import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Records {@code tv_releases} (version code, ver_name, ver_channel, ver_desc, ver_force_version: the oldest version
 * code that must update). The environment variable {@code BACKEND_TV_RELEASE=VERSION[:FORCE]} publishes one more
 * release for a run, so that a run can show the app's update.
 */
final class TvReleaseRoutes {
    private TvReleaseRoutes() {
    }

    static void register() {
        // the newest release of the asking app's channel, with the address of its package
        Routes.add(HOST, "upgrade/tv/getversion", ex -> {
            List<JsonObject> releases = ex.store().records("tv_releases");
            String published = System.getenv("BACKEND_TV_RELEASE");
            if (published != null && TvRoutes.find(releases, "version", published.split(":")[0]) == null) {
                String[] p = published.split(":");
                JsonObject r = new JsonObject();
                r.addProperty("version", p[0]);
                r.addProperty("ver_name", (Integer.parseInt(p[0]) / 10) + "." + (Integer.parseInt(p[0]) % 10));
                r.addProperty("ver_channel", "tv");
                r.addProperty("ver_desc", "修复了一些问题");
                r.addProperty("ver_force_version", p.length > 1 ? p[1] : "0");
                releases.add(r);
            }
            JsonObject newest = null;
            for (JsonObject r : releases) {
                boolean channel = ex.param("channel") == null || r.get("ver_channel").getAsString().equals(ex.param("channel"));
                if (channel && (newest == null || r.get("version").getAsInt() > newest.get("version").getAsInt())) {
                    newest = r;
                }
            }
            if (newest == null) {
                return error("-601", "没有版本信息");
            }
            JsonObject data = newest.deepCopy();
            data.addProperty("ver_path", "http://" + HOST + "/?urlparam=upgrade/tv/package&version=" + newest.get("version").getAsString());
            JsonObject answer = ok();
            answer.add("data", data);
            return answer.toString();
        });
        // a release's package: an archive naming the release
        Routes.add(HOST, "upgrade/tv/package", ex -> {
            JsonObject release = TvRoutes.find(ex.store().records("tv_releases"), "version", ex.param("version"));
            if (release == null) {
                ex.status(404);
                return error("-601", "没有这个版本");
            }
            ByteArrayOutputStream apk = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(apk)) {
                zip.putNextEntry(new ZipEntry("release.txt"));
                zip.write(release.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            ex.bytes(apk.toByteArray(), "application/vnd.android.package-archive");
            return null;
        });
    }
}

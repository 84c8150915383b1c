// Stand-in for the phone app's backend: the app's releases (version check and package download).
package stubs.backend;

import com.google.gson.JsonObject;

/**
 * Releases are the records "phone_releases" (app, version, ver_name, ver_desc, ver_channel, ver_force_version):
 * the version check answers the newest release of the app it names, with the link its package downloads from.
 */
final class PhoneSettingsRoutes {
    private PhoneSettingsRoutes() {
    }

    static void register() {
        Routes.add(PhoneRoutes.COURSES, "upgrade/android/getversion", PhoneSettingsRoutes::version);
        Routes.add(PhoneRoutes.COURSES, "upgrade/android/package", PhoneSettingsRoutes::download);
    }

    private static String version(Exchange ex) {
        JsonObject newest = null;
        for (JsonObject r : ex.store().records("phone_releases")) {
            if (r.get("app").getAsString().equals(ex.param("app"))
                    && (newest == null || r.get("version").getAsInt() > newest.get("version").getAsInt())) {
                newest = r;
            }
        }
        if (newest == null) {
            return PhoneRoutes.error(-1, "没有该应用的版本");
        }
        JsonObject data = newest.deepCopy();
        data.remove("app");
        data.addProperty("ver_path", "http://" + PhoneRoutes.COURSES + "/?urlparam=upgrade/android/package&version="
                + newest.get("version").getAsString());
        JsonObject o = PhoneRoutes.ok();
        o.add("data", data);
        return o.toString();
    }

    /** The package of a release: here its description stands for the file's bytes. */
    private static String download(Exchange ex) {
        JsonObject release = PhoneRoutes.find(ex.store().records("phone_releases"), "version", ex.param("version"));
        if (release == null) {
            ex.status(404);
            return "";
        }
        ex.contentType("application/vnd.android.package-archive");
        return release.get("ver_name").getAsString() + "\n" + release.get("ver_desc").getAsString();
    }
}

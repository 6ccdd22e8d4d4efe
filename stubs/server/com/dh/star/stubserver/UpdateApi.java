/*
 * The app-update paths of the stand-in for the app's servers, written from the app's calls, answered
 * from the releases held in seed.json (appVersions):
 * - new app: POST .../wuliu/yxadmin/appupdate.php?action=getvar&clienttype=android&apptype=yx
 *   (InMainActivity / SetupActivity read it with Gson as bean.UpdateResult, top level:
 *   success, newvernumber, newbuild, minnewvernumber, minbuild, url);
 * - old app: GET .../sales/php/appupdate.php?action=getvar&clienttype=android&apptype=xn
 *   (SetDefaultVersion reads RespondNewVersionInfo: newbuild int, newvernumber, minbuild int,
 *   minnewvernumber);
 * - the APK named in url: GET /apk/<file> on the host that answered the check (DownApkDialog saves it).
 */
package com.dh.star.stubserver;

import java.nio.charset.Charset;

public class UpdateApi {
    private static final String APK_PATH = "/apk/";

    private final Store store;

    private UpdateApi(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        UpdateApi api = new UpdateApi(store);
        router.on("POST", "/wuliu/yxadmin/appupdate.php", api::newAppUpdate);
        router.on("GET", "/sales/php/appupdate.php", api::oldAppUpdate);
        router.onPrefix("GET", APK_PATH, api::apk);
    }

    private Store.AppVersion asked(Request request) {
        if (!"getvar".equals(request.query("action"))) {
            return null;
        }
        return store.appVersion(request.query("apptype"));
    }

    private Reply newAppUpdate(Request request) {
        Store.AppVersion version = asked(request);
        if (version == null) {
            return null;
        }
        return Reply.json(Json.obj("success", 0,
                "newvernumber", version.newvernumber,
                "newbuild", String.valueOf(version.newbuild),
                "minnewvernumber", version.minnewvernumber,
                "minbuild", String.valueOf(version.minbuild),
                "url", "http://" + request.authority + APK_PATH + version.apk));
    }

    private Reply oldAppUpdate(Request request) {
        Store.AppVersion version = asked(request);
        if (version == null) {
            return null;
        }
        return Reply.json(Json.obj("newbuild", version.newbuild,
                "newvernumber", version.newvernumber,
                "minbuild", version.minbuild,
                "minnewvernumber", version.minnewvernumber));
    }

    /** The release file: stand-in bytes naming the release. */
    private Reply apk(Request request) {
        Store.AppVersion version = store.appVersionByApk(request.path.substring(APK_PATH.length()));
        if (version == null) {
            return null;
        }
        String content = "APK " + version.apptype + " " + version.newvernumber + " build " + version.newbuild + "\n";
        return new Reply(200, "application/vnd.android.package-archive", content.getBytes(Charset.forName("UTF-8")));
    }
}

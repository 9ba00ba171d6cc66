// Part of the replacement of the app's REST server, for tests and local runs: the version service on port 7003.
package stubserver;

import static stubserver.StubServer.obj;

/** {@code VersionInfo/GetLastVersion}: the newest version of the app key asked, with its APK's address and MD5. */
class VersionService {
    private final StubServer server;
    private final Store store;

    VersionService(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register(StubServer.Router r) {
        r.anyone("GET", "api/services/app/VersionInfo/GetLastVersion", this::lastVersion);
    }

    private Object lastVersion(StubServer.Call c) {
        String appKey = c.query("appKey");
        Store.AppVersion newest = null;
        for (Store.AppVersion v : store.versions) {
            if (v.appKey.equals(appKey) && (newest == null || v.orderNum > newest.orderNum)) newest = v;
        }
        if (newest == null) throw StubServer.Fail.notFound("没有这个应用的版本: " + appKey);
        return obj("appKey", newest.appKey, "orderNum", newest.orderNum, "versionNum", newest.versionNum,
                "versionDesc", newest.versionDesc, "url", StubServer.FILE_HOST + newest.file,
                "md5", server.files().apkMd5(newest));
    }
}

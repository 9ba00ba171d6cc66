// Part of the replacement of the app's REST server, for tests and local runs: product libraries and their links.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.paged;
import static stubserver.StubServer.result;

/**
 * The user's libraries (current one, link by code, list, switch, unlink, share code), the public
 * library for visitors, and each library's banners and categories.
 */
class LibraryService {
    /** Error code the app reads as "this user has no library yet". */
    static final int NO_LIBRARY = 2001;

    private final StubServer server;
    private final Store store;

    LibraryService(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register(StubServer.Router r) {
        r.user("GET", "api/services/app/ProductLibraryInfo/GetUserProductLibrary", this::currentLibrary);
        r.anyone("GET", "api/services/app/ProductLibraryInfo/GetProductLibraryByIdToken", this::publicLibrary);
        r.user("POST", "api/services/app/UserOfProductLibrary/UserLinkLibrary", this::link);
        r.user("GET", "api/services/app/UserOfProductLibrary/GetUserLibrary", this::userLibraries);
        r.user("DELETE", "api/services/app/UserOfProductLibrary/DeleteLibrary", this::unlink);
        // the same unlink, for a call whose reply declares no payload
        r.user("DELETE", "api/services/app/UserOfProductLibrary/Delete", c -> {
            unlink(c);
            return obj();
        });
        r.user("POST", "api/services/app/UserOfProductLibrary/SwitchoverLibrary", this::switchover);
        r.user("POST", "api/services/app/ProductLibraryQRcode/CreateUserQRcode", this::shareCode);
        r.user("GET", "api/services/app/Banner/GetBannerList", c -> banners(library(c.requiredQueryInt("Id")).id));
        r.user("GET", "api/services/app/Category/GetCategoryList", this::categories);
    }

    private Store.Library library(int id) {
        Store.Library l = store.library(id);
        if (l == null) throw StubServer.Fail.notFound("产品库不存在");
        return l;
    }

    private Object currentLibrary(StubServer.Call c) {
        Integer id = c.user.currentLibrary;
        if (id == null || store.library(id) == null) throw new StubServer.Fail(500, NO_LIBRARY, "您还没有关联产品库");
        Store.Library l = store.library(id);
        return obj("id", l.id, "name", l.name, "describe", l.describe, "logo", l.logo, "coverImg", l.coverImg);
    }

    private Object publicLibrary(StubServer.Call c) {
        Store.Library l = library(store.publicLibraryId);
        List<Object> products = new ArrayList<>();
        for (Store.Product p : store.productsOf(l.id)) products.add(ProductService.historyDto(p));
        return obj("id", l.id, "shareName", l.shareName, "title", l.name, "describe", l.describe, "logo", l.logo,
                "coverImg", l.coverImg, "code", l.linkCode, "bannerList", banners(l.id), "productList", products);
    }

    private Object link(StubServer.Call c) {
        String code = c.bodyString("id");
        if (code == null || code.trim().isEmpty()) throw StubServer.Fail.badRequest("关联码不能为空");
        Store.Library l = store.libraryByCode(code.trim(), System.currentTimeMillis());
        if (l == null) throw StubServer.Fail.badRequest("关联码不存在或已过期");
        Store.User u = c.user;
        if (!u.libraries.contains(l.id)) u.libraries.add(l.id);
        if (u.currentLibrary == null) u.currentLibrary = l.id;
        return obj("id", l.id, "name", l.name);
    }

    private Object userLibraries(StubServer.Call c) {
        Store.User u = c.user;
        List<Object> items = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {      // the current library first, then the others
            for (Integer id : u.libraries) {
                Store.Library l = store.library(id);
                boolean current = id.equals(u.currentLibrary);
                if (l == null || current != (pass == 0)) continue;
                items.add(obj("id", l.id, "name", l.name, "logo", l.logo, "img", l.img, "isStaple", current ? 1 : 0));
            }
        }
        return paged(items, c.queryInt("SkipCount", 0), c.queryInt("MaxResultCount", 10));
    }

    private Object unlink(StubServer.Call c) {
        Store.User u = c.user;
        Integer id = c.requiredQueryInt("Id");
        boolean removed = u.libraries.remove(id);
        if (id.equals(u.currentLibrary)) u.currentLibrary = u.libraries.isEmpty() ? null : u.libraries.get(0);
        return result(removed);
    }

    private Object switchover(StubServer.Call c) {
        Integer id = c.bodyInt("id");
        if (id == null || !c.user.libraries.contains(id)) throw StubServer.Fail.badRequest("您没有关联这个产品库");
        c.user.currentLibrary = id;
        return result(true);
    }

    /** The user's share code for a linked library: reused while valid, else a new one. */
    private Object shareCode(StubServer.Call c) {
        Integer id = c.bodyInt("id");
        if (id == null || !c.user.libraries.contains(id)) throw StubServer.Fail.badRequest("您没有关联这个产品库");
        Store.Library l = library(id);
        long now = System.currentTimeMillis();
        Store.ShareCode code = null;
        for (Store.ShareCode s : store.shareCodes) {
            if (s.libraryId == l.id && s.userId == c.user.id && s.expiresAtMillis > now) code = s;
        }
        if (code == null) {
            code = new Store.ShareCode();
            do {
                code.code = server.randomDigits(8);
            } while (code.code.startsWith("0") || store.libraryByCode(code.code, now) != null);
            code.libraryId = l.id;
            code.userId = c.user.id;
            code.expiresAtMillis = now + store.shareCodeValidDays * 24L * 3600 * 1000;
            store.shareCodes.add(code);
        }
        return obj("code", code.code, "shareName", l.shareName, "logo", l.logo,
                "validityPeriod", store.shareCodeValidDays + "天");
    }

    private List<Map<String, Object>> banners(int libraryId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Banner b : store.bannersOf(libraryId)) list.add(obj("imgUrl", b.imgUrl, "href", b.href));
        return list;
    }

    private Object categories(StubServer.Call c) {
        List<Object> list = new ArrayList<>();
        for (Store.Category cat : store.categoriesOf(library(c.requiredQueryInt("Id")).id)) {
            list.add(obj("id", cat.id, "name", cat.name));
        }
        return list;
    }
}

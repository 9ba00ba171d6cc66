// Part of the replacement of the app's REST server, for tests and local runs: favourite folders.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.paged;
import static stubserver.StubServer.result;

/** {@code Favorites/*}: the user's folders; a folder's count and cover follow its products. */
class FavoritesService {
    private final Store store;

    FavoritesService(StubServer server) {
        this.store = server.store();
    }

    void register(StubServer.Router r) {
        r.user("GET", "api/services/app/Favorites/GetUserFavorites", this::folders);
        r.user("POST", "api/services/app/Favorites/CreateFavorites", this::create);
        r.user("PUT", "api/services/app/Favorites/UpdateFavorites", this::rename);
        r.user("DELETE", "api/services/app/Favorites/DeleteFavorites", this::delete);
        r.user("GET", "api/services/app/Favorites/GetFavoritesProduct", this::products);
        r.user("POST", "api/services/app/Favorites/CollectProduct", this::collect);
        r.user("POST", "api/services/app/Favorites/CancelProduct", this::cancel);
    }

    /** The caller's folder with this id; 404 for another user's or an unknown one. */
    private Store.Folder folder(StubServer.Call c, Integer id) {
        Store.Folder f = id == null ? null : store.folder(id);
        if (f == null || f.userId != c.user.id) throw StubServer.Fail.notFound("收藏夹不存在");
        return f;
    }

    private String checkedName(StubServer.Call c, Integer exceptId) {
        String name = c.bodyString("favoritesName");
        if (name == null || name.trim().isEmpty()) throw StubServer.Fail.badRequest("收藏夹名称不能为空");
        for (Store.Folder f : store.foldersOf(c.user.id)) {
            if (f.favoritesName.equals(name.trim()) && !Integer.valueOf(f.id).equals(exceptId)) {
                throw StubServer.Fail.badRequest("已有同名收藏夹");
            }
        }
        return name.trim();
    }

    private Object folders(StubServer.Call c) {
        List<Object> list = new ArrayList<>();
        for (Store.Folder f : store.foldersOf(c.user.id)) {
            Store.Product cover = f.productIds.isEmpty() ? null : store.product(f.productIds.get(0));
            list.add(obj("id", f.id, "favoritesName", f.favoritesName, "count", f.productIds.size(),
                    "img", cover == null ? null : cover.coverImg));
        }
        return list;
    }

    private Object create(StubServer.Call c) {
        Store.Folder f = new Store.Folder();
        f.favoritesName = checkedName(c, null);
        f.id = store.nextFolderId();
        f.userId = c.user.id;
        store.folders.add(f);
        return result(true);
    }

    private Object rename(StubServer.Call c) {
        Store.Folder f = folder(c, c.bodyInt("id"));
        f.favoritesName = checkedName(c, f.id);
        return result(true);
    }

    private Object delete(StubServer.Call c) {
        Store.Folder f = folder(c, c.requiredQueryInt("Id"));
        return result(store.folders.remove(f));
    }

    private Object products(StubServer.Call c) {
        Store.Folder f = folder(c, c.requiredQueryInt("Id"));
        List<Object> items = new ArrayList<>();
        for (String id : f.productIds) {
            Store.Product p = store.product(id);
            if (p != null) items.add(ProductService.historyDto(p));
        }
        return paged(items, c.queryInt("SkipCount", 0), c.queryInt("MaxResultCount", 10));
    }

    /** Adds the products (known ones, each once), the newest first. */
    private Object collect(StubServer.Call c) {
        Store.Folder f = folder(c, c.bodyInt("id"));
        List<String> ids = c.bodyStrings("productId");
        if (ids.isEmpty()) throw StubServer.Fail.badRequest("请选择产品");
        for (String id : ids) {
            if (store.product(id) == null) throw StubServer.Fail.notFound("产品不存在: " + id);
        }
        for (String id : ids) {
            f.productIds.remove(id);
            f.productIds.add(0, id);
        }
        return obj("id", f.id, "count", f.productIds.size());
    }

    private Object cancel(StubServer.Call c) {
        Store.Folder f = folder(c, c.bodyInt("id"));
        boolean removed = f.productIds.removeAll(c.bodyStrings("productId"));
        return result(removed);
    }
}

// Part of the replacement of the app's REST server, for tests and local runs: products, counts, history, search.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.paged;
import static stubserver.StubServer.result;

/** {@code ProductInfo/*}, {@code BrowsingHistory/*} and the package address ({@code AliyunSts/GetTmpPackageUrl}). */
class ProductService {
    static final int HISTORY_SIZE = 50;

    private final StubServer server;
    private final Store store;

    ProductService(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register(StubServer.Router r) {
        r.user("GET", "api/services/app/ProductInfo/GetProductList", this::productList);
        r.user("POST", "api/services/app/ProductInfo/FindProduct", this::find);
        r.user("GET", "api/services/app/ProductInfo/GetProductById", c -> productDto(product(c.query("Id")), c.user));
        r.user("POST", "api/services/app/ProductInfo/Product", c -> productDto(resolve(c.bodyString("id")), c.user));
        r.user("POST", "api/services/app/ProductInfo/ProductCount", this::count);
        r.user("POST", "api/services/app/ProductInfo/VectorUrl", this::vectorUrl);
        r.user("GET", "api/services/app/BrowsingHistory/GetBrowsingHistory", this::history);
        r.user("GET", "api/services/app/AliyunSts/GetTmpPackageUrl", this::packageUrl);
    }

    // ---- DTO shapes ----

    /** ProductWebDto; isCollect is false: the app uses it as its own selection flag. */
    static Map<String, Object> webDto(Store.Product p) {
        return obj("id", p.id, "name", p.name, "model", p.model, "coverImg", p.coverImg, "homeImg", p.homeImg,
                "url", p.url, "pdf", p.pdf, "isCollect", false);
    }

    /** BrowsingHistoryDto (also the item of a folder page and of the public library). */
    static Map<String, Object> historyDto(Store.Product p) {
        return obj("productId", p.id, "name", p.name, "model", p.model, "coverImg", p.coverImg, "homeImg", p.homeImg,
                "url", p.url, "pdf", p.pdf, "isCollect", false);
    }

    private Map<String, Object> productDto(Store.Product p, Store.User user) {
        Store.Library l = store.library(p.libraryId);
        int collect = 0;
        boolean mine = false;
        for (Store.Folder f : store.folders) {
            if (!f.productIds.contains(p.id)) continue;
            collect++;
            mine |= f.userId == user.id;
        }
        return obj("id", p.id, "libraryId", p.libraryId, "name", p.name, "model", p.model, "description", p.description,
                "browse", p.browse, "share", p.share, "collect", collect, "download", p.download, "isCollect", mine,
                "coverImg", p.coverImg, "homeImg", p.homeImg, "url", p.url, "pdf", p.pdf, "vectorUrl", p.vectorUrl,
                "shareName", l == null ? null : l.shareName, "shareTitle", p.name, "shareImg", p.homeImg);
    }

    // ---- endpoints ----

    private Store.Product product(String id) {
        Store.Product p = id == null ? null : store.product(id.trim());
        if (p == null) throw StubServer.Fail.notFound("产品不存在");
        return p;
    }

    /** A scanned text: a product id or code, or one of its pages' addresses (with or without a query). */
    private Store.Product resolve(String text) {
        if (text == null || text.trim().isEmpty()) throw StubServer.Fail.badRequest("产品编号不能为空");
        String t = text.trim();
        for (Store.Product p : store.products) {
            if (t.equals(p.id) || t.equals(p.code) || samePage(t, p.url) || samePage(t, p.vectorUrl)) return p;
        }
        throw StubServer.Fail.notFound("没有找到这个产品: " + t);
    }

    private static boolean samePage(String scanned, String page) {
        if (page == null || page.isEmpty()) return false;
        return scanned.equals(page) || scanned.startsWith(page + (page.contains("?") ? "&" : "?"));
    }

    /** Filter: "" (or -100, the app's "all") for every product, a category id, or else a keyword. */
    private Object productList(StubServer.Call c) {
        int libraryId = c.requiredQueryInt("Id");
        if (store.library(libraryId) == null) throw StubServer.Fail.notFound("产品库不存在");
        String filter = c.query("Filter") == null ? "" : c.query("Filter").trim();
        List<Object> items = new ArrayList<>();
        for (Store.Product p : store.productsOf(libraryId)) {
            boolean keep;
            if (filter.isEmpty() || filter.equals("-100")) keep = true;
            else if (filter.matches("-?\\d+")) keep = p.categoryId == Integer.parseInt(filter);
            else keep = matches(p, filter);
            if (keep) items.add(webDto(p));
        }
        return paged(items, c.queryInt("SkipCount", 0), c.queryInt("MaxResultCount", 10));
    }

    private Object find(StubServer.Call c) {
        Integer libraryId = c.bodyInt("productLibraryId");
        if (libraryId == null) libraryId = c.user.currentLibrary;
        if (libraryId == null || store.library(libraryId) == null) throw StubServer.Fail.notFound("产品库不存在");
        String filter = c.bodyString("filter") == null ? "" : c.bodyString("filter").trim();
        List<Object> list = new ArrayList<>();
        for (Store.Product p : store.productsOf(libraryId)) if (matches(p, filter)) list.add(webDto(p));
        return list;
    }

    private static boolean matches(Store.Product p, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        for (String field : new String[]{p.name, p.model, p.code}) {
            if (field != null && field.toLowerCase(Locale.ROOT).contains(k)) return true;
        }
        return false;
    }

    /** Type 1 a view (count and browsing history), 2 a share, 3 a download. */
    private Object count(StubServer.Call c) {
        Store.Product p = product(c.bodyString("productId"));
        Integer type = c.bodyInt("type");
        if (type == null) throw StubServer.Fail.badRequest("缺少计数类型");
        switch (type) {
            case 1 -> {
                p.browse++;
                c.user.history.remove(p.id);
                c.user.history.add(0, p.id);
                while (c.user.history.size() > HISTORY_SIZE) c.user.history.remove(HISTORY_SIZE);
            }
            case 2 -> p.share++;
            case 3 -> p.download++;
            default -> throw StubServer.Fail.badRequest("未知的计数类型: " + type);
        }
        return result(true);
    }

    private Object vectorUrl(StubServer.Call c) {
        Store.Product p = product(c.bodyString("id"));
        if (p.vectorUrl == null || p.vectorUrl.isEmpty()) throw StubServer.Fail.notFound("这个产品没有图册");
        return obj("url", p.vectorUrl);
    }

    private Object history(StubServer.Call c) {
        List<Object> list = new ArrayList<>();
        for (String id : c.user.history) {
            Store.Product p = store.product(id);
            if (p != null) list.add(historyDto(p));
        }
        return list;
    }

    private Object packageUrl(StubServer.Call c) {
        Store.Product p = product(c.query("productId"));
        if (!p.hasPackage()) throw StubServer.Fail.notFound("这个产品没有3D资源包");
        return obj("url", server.files().packageUrl(p), "projectId", p.projectId, "clientId", p.clientId);
    }
}

// Part of the replacement of the app's REST server, for tests and local runs: the data it serves.
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data, loaded fresh from {@code seed.json} for every server start. Plain public
 * fields: the services change them, tests read (or add to) them. All access from the server's
 * handlers happens while holding this object's monitor.
 */
public class Store {

    public static class User {
        public long id;
        public long profileId;
        public String phone;
        public String name;
        public int sex;
        public String area;
        public String imageUrl;
        /** ids of the linked libraries, in link order */
        public List<Integer> libraries = new ArrayList<>();
        /** the current ("staple") library, or null when none is linked */
        public Integer currentLibrary;
        /** ids of the products viewed, newest first */
        public List<String> history = new ArrayList<>();
    }

    public static class Library {
        public int id;
        public String name;
        public String shareName;
        public String describe;
        public String logo;
        public String coverImg;
        public String img;
        /** the digits a user types (or scans) to link this library */
        public String linkCode;
    }

    public static class Category {
        public int id;
        public int libraryId;
        public String name;
    }

    public static class Product {
        public String id;
        public int libraryId;
        public int categoryId;
        public String name;
        public String model;
        public String code;
        public String description;
        public int browse;
        public int share;
        public int download;
        /** paths relative to the file host */
        public String coverImg;
        public String homeImg;
        public String pdf;
        /** absolute URLs; url is the 3D page, vectorUrl already holds a '?' */
        public String url;
        public String vectorUrl;
        /** the 3D package's ids; null when the product has no package. Zip password: projectId-clientId */
        public String projectId;
        public String clientId;

        public boolean hasPackage() {
            return projectId != null && clientId != null;
        }
    }

    public static class Banner {
        public int libraryId;
        public String imgUrl;
        public String href;
    }

    public static class Folder {
        public int id;
        public long userId;
        public String favoritesName;
        /** newest first */
        public List<String> productIds = new ArrayList<>();
    }

    public static class AppVersion {
        public String appKey;
        public int orderNum;
        public String versionNum;
        public String versionDesc;
        /** path of the APK on the file host (the server builds its bytes) */
        public String file;
    }

    public static class Feedback {
        public int id;
        public long creatorUserId;
        public String content;
        public String version;
    }

    public static class ShareCode {
        public String code;
        public int libraryId;
        public long userId;
        public long expiresAtMillis;
    }

    // ---- seeded ----
    public int publicLibraryId;
    public int shareCodeValidDays;
    public List<User> users = new ArrayList<>();
    public List<Library> libraries = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Folder> folders = new ArrayList<>();
    public List<AppVersion> versions = new ArrayList<>();

    // ---- made at run time ----
    public List<Feedback> feedbacks = new ArrayList<>();
    public List<ShareCode> shareCodes = new ArrayList<>();
    /** objects uploaded to the object store, by "bucket/key" */
    public Map<String, byte[]> objects = new LinkedHashMap<>();

    /** A fresh store read from stubserver/seed.json on the class path. */
    public static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("stubserver/seed.json is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, Store.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stubserver/seed.json", e);
        }
    }

    public User user(long id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public Library library(int id) {
        for (Library l : libraries) if (l.id == id) return l;
        return null;
    }

    public Product product(String id) {
        for (Product p : products) if (p.id.equals(id)) return p;
        return null;
    }

    public List<Product> productsOf(int libraryId) {
        List<Product> list = new ArrayList<>();
        for (Product p : products) if (p.libraryId == libraryId) list.add(p);
        return list;
    }

    public List<Category> categoriesOf(int libraryId) {
        List<Category> list = new ArrayList<>();
        for (Category c : categories) if (c.libraryId == libraryId) list.add(c);
        return list;
    }

    public List<Banner> bannersOf(int libraryId) {
        List<Banner> list = new ArrayList<>();
        for (Banner b : banners) if (b.libraryId == libraryId) list.add(b);
        return list;
    }

    public Folder folder(int id) {
        for (Folder f : folders) if (f.id == id) return f;
        return null;
    }

    public List<Folder> foldersOf(long userId) {
        List<Folder> list = new ArrayList<>();
        for (Folder f : folders) if (f.userId == userId) list.add(f);
        return list;
    }

    public User addUser(String phone) {
        User u = new User();
        for (User other : users) {
            u.id = Math.max(u.id, other.id);
            u.profileId = Math.max(u.profileId, other.profileId);
        }
        u.id++;
        u.profileId++;
        u.phone = phone;
        u.name = phone;
        u.area = "";
        u.imageUrl = "";
        users.add(u);
        return u;
    }

    public int nextFolderId() {
        int max = 0;
        for (Folder f : folders) max = Math.max(max, f.id);
        return max + 1;
    }

    /** The library that a link code or a valid share code names, or null. */
    public Library libraryByCode(String code, long nowMillis) {
        for (Library l : libraries) if (l.linkCode.equals(code)) return l;
        for (ShareCode s : shareCodes) {
            if (s.code.equals(code) && s.expiresAtMillis > nowMillis) return library(s.libraryId);
        }
        return null;
    }

    /** The stored object with this key in any bucket (the newest upload), or null. */
    public byte[] objectByKey(String key) {
        byte[] found = null;
        for (Map.Entry<String, byte[]> e : objects.entrySet()) {
            String bucketAndKey = e.getKey();
            if (bucketAndKey.substring(bucketAndKey.indexOf('/') + 1).equals(key)) found = e.getValue();
        }
        return found;
    }
}

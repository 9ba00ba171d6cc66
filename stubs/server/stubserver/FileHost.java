// Part of the replacement of the app's REST server, for tests and local runs: the file host and the object store.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.result;

/**
 * {@code /files/…}: the static files under {@code stubserver/files/} on the class path, the objects
 * uploaded to the object store (by key), the products' 3D packages and the APKs of the versions,
 * both built on first request. Also the object store's upload (a PUT, path style
 * {@code /<bucket>/<key>}, virtual-host style {@code Host: <bucket>.127.0.0.1}, or the custom-domain
 * style {@code Host: localhost} with the key as the whole path, which the OSS SDK 2.9.5 sends for an
 * endpoint such as {@code http://localhost:81}; for an IP endpoint it needs a Host header that the
 * app never configures), the STS credentials it requires, and {@code api/Common/GetModelingShortGuid}.
 */
class FileHost {
    static final long STS_LIFETIME_MILLIS = 60 * 60 * 1000L;

    private final StubServer server;
    private final Store store;
    private final Map<String, byte[]> built = new HashMap<>();
    private final Map<String, Long> securityTokens = new HashMap<>();

    FileHost(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register(StubServer.Router r) {
        r.user("GET", "api/services/app/AliyunSts/GetStsToken", c -> stsToken());
        r.user("GET", "api/Common/GetModelingShortGuid", c -> result(server.randomHex(8)));
    }

    // ---- addresses ----

    String packageUrl(Store.Product p) {
        return StubServer.FILE_HOST + "pkg/" + p.id + ".zip";
    }

    /** The unzip password of a product's package: projectId, a dash, clientId. */
    static String packagePassword(Store.Product p) {
        return p.projectId + "-" + p.clientId;
    }

    /** The MD5 (lower-case hex) of a version's APK. */
    String apkMd5(Store.AppVersion v) {
        synchronized (store) {
            return hex(digest("MD5", apk(v)));
        }
    }

    // ---- GET /files/<path> ----

    void serve(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = find(path);
        }
        if (bytes == null) {
            System.out.println("[stub-server] GET /files/" + path + " -> 404");
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
            String[] ends = range.substring(6).split("-", -1);
            long from = ends[0].isEmpty() ? Math.max(0, bytes.length - Long.parseLong(ends[1])) : Long.parseLong(ends[0]);
            long to = ends[0].isEmpty() || ends[1].isEmpty() ? bytes.length - 1 : Math.min(Long.parseLong(ends[1]), bytes.length - 1);
            if (from >= bytes.length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                send(ex, 416, contentType(path), new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            byte[] part = new byte[(int) (to - from + 1)];
            System.arraycopy(bytes, (int) from, part, 0, part.length);
            send(ex, 206, contentType(path), part);
            return;
        }
        send(ex, 200, contentType(path), bytes);
    }

    private byte[] find(String path) throws IOException {
        if (path.contains("..")) return null;
        if (path.startsWith("pkg/") && path.endsWith(".zip")) {
            Store.Product p = store.product(path.substring(4, path.length() - 4));
            return p == null || !p.hasPackage() ? null : zipPackage(p);
        }
        for (Store.AppVersion v : store.versions) {
            if (path.equals(v.file)) return apk(v);
        }
        byte[] uploaded = store.objectByKey(path);
        return uploaded != null ? uploaded : resource(path);
    }

    private static byte[] resource(String path) throws IOException {
        if (path.isEmpty() || path.endsWith("/") || !path.substring(path.lastIndexOf('/') + 1).contains(".")) return null;
        try (InputStream in = StubServer.class.getResourceAsStream("files/" + path)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** The 3D package: an AES-encrypted zip holding index.html (and the cover it shows). */
    private byte[] zipPackage(Store.Product p) throws IOException {
        String name = "pkg/" + p.id + ".zip";
        if (built.containsKey(name)) return built.get(name);
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + p.name + "</title></head>\n"
                + "<body><h1>" + p.name + " 3D</h1><p>型号 " + p.model + "</p><img src=\"cover.png\" alt=\"\"></body></html>\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out, packagePassword(p).toCharArray())) {
            addEncrypted(zip, "index.html", html.getBytes(StandardCharsets.UTF_8));
            byte[] cover = resource(p.coverImg == null ? "" : p.coverImg);
            if (cover != null) addEncrypted(zip, "cover.png", cover);
        }
        built.put(name, out.toByteArray());
        return out.toByteArray();
    }

    private static void addEncrypted(ZipOutputStream zip, String name, byte[] bytes) throws IOException {
        ZipParameters params = new ZipParameters();
        params.setFileNameInZip(name);
        params.setEncryptFiles(true);
        params.setEncryptionMethod(EncryptionMethod.AES);
        params.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
        zip.putNextEntry(params);
        zip.write(bytes);
        zip.closeEntry();
    }

    /** A small, always identical APK-shaped zip for a version. */
    private byte[] apk(Store.AppVersion v) {
        if (built.containsKey(v.file)) return built.get(v.file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            String[][] entries = {
                    {"AndroidManifest.xml", "<manifest package=\"" + v.appKey + "\" versionCode=\"" + v.orderNum
                            + "\" versionName=\"" + v.versionNum + "\"/>\n"},
                    {"assets/version.txt", v.appKey + " " + v.versionNum + " (" + v.orderNum + ")\n" + v.versionDesc + "\n"}};
            for (String[] entry : entries) {
                ZipEntry e = new ZipEntry(entry[0]);
                e.setTime(1577836800000L);   // fixed, so the MD5 stays the same
                zip.putNextEntry(e);
                zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        built.put(v.file, out.toByteArray());
        return out.toByteArray();
    }

    // ---- the object store ----

    private Map<String, Object> stsToken() {
        String token = "stub-sts-" + server.randomHex(16);
        long expires = System.currentTimeMillis() + STS_LIFETIME_MILLIS;
        securityTokens.put(token, expires);
        return obj("accessKeyId", "STS.stub" + server.randomHex(6), "accessKeySecret", server.randomHex(16),
                "securityToken", token,
                "expiration", Instant.ofEpochMilli(expires).truncatedTo(ChronoUnit.SECONDS).toString());
    }

    /** PUT of an object's bytes; needs a security token from GetStsToken that has not expired. */
    void putObject(HttpExchange ex, String path) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String host = ex.getRequestHeaders().getFirst("Host");
        String hostName = host == null ? "" : host.replaceFirst(":\\d+$", "");
        boolean virtualHost = hostName.contains(".") && !hostName.matches("[\\d.]+");
        // a one-label name (localhost) is the SDK's custom-domain form: the domain is the bucket
        boolean customDomain = !hostName.isEmpty() && !hostName.contains(".") && !hostName.contains(":");
        String bucket = virtualHost ? hostName.substring(0, hostName.indexOf('.')) : customDomain ? hostName : path.split("/", 2)[0];
        String key = virtualHost || customDomain ? path : (path.contains("/") ? path.substring(path.indexOf('/') + 1) : "");
        String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
        int status;
        synchronized (store) {
            // Only the x-oss-security-token header and its expiry are checked here; unlike the
            // real OSS, which verifies the request's Authorization signature against the access
            // key and rejects a mismatch, this stub ignores the signature and the access key id,
            // and it accepts any bucket name, where OSS answers NoSuchBucket for one that does not
            // exist.
            Long expires = token == null ? null : securityTokens.get(token);
            if (bucket.isEmpty() || key.isEmpty()) {
                status = 400;
            } else if (expires == null || expires <= System.currentTimeMillis()) {
                status = 403;
            } else {
                store.objects.remove(bucket + "/" + key);
                store.objects.put(bucket + "/" + key, bytes);
                status = 200;
            }
        }
        System.out.println("[stub-server] PUT object " + bucket + "/" + key + " (" + bytes.length + " bytes) -> " + status);
        ex.getResponseHeaders().set("x-oss-request-id", server.randomHex(12).toUpperCase(Locale.ROOT));
        if (status != 200) {
            String code = status == 400 ? "InvalidObjectName" : "InvalidAccessKeyId";
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                    + (status == 400 ? "bucket and key are required" : "missing or expired security token")
                    + "</Message></Error>\n";
            send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("ETag", "\"" + hex(digest("MD5", bytes)).toUpperCase(Locale.ROOT) + "\"");
        ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(bytes)));
        send(ex, 200, null, new byte[0]);
    }

    /** CRC-64/ECMA-182 as the object store reports it (reflected, all ones in and out). */
    static long crc64(byte[] bytes) {
        long crc = ~0L;
        for (byte b : bytes) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }

    // ---- helpers ----

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        boolean noBody = body.length == 0 || ex.getRequestMethod().equals("HEAD");
        if (noBody) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(status, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return switch (ext) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "pdf" -> "application/pdf";
            case "html" -> "text/html; charset=utf-8";
            case "json" -> "application/json; charset=utf-8";
            case "zip" -> "application/zip";
            case "apk" -> "application/vnd.android.package-archive";
            default -> "application/octet-stream";
        };
    }

    private static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}

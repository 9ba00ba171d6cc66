// Part of the replacement of the app's REST server, for tests and local runs: SMS login and token refresh.
package stubserver;

import java.util.HashMap;
import java.util.Map;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.result;

/**
 * {@code api/TokenAuth/*}: the SMS code (no gateway: printed and kept for {@link StubServer#lastSmsCode}),
 * the login that turns it into tokens (creating the user on first login), and the refresh that
 * rotates the token pair.
 */
class AuthService {
    private final StubServer server;
    private final Store store;
    /** codes waiting to be used, and the last code sent to each phone (kept after use) */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastSent = new HashMap<>();

    AuthService(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register(StubServer.Router r) {
        r.anyone("POST", "api/TokenAuth/SendVerificationCode", this::sendVerificationCode);
        r.anyone("POST", "api/TokenAuth/SmsAuthenticate", this::smsAuthenticate);
        r.anyone("GET", "api/TokenAuth/RefreseSmsToken", this::refreshToken);
    }

    String lastCode(String phone) {
        return lastSent.get(phone);
    }

    private Object sendVerificationCode(StubServer.Call c) {
        String phone = phone(c.bodyString("phoneNumber"));
        String code = server.randomDigits(6);
        codes.put(phone, code);
        lastSent.put(phone, code);
        System.out.println("[stub-server] SMS to " + phone + ": verification code " + code);
        return result(true);
    }

    private Object smsAuthenticate(StubServer.Call c) {
        String phone = phone(c.bodyString("phoneNumber"));
        String given = c.bodyString("verificationCode");
        String expected = codes.get(phone);
        if (expected == null) throw StubServer.Fail.badRequest("请先获取验证码");
        if (given == null || !given.trim().equals(expected)) throw StubServer.Fail.badRequest("验证码错误");
        codes.remove(phone);
        Store.User user = store.userByPhone(phone);
        boolean isNew = user == null;
        if (isNew) user = store.addUser(phone);
        String[] tokens = server.newTokens(user.id);
        return obj("accessToken", tokens[0], "encryptedAccessToken", tokens[0], "refreshToken", tokens[1],
                "expireInSeconds", expireInSeconds(), "userId", user.id, "isNewUser", isNew);
    }

    private Object refreshToken(StubServer.Call c) {
        Long userId = server.userOfRefreshToken(c.query("refreshToken"));
        if (userId == null || store.user(userId) == null) throw StubServer.Fail.badRequest("刷新令牌无效,请重新登录");
        String[] tokens = server.newTokens(userId);
        return obj("accessToken", tokens[0], "refreshToken", tokens[1], "expireInSeconds", expireInSeconds(), "userId", userId);
    }

    private static String phone(String phone) {
        if (phone == null || !phone.trim().matches("\\d{5,15}")) throw StubServer.Fail.badRequest("手机号码格式不正确");
        return phone.trim();
    }

    private static long expireInSeconds() {
        return StubServer.accessTokenLifetimeMillis / 1000;
    }
}

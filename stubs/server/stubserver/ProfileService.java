// Part of the replacement of the app's REST server, for tests and local runs: the user's profile and feedback.
package stubserver;

import java.util.Map;

import static stubserver.StubServer.obj;
import static stubserver.StubServer.result;

/** {@code UserProfile/*} (profile, edit, avatar) and {@code FeedBack/Create}. */
class ProfileService {
    private final Store store;

    ProfileService(StubServer server) {
        this.store = server.store();
    }

    void register(StubServer.Router r) {
        r.user("GET", "api/services/app/UserProfile/GetCurrentUserProfile", c -> profile(c.user));
        r.user("PUT", "api/services/app/UserProfile/Update", this::update);
        r.user("POST", "api/services/app/UserProfile/ChangeUserImg", this::changeUserImg);
        r.user("POST", "api/services/app/FeedBack/Create", this::createFeedback);
    }

    static Map<String, Object> profile(Store.User u) {
        return obj("id", u.profileId, "userId", u.id, "name", u.name, "sex", u.sex, "area", u.area,
                "imageUrl", u.imageUrl, "phone", u.phone);
    }

    private Object update(StubServer.Call c) {
        Store.User u = c.user;
        String name = c.bodyString("name");
        if (name != null) {
            if (name.trim().isEmpty()) throw StubServer.Fail.badRequest("昵称不能为空");
            u.name = name.trim();
        }
        Integer sex = c.bodyInt("sex");
        if (sex != null) {
            if (sex != 0 && sex != 1) throw StubServer.Fail.badRequest("性别只能是0或1");
            u.sex = sex;
        }
        String area = c.bodyString("area");
        if (area != null) u.area = area;
        String imageUrl = c.bodyString("imageUrl");
        if (imageUrl != null && !imageUrl.isEmpty()) u.imageUrl = imageUrl;
        return profile(u);
    }

    private Object changeUserImg(StubServer.Call c) {
        String imgUrl = c.bodyString("imgUrl");
        if (imgUrl == null || imgUrl.trim().isEmpty()) throw StubServer.Fail.badRequest("头像地址不能为空");
        c.user.imageUrl = imgUrl.trim();
        return result(true);
    }

    private Object createFeedback(StubServer.Call c) {
        String content = c.bodyString("content");
        if (content == null || content.trim().isEmpty()) throw StubServer.Fail.badRequest("反馈内容不能为空");
        Store.Feedback f = new Store.Feedback();
        f.id = store.feedbacks.size() + 1;
        f.creatorUserId = c.user.id;
        f.content = content;
        f.version = c.bodyString("version");
        store.feedbacks.add(f);
        return obj("id", f.id, "creatorUserId", f.creatorUserId, "content", f.content, "version", f.version);
    }
}

/*
 * Each share method builds a WXMediaMessage and prepares the thumbnail or image on the io
 * scheduler through Observable.fromCallable and Transformer. It then calls send on the main
 * thread. send attaches a non-empty thumbnail, stamps a transaction id and posts the request
 * through one lazily registered IWXAPI. toThumb scales each thumbnail to at most 150 px per side
 * and lowers the JPEG quality until the bytes fit.
 */
package oblelio.com.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zendevex.wsbaselib.imageload.ImageLoad;

import oblelio.com.app.MyApp;
import oblelio.com.mywidget.infotoast.ToastManager;
import oblelio.com.network.common.Transformer;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信分享：小程序、网页、图片。缩略图在后台线程加载并压缩，加载失败时不带缩略图分享。
 */
public class WeiCharShareUtil {
    /** 占位值：代码中没有真实的微信开放平台AppID，发布前替换为申请到的AppID */
    public static final String APP_ID = "wx0000000000000000";
    /** 占位值：代码中没有小程序原始ID(gh_开头)，发布前替换 */
    private static final String MINI_PROGRAM_USER_NAME = "gh_000000000000";
    /** 小程序内产品页路径 */
    private static final String MINI_PROGRAM_PATH = "pages/product/product";
    private static final int THUMB_SIZE = 150;
    /** 缩略图上限32KB */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    private static IWXAPI api = null;
    private static OkHttpClient client = null;

    /**
     * Synchronized so concurrent first calls create and register only one IWXAPI, on the
     * application context.
     */
    private static synchronized IWXAPI getApi() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(MyApp.getInstance(), APP_ID, false);
            api.registerApp(APP_ID);
        }
        return api;
    }

    /**
     * 分享小程序到微信会话，低版本微信打开url网页
     */
    public static void shareToWeChatWithLittleProgram(String thumbImg, String productId, String libraryId, String title, String description, String type, String url) {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = url;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = MINI_PROGRAM_USER_NAME;
        // Ids are appended as given; for example, productId 12, libraryId 3 and type a give
        // pages/product/product?productId=12&libraryId=3&type=a.
        miniProgram.path = MINI_PROGRAM_PATH + "?productId=" + productId + "&libraryId=" + libraryId + "&type=" + type;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = description;
        // Always sent to the chat session scene; an empty thumb still shares, just without a
        // thumbnail.
        Observable.fromCallable(() -> loadThumb(thumbImg)).compose(Transformer.getIOTread2Main())
                .subscribe(thumb -> send(msg, thumb, "miniProgram", SendMessageToWX.Req.WXSceneSession));
    }

    /**
     * 分享网页，scene 0会话 1朋友圈
     */
    public static void shareToWeChatWithWebpage(String title, String thumbImg, String webUrl, String description, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // scene is passed straight into the request; for example,
        // ShareDestination.Moment.getScene() gives 1.
        Observable.fromCallable(() -> loadThumb(thumbImg)).compose(Transformer.getIOTread2Main())
                .subscribe(thumb -> send(msg, thumb, "webpage", scene));
    }

    /**
     * 分享本地图片，scene 0会话 1朋友圈
     */
    public static void shareToWeChatWithImg(String path, int scene) {
        Observable.fromCallable(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // A missing or undecodable file yields an empty message, since fromCallable may not
            // return null. Its null mediaObject tells the subscriber to show the toast.
            if (bitmap == null) return new WXMediaMessage();
            WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
            msg.thumbData = toThumb(bitmap);
            // Recycled only after both the image object and the thumbnail have been built from it.
            bitmap.recycle();
            return msg;
        }).compose(Transformer.getIOTread2Main()).subscribe(msg -> {
            if (msg.mediaObject == null) {
                ToastManager.showToast("图片不存在");
                return;
            }
            send(msg, msg.thumbData, "img", scene);
        });
    }

    private static void send(WXMediaMessage msg, byte[] thumb, String type, int scene) {
        // An empty array from loadThumb means no thumbnail, so thumbData is left unset.
        if (thumb != null && thumb.length > 0) {
            msg.thumbData = thumb;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A type prefix plus the current milliseconds, so requests made in different milliseconds
        // get different ids.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        // sendReq returns false when the request cannot be handed to WeChat, and the toast reports
        // this.
        if (!getApi().sendReq(req)) {
            ToastManager.showToast("分享失败，请确认已安装微信");
        }
    }

    /**
     * 下载缩略图(相对ImageLoad.getHost()的路径)，失败返回空数组
     */
    private static byte[] loadThumb(String thumbImg) {
        // Returns empty arrays, never null, because RxJava 2 treats a null from fromCallable as an
        // error.
        if (TextUtils.isEmpty(thumbImg)) return new byte[0];
        try {
            synchronized (WeiCharShareUtil.class) {
                if (client == null) client = new OkHttpClient();
            }
            Request request = new Request.Builder().url(ImageLoad.getHost() + thumbImg).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) return new byte[0];
                Bitmap bitmap;
                try (InputStream in = response.body().byteStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap == null) return new byte[0];
                byte[] thumb = toThumb(bitmap);
                bitmap.recycle();
                return thumb;
            }
        } catch (Exception e) {
            // Any failure, whether network or decode, degrades to a share without a thumbnail.
            Log.d("share", "缩略图加载失败:" + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * 缩放到最长边150px，JPEG压缩到32KB以下
     */
    private static byte[] toThumb(Bitmap bitmap) {
        // ratio is capped at 1, so nothing is enlarged: 600x400 scales by 0.25 to 150x100, while
        // 100x80 stays as it is.
        float ratio = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max(1, …) keeps a very thin image from scaling to zero width or height, which
        // createScaledBitmap rejects.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        do {
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Tries quality 90, 80 and so on down to 10; the loop ends after 10 even if the JPEG
            // is still over 32 KB.
            quality -= 10;
        } while (out.size() > THUMB_MAX_BYTES && quality > 0);
        // createScaledBitmap can return the same bitmap when the size is unchanged, so only a real
        // copy is recycled here; the caller recycles the original.
        if (scaled != bitmap) scaled.recycle();
        return out.toByteArray();
    }
}

/*
 * Runs once per process start to publish the Application as a static instance and set up shared
 * services in order: preferences, the base library, Glide caching, then the Album loader with
 * MediaLoader. getOss builds the OSS client from that instance on its first call, so it needs
 * onCreate to have run first.
 */
package oblelio.com.app;

import android.app.Application;

import com.alibaba.sdk.android.oss.OSS;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.zendevex.wsbaselib.baseapp.BaseApplication;
import com.zendevex.wsbaselib.imageload.CatchGlideModule;

import oblelio.com.mainui.personfragment.userinfo.MediaLoader;
import oblelio.com.network.alioss.OssClient;
import oblelio.com.util.PreferencesManager;

/**
 * 应用入口：初始化本地存储和基础库。
 */
public class MyApp extends Application {

    private static MyApp instance;
    private static OSS oss;

    public static MyApp getInstance() {
        return instance;
    }

    /**
     * 第一次使用时创建OSS客户端。
     */
    public static synchronized OSS getOss() {
        if (oss == null) {
            oss = OssClient.initOssClinent(instance);
        }
        return oss;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Clearing oss here means the next getOss call builds a client from this instance.
        oss = null;
        new PreferencesManager(this).init();
        new BaseApplication().onLoad(this);
        CatchGlideModule.init(this);
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new MediaLoader()).build());
    }
}

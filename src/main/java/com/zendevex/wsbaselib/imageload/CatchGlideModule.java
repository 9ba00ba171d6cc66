/*
 * Sets up Glide by hand: init() builds a GlideBuilder, applies this module's disk-cache setting to
 * it and passes it to Glide.init. The cache lives in the internal cache directory under
 * GlideCatchConfig's folder name and size.
 */
package com.zendevex.wsbaselib.imageload;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide配置：磁盘缓存放在 cacheDir/image_catch，大小GLIDE_CATCH_SIZE。
 * 不依赖注解处理器生成的代码，应用启动时调用 init(context) 生效。
 */
@GlideModule
public class CatchGlideModule extends AppGlideModule {

    /** 用本模块的配置初始化Glide，应在任何图片加载之前调用 */
    public static void init(Context context) {
        GlideBuilder builder = new GlideBuilder();
        // A fresh instance is used only to run applyOptions on the builder.
        new CatchGlideModule().applyOptions(context, builder);
        Glide.init(context, builder);
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // InternalCacheDiskCacheFactory puts the folder inside context.getCacheDir(), which is the
        // folder GlideCatchUtil measures.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,
                GlideCatchConfig.GLIDE_CATCH_DIR, GlideCatchConfig.GLIDE_CATCH_SIZE));
    }
}

/*
 * Loads remote images into views through Glide and Picasso. Most loads add a relative path to a
 * shared CDN host, which changeDev and changeStaging switch at runtime. A single lazily created
 * instance, reached through get, holds the Picasso handle used by the Picasso-based loads; the
 * Glide-based loads go through Glide's own shared instance. It can also clear Glide's caches, turn
 * a loaded drawable into PNG bytes for a LoadListener, and fetch a Bitmap synchronously. Nested
 * types supply a Glide module with a no-op disk cache, a strategy that caches nothing, and a
 * GlideUrl whose cache key leaves out the token.
 */
package com.zendevex.wsbaselib.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskCacheAdapter;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Preconditions;
import com.squareup.picasso.Picasso;
import com.zendevex.wsbaselib.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageLoad{

    public static String devhost = "http://cdn-test.example/";
    public static String stagingHost = "http://cdn.example/";//发版使用
    /**
     * Host prefix read by getHost and by most load methods; it starts as the staging host, and a
     * switch only affects requests built after it.
     */
    private static String nowCDN = stagingHost;//发版
    private Picasso picasso = null;
    private volatile static ImageLoad imageLoad;

    //监听图片是否正确加载
    public interface LoadListener {
        /**
         * Receives the PNG-encoded bytes of the loaded image, as produced by drawableToByte.
         */
        void onLoad(byte[] bytes);

        /**
         * Called when Glide reports that the load failed.
         */
        void onFailed();
    }

    //自定义GlideModule
    public class MyModule extends AppGlideModule {
        @Override
        public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
            super.applyOptions(context, builder);
            // DiskCacheAdapter.Factory builds Glide's no-op disk cache, so with this module
            // nothing is written to or read from disk.
            builder.setDiskCache(new DiskCacheAdapter.Factory());
        }

        @Override
        public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
            super.registerComponents(context, glide, registry);
        }
    }

    //自定义GlideCacheStrategy
    public class MyCacheStrategy extends DiskCacheStrategy {
        /**
         * All four answers are false, so a request using this strategy neither stores nor decodes
         * source data or transformed resources through the disk cache.
         */
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }

        @Override
        public boolean decodeCachedData() {
            return false;
        }

        @Override
        public boolean decodeCachedResource() {
            return false;
        }
    }

    /**
     * @method getHost()
     * @description 得到当前使用服务器
     */
    public static String getHost() {
        return nowCDN;
    }

    /**
     * @method changeDev()
     * @description 切换到开发服
     */
    public static void changeDev() {
        nowCDN = devhost;
    }

    /**
     * @method changeStaging()
     * @description 切换到预发版
     */
    public static void changeStaging() {
        nowCDN = stagingHost;
    }

    /**
     * Returns the shared instance and creates it on the first call; the constructor also fetches
     * Picasso's global instance at that point.
     */
    public static ImageLoad get() {
        if (imageLoad == null) {
            imageLoad = new ImageLoad();
        }
        return imageLoad;
    }

    // 清除Glide的磁盘缓存和内存缓存
    public static void cleanCache(Context context) {
        // Glide requires clearDiskCache to run off the main thread and clearMemory to run on it,
        // so the disk clear runs on a new thread and the memory clear is posted to the main
        // looper; this method returns before either finishes.
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
        new Handler(Looper.getMainLooper()).post(() -> Glide.get(context).clearMemory());
    }

    private ImageLoad() {
        // Picasso.get returns Picasso's global instance, so every Picasso-based load here shares
        // its cache and settings.
        picasso = Picasso.get();
    }

    /**
     * @method load(ImageView view, int placeholderRes, String url)
     * @description 加载图片
     */
    public void load(ImageView view, int placeholderRes, String url) {
        // The logged address is exactly what Glide is asked to load: the current host followed by
        // the relative url.
        Log.d("ImageLoad", "ImageView Load url=" + ImageLoad.getHost() + url);
        // The resource placeholderRes is used both as the placeholder and as the error image.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)// 默认图片
                .centerCrop()// 填充满系统
                .error(placeholderRes);// 错误图片
        // Using the application context ties the request to the application lifecycle rather than
        // to the view's activity, so the request is not paused or cleared when that activity
        // stops.
        Glide
                .with(view.getContext().getApplicationContext())
                .load(ImageLoad.getHost() + url)// 加载url
                .apply(options)
                .into(view);// 显示图片
    }

    public void load(String url, ImageView imgDisplay) {
        // Picasso path: the nonepic drawable shows while loading and replaces the image on error.
        picasso.load(nowCDN + url).error(R.drawable.nonepic).placeholder(R.drawable.nonepic).centerCrop().into(imgDisplay);
    }

    /**
     * @method loadWithHost(String host, String url, ImageView imgDisplay)
     * @description 加载图片
     */
    public void loadWithHost(String host, String url, ImageView imgDisplay) {
        // Uses the caller's host instead of nowCDN and sets no placeholder, error image or
        // scaling.
        picasso.load(host + url).into(imgDisplay);
    }

    public void load(String url, ImageView imgDisplay, int width, int height) {
        // noFade shows the image without Picasso's fade-in; RGB_565 stores 2 bytes per pixel
        // instead of 4 and has no alpha; resize decodes to exactly width by height. For example,
        // 200 by 100 takes about 40,000 bytes.
        picasso.load(nowCDN + url)
                .noFade().error(R.drawable.nonepic)
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.drawable.nonepic)
                .error(R.drawable.nonepic).resize(width, height).into(imgDisplay);
    }


    public void loadBigImage(Context context, String url, ImageView imgDisplay) {
        // Binds the request to the given context's lifecycle and sets no scaling option, so Glide
        // picks one from the view's scale type.
        Glide.with(context).load(nowCDN + url).into(imgDisplay);
    }

    public void loadFileImg(ImageView view, String url) {
        // Returns without loading anything when the view's context reports no application context.
        if (view.getContext().getApplicationContext() == null) {
            return;
        }
        Glide.with(view.getContext().getApplicationContext()).load(ImageLoad.getHost() + url).apply(new RequestOptions().centerCrop()).into(view);
    }


    public void loadFileImg(ImageView view, String url, int errorRes) {
        if (view.getContext().getApplicationContext() == null) {
            return;
        }
        // 加载失败时改为加载传入的资源图片
        RequestOptions errOptions = new RequestOptions();

        // The fallback loads resource errorRes with empty options, so centerCrop is not applied to it.
        RequestBuilder errorBuilder = Glide.with(view.getContext().getApplicationContext())
                .load(errorRes).apply(errOptions).clone();

        // Glide starts errorBuilder only if this main request fails, and shows its result in the
        // same view.
        Glide.with(view.getContext().getApplicationContext())
                .load(ImageLoad.getHost() + url).error(errorBuilder).apply(new RequestOptions().centerCrop()).into(view);
    }

    /**
     * @method loadFromSD(ImageView view,String path)
     * @description 从本地存储器加载图片
     */
    public void loadFromSD(ImageView view, String path) {
        // The path is used as given: Glide loads the file directly and adds no host prefix.
        File imgfile = new File(path);
        Glide.with(view.getContext().getApplicationContext()).load(imgfile).into(view);
    }

    public void loadFileImg1(ImageView view, String url) {
        if (view.getContext() == null) {
            return;
        }
        // Unlike loadFileImg, this uses the view's own context, so the request follows that
        // context's lifecycle, and it applies no crop.
        Glide.with(view.getContext()).load(ImageLoad.getHost() + url).into(view);
    }

    public void loadFileImgFitCenter(ImageView view, String url) {
        if (view.getContext() == null) {
            return;
        }
        // fitCenter scales the whole image to fit inside the view and keeps its aspect ratio,
        // instead of cropping.
        Glide.with(view.getContext()).load(ImageLoad.getHost() + url).fitCenter().into(view);
    }

    public void loadFileImagTest(ImageView view) {
        Glide.with(view)
                .load("")
                .apply(new RequestOptions().diskCacheStrategy(new MyCacheStrategy()).signature(new ObjectKey("")))
                .into(view);
    }

    public void loadCircleImage(ImageView view, String url) {
        if (view.getContext().getApplicationContext() == null) {
            return;
        }

        // RoundedCorners takes its radius in pixels, so the corners get a 65 px radius whatever
        // the screen density.
        Glide.with(view.getContext().getApplicationContext())
                .load(ImageLoad.getHost() + url)
                .apply(new RequestOptions().centerCrop())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(65)))
                .into(view);
    }

    public float clearDiskCache(Context context) {
        // The clear runs on a new thread because Glide rejects clearDiskCache on the main thread;
        // the 0 comes back at once and reports neither progress nor size.
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
        return 0;
    }

    /**
     * Draws the drawable at its intrinsic size onto a new bitmap and returns it PNG-encoded; a
     * null drawable gives null. Width and height must be positive, because Bitmap.createBitmap
     * throws otherwise, so drawables with an intrinsic size of -1, such as plain colors, cannot be
     * converted.
     */
    public byte[] drawableToByte(Drawable drawable) {

        if (drawable != null) {
            // Non-opaque drawables get ARGB_8888 to keep transparency; opaque ones use RGB_565,
            // which drops the alpha channel.
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);

            // A drawable's bounds start empty, so they must cover the whole bitmap before draw or
            // nothing is painted.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            // Initial buffer capacity, estimated at 4 bytes per pixel; for example, 100 by 50
            // gives 20,000. The stream grows if the PNG turns out larger.
            int size = bitmap.getWidth() * bitmap.getHeight() * 4;

            // 创建一个字节数组输出流,流的大小为size
            ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
            // 设置位图的压缩格式，质量为100%，并放入字节数组输出流中
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // 将字节数组输出流转化为字节数组byte[]
            // PNG is lossless, so the quality value 100 has no effect on the output.
            return baos.toByteArray();
        } else {
            return null;
        }

    }

    /**
     * 加载网络图片，通过回调返回bytes
     *
     * @param context
     * @param imgurl
     * @param loadListener
     */
    public void loadBitmap(Context context, String imgurl, LoadListener loadListener) {
        Log.d("ImageLoad", "开始加载？。");
        // The result goes to an anonymous Target: a ready drawable becomes PNG bytes through
        // drawableToByte and is passed to onLoad, and a failure calls onFailed. loadListener is
        // called without a null check, so it must not be null.
        Glide.with(context).load(ImageLoad.getHost() + imgurl).into(new Target<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                Log.d("ImageLoad", "开始加载onLoadStarted。");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Log.d("ImageLoad", "加载失败。");
                loadListener.onFailed();

            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Log.d("ImageLoad", "加载成功。");
                byte[] bytes = drawableToByte(resource);
                loadListener.onLoad(bytes);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void getSize(@NonNull SizeReadyCallback cb) {

            }

            @Override
            public void removeCallback(@NonNull SizeReadyCallback cb) {

            }

            @Override
            public void setRequest(@Nullable Request request) {

            }

            @Nullable
            @Override
            public Request getRequest() {
                return null;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }
        });

    }

    /**
     * 加载网络图片返回Bitmap
     *
     * @param context
     * @param imgUrl
     */
    public Bitmap loadBitmapSync(Context context, String imgUrl) {
        // submit starts a load at the image's original size and returns a future; get blocks the
        // calling thread until Glide finishes, so this must not run on the main thread.
        FutureTarget<Bitmap> submit = Glide.with(context).asBitmap().load(ImageLoad.getHost() + imgUrl).submit();
        try {
            return submit.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reached only after a failed load or an interrupted wait, whose stack traces were
        // printed.
        return null;
    }

    /**
     * Builds a listener with empty callbacks and a lifecycle whose addListener only calls onStart,
     * so adding the listener runs its empty onStart once and keeps no reference to it.
     */
    public void test() {
        LifecycleListener lifecycleListener = new LifecycleListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }
        };
        // Like Glide's application lifecycle: always started, so a listener starts when added.
        Lifecycle lifecycle = new Lifecycle() {
            @Override
            public void addListener(@NonNull LifecycleListener listener) {
                listener.onStart();
            }

            @Override
            public void removeListener(@NonNull LifecycleListener listener) {

            }
        };
        lifecycle.addListener(lifecycleListener);
    }

    /**
     * GlideUrl that requests the url with a token query parameter added but caches under the bare
     * url, so a new token still finds entries stored under the old one.
     */
    public class GlideUrlWithToken extends GlideUrl {
        private String mSourceUrl;

        public GlideUrlWithToken(String url, String token) {
            // The token is joined with & when the url already has a query and with ? otherwise;
            // for example, img/a.png with token t becomes img/a.png?token=t, and img/a.png?w=1
            // becomes img/a.png?w=1&token=t.
            super(new StringBuilder(url).append(url.contains("?") ? "&token=" : "?token=").append(token).toString());
            // These checks throw for a null or empty url or token, after the request string has
            // already been built.
            Preconditions.checkNotNull(url);
            Preconditions.checkNotEmpty(url);
            Preconditions.checkNotNull(token);
            Preconditions.checkNotEmpty(token);
            mSourceUrl = url;
        }

        // 将cacheKey设置为原始url，避免因为token变化导致key变化使得磁盘缓存失效
        @Override
        public String getCacheKey() {
            return mSourceUrl;
        }

        @Override
        public String toString() {
            // Returns the parent's key, which for a GlideUrl built from a string is the full
            // request string with the token, so printing shows the real address.
            return super.getCacheKey();
        }
    }
}

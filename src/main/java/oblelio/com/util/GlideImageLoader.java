/*
 * Adapts the banner library's image loader to ImageLoad, so each banner item is loaded into its
 * ImageView from a path.
 */
package oblelio.com.util;

import android.content.Context;
import android.widget.ImageView;

import com.zendevex.wsbaselib.imageload.ImageLoad;
import com.youth.banner.loader.ImageLoader;

/**
 * ImageLoading
 */

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Casting to String means every banner item must be a String path; any other type throws
        // ClassCastException.
        ImageLoad.get().loadFileImg(imageView, (String) path);
    }
}

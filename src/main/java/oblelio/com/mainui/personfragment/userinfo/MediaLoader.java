/*
 * Adapts the album library's loader interface so album images are drawn by the app's ImageLoad
 * helper, reading each file from local storage.
 */
package oblelio.com.mainui.personfragment.userinfo;

import android.widget.ImageView;

import com.zendevex.wsbaselib.imageload.ImageLoad;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class MediaLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        // Delegates to the path overload, so both entry points share one loading route.
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        ImageLoad.get().loadFromSD(imageView, url);
    }
}

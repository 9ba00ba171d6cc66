/*
 * Contract for loading an image from a URL string into an ImageView.
 */
package com.zendevex.wsbaselib.imageload;

import android.widget.ImageView;

public interface IImageLoad {

    void load(String url,ImageView imgdisplay);
}

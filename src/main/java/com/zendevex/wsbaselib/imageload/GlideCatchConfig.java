/*
 * Constants naming an image cache directory and its size limit, 150,000,000.
 */
package com.zendevex.wsbaselib.imageload;

public class GlideCatchConfig {
    public static final String GLIDE_CATCH_DIR="image_catch";

    /** 配置GLIDE的缓存大小*/
    public static final int GLIDE_CATCH_SIZE = 150 * 1000 * 1000;
}

// Stand-in for the com.youth.banner library (not served by any registry): the page-tap listener.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: 0-based index into the list given to Banner.setImages. */
    void OnBannerClick(int position);
}

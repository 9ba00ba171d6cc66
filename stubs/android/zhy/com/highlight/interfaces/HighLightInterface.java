// Stand-in for the zhy.com.highlight library (not served by any registry): the guide overlay's show/remove and its click callback.
package zhy.com.highlight.interfaces;

public interface HighLightInterface {
    HighLightInterface show();

    HighLightInterface remove();

    interface OnClickCallback {
        void onClick();
    }
}

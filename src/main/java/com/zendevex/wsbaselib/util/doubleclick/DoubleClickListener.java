/*
 * Callback pair that DoubleClick uses to report which kind of click happened.
 */
package com.zendevex.wsbaselib.util.doubleclick;

import android.view.View;

public interface DoubleClickListener {
    void onSingleClick(View v);

    void onDoubleClick(View v);
}

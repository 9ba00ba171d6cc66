/*
 * Tells single clicks from double clicks on the main thread. A first click posts a delayed
 * single-click callback. A second click within INTERVAL cancels that callback and reports a double
 * click, so every single click arrives INTERVAL milliseconds late.
 */
package com.zendevex.wsbaselib.util.doubleclick;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 区分单击和双击：间隔内再点一次为双击，否则间隔结束后回调单击。
 */
public class DoubleClick implements View.OnClickListener {

    private static final long INTERVAL = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DoubleClickListener listener;
    /**
     * Non-null only while a first click is waiting for its interval to end.
     */
    private Runnable pendingSingle;

    public DoubleClick(DoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (pendingSingle != null) {
            handler.removeCallbacks(pendingSingle);
            pendingSingle = null;
            listener.onDoubleClick(v);
            return;
        }
        // The view from the first click is captured here; clearing the field lets the next click
        // start a new pair.
        pendingSingle = () -> {
            pendingSingle = null;
            listener.onSingleClick(v);
        };
        handler.postDelayed(pendingSingle, INTERVAL);
    }
}

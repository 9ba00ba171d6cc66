/*
 * Edit text that keeps its original hint and restyles it on focus: left-aligned and vertically
 * centred with a grey hint while focused, centred with another hint colour otherwise.
 */
package oblelio.com.myview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.Gravity;

public class YEditText extends AppCompatEditText {
    private String hint;

    public YEditText(Context context) {
        super(context);
        init();
    }

    public YEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    private void init() {
        // Captured once at construction; null when no hint is set.
        hint = getHint() == null ? null : getHint().toString();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused)
        {
            setHint(hint);
            setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            setHintTextColor(Color.parseColor("#6e6e6e"));
        }else{
            setHint(hint);
            setGravity(Gravity.CENTER);
            setHintTextColor(Color.parseColor("#009999"));
        }
        // Called after restyling so normal focus handling still runs.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
}

/*
 * Returns the app's main accent color by parsing a fixed hex string each time it is called.
 */
package oblelio.com.util;

import android.graphics.Color;
import android.support.annotation.ColorInt;

public class ColorUtil {
    @ColorInt
    public static int getMainColor() {
        return Color.parseColor("#009999");
    }
}

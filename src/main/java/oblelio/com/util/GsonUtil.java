/*
 * Holds one default Gson that getInstance returns to every caller.
 */
package oblelio.com.util;

import com.google.gson.Gson;

/**
 * 全局共用一个Gson。
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}

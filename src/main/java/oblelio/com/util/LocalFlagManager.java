/*
 * Stores login and user state through PreferencesManager under fixed keys. These cover a plain
 * token string, the token result object, the user profile, the current product library and a
 * search-history list, with objects saved as JSON. Login status depends only on whether the token
 * object can be read back. It also records, for each highlight tip type, whether that tip has been
 * marked as shown. Before PreferencesManager is initialised, saves are dropped and reads return
 * null, "" or false.
 */
package oblelio.com.util;

import com.google.gson.reflect.TypeToken;

import oblelio.com.entrygen.SmsAuthenticateResultModel;
import oblelio.com.entrygen.UserProductLibraryDto;
import oblelio.com.entrygen.UserProfileDto;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取或者获取token 及当前的令牌
 */

public class LocalFlagManager {

    /**
     * The key "token" is also the one PreferencesManager uses in getToken and putToken, so both
     * pairs of methods read and write the same entry.
     */
    public static final String FLAG_TOKEN = "token";
    public static final String FLAG_TOKEN_OBJECT = "token_object";
    public static final String FLAG_USER_INFO = "user_info";
    public static final String FLAG_CURRENT_LIBRARY = "current_library";
    public static final String FLAG_SEARCH_HISTORY = "search_history";

    /**
     * 保存accessToken
     */
    public static void saveAccessToken(String token) {
        PreferencesManager.putString(FLAG_TOKEN, token);
    }

    /**
     * 保存token的实体类对象
     */
    public static void saveAccessTokenObject(SmsAuthenticateResultModel authenticateResultModel) {
        PreferencesManager.putObject(FLAG_TOKEN_OBJECT, authenticateResultModel);
    }

    /**
     * 清除token 当退出时
     */
    public static void cleanAccessToken() {
        // Writes "" under the token-object key, not the plain token key. After this,
        // getAccessTokenObject returns null and isLogState returns false, while getAccessToken
        // still returns the last saved string.
        PreferencesManager.putString(FLAG_TOKEN_OBJECT, "");
    }

    /**
     * 获取存储token的实体类对象
     */
    public static SmsAuthenticateResultModel getAccessTokenObject() {
        // Returns null when nothing was saved, when the entry was cleared to "", or when the
        // stored JSON does not parse into the model.
        return PreferencesManager.getObject(FLAG_TOKEN_OBJECT, SmsAuthenticateResultModel.class);
    }

    /**
     * 获取token
     */
    public static String getAccessToken() {
        return PreferencesManager.getString(FLAG_TOKEN);
    }

    /**
     * 是否当前是登陆了 false 未登陆
     */
    public static boolean isLogState() {
        // The only check is whether a parseable token object exists; its contents are not
        // examined.
        if (getAccessTokenObject() != null) {
            return true;
        }
        return false;
    }

    /**
     * 保存用户信息
     */
    public static void saveUserInfo(UserProfileDto dto) {
        PreferencesManager.putObject(FLAG_USER_INFO, dto);
    }

    /**
     * 清除用户信息  退出时或者token过期时
     */
    public static void cleanUserInfo() {
        // An empty string reads as absent, so after this call getUserInfo returns null.
        PreferencesManager.putString(FLAG_USER_INFO, "");
    }

    /**
     * 获取用户信息
     */
    public static UserProfileDto getUserInfo() {
        return PreferencesManager.getObject(FLAG_USER_INFO, UserProfileDto.class);
    }

    /**
     * 保存当前产品库
     */
    public static void saveCurrentUserProductLibrau(UserProductLibraryDto libraryDto) {
        PreferencesManager.putObject(FLAG_CURRENT_LIBRARY, libraryDto);
    }

    /**
     * 获取当前产品库
     */
    public static UserProductLibraryDto getCurrentLibray() {
        return PreferencesManager.getObject(FLAG_CURRENT_LIBRARY, UserProductLibraryDto.class);
    }


    /**
     * 获取本地保存的搜索历史
     */
    public static List<String> getSearchHistory() {
        // The anonymous TypeToken subclass keeps the ArrayList<String> type, so Gson can rebuild a
        // typed list. The result is null if no history has been saved.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return PreferencesManager.getObject(FLAG_SEARCH_HISTORY, type);
    }

    /**
     * 保存本地的搜索历史
     *
     * @param strings
     */
    public static void saveSearchHistory(List<String> strings) {
        // A null list is ignored by putObject, so passing null cannot clear the history; an empty
        // list is stored as "[]".
        PreferencesManager.putObject(FLAG_SEARCH_HISTORY, strings);
    }


    // 高亮提示的类型
    public static int Main_Light;
    /**
     * Main_Light has no initialiser, so it takes Java's default 0, and the four tip types are 0 to
     * 3.
     */
    public static int Card_Light = 1;
    public static int Liraray_Light = 2;
    public static int Product_Light = 3;


    //判断该类型提示是否显示
    public static boolean getHightHelperShow(int tag) {
        // For a known tag this returns the stored flag, which is false until it is marked. Any
        // other tag returns true: tag 3 reads "Product_Light", while tag 9 returns true.
        if (Main_Light == tag)
            return PreferencesManager.getBoolean("Main_Light");
        if (Card_Light == tag)
            return PreferencesManager.getBoolean("Card_Light");
        if (Liraray_Light == tag)
            return PreferencesManager.getBoolean("Liraray_Light");
        if (Product_Light == tag)
            return PreferencesManager.getBoolean("Product_Light");
        return true;
    }


    //标记该类型提示已显示
    public static void reSetHightHelperShow(int tag) {
        // Sets the tag's flag to true and ignores unknown tags. Nothing here sets a flag back to
        // false.
        if (Main_Light == tag)
            PreferencesManager.putBoolean("Main_Light", true);
        else if (Card_Light == tag)
            PreferencesManager.putBoolean("Card_Light", true);
        else if (Liraray_Light == tag)
            PreferencesManager.putBoolean("Liraray_Light", true);
        else if (Product_Light == tag)
            PreferencesManager.putBoolean("Product_Light", true);
    }
}

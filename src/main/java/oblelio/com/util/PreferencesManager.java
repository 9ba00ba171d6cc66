/*
 * Wraps one process-wide SharedPreferences file behind static get and put methods, and stores
 * objects as Gson JSON strings. The static store exists only after an instance is built with a
 * Context, optionally given a name and a mode, and init() is called. Until then, every put does
 * nothing and every get returns its default, or null for objects. The constructor also sets the
 * shared Gson, which putObject and getObject need. Writes use apply(), so later reads see them at
 * once while the disk write happens in the background.
 */
package oblelio.com.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

public class PreferencesManager {

    /**
     * Shared by every static method and replaced each time init() runs, so the file from the last
     * init call is the one in use.
     */
    private static SharedPreferences mSharedPreferences;

    private Context mContext;
    private String mName;
    /**
     * Starts as INVALID_VALUE so that init() can tell an unset mode from one that was chosen.
     */
    private int mMode;

    private static int INVALID_VALUE = -1;
    private static Gson mGson;

    public PreferencesManager(Context context) {
        mContext = context;
        // Sets the static Gson used by putObject and getObject; building another instance replaces
        // it.
        mGson = GsonUtil.getInstance();
        mMode = INVALID_VALUE;
    }

    public static void putString(String key, String value) {
        if (mSharedPreferences == null)  return;
        // Each key written, but not its value, is logged to logcat under the tag "drummor".
        Log.d("drummor", "往里存的key:" + key);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(String key, String defaultValue) {
        if (mSharedPreferences == null)  return defaultValue;
        return mSharedPreferences.getString(key, defaultValue);
    }

    public static String getString(String key) {
        // A missing key and an uninitialised store both read as "".
        return getString(key, "");
    }

    public static void putStringSet(String key, Set<String> values) {
        if (mSharedPreferences == null)  return;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putStringSet(key, values);
        editor.apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValues) {
        if (mSharedPreferences == null)  return defaultValues;
        return mSharedPreferences.getStringSet(key, defaultValues);
    }

    public static Set<String> getStringSet(String key) {
        // Returns a new empty HashSet when the key is missing or the store is not initialised.
        return getStringSet(key, new HashSet<String>());
    }

    public static void putInt(String key, int value) {
        if (mSharedPreferences == null)  return;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key, int defaultValue) {
        if (mSharedPreferences == null)  return  defaultValue;
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static void putFloat(String key, float value) {
        if (mSharedPreferences == null)  return;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static float getFloat(String key, float defaultValue) {
        if (mSharedPreferences == null)  return  defaultValue;
        return mSharedPreferences.getFloat(key, defaultValue);
    }

    public static float getFloat(String key) {
        return getFloat(key, 0);
    }

    public static void putLong(String key, long value) {
        if (mSharedPreferences == null)  return  ;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(String key, long defaultValue) {
        if (mSharedPreferences == null)  return  defaultValue;
        return mSharedPreferences.getLong(key, defaultValue);
    }

    public static long getLong(String key) {
        return getLong(key, 0);
    }

    public static void putBoolean(String key, boolean value) {
        if (mSharedPreferences == null)  return  ;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (mSharedPreferences == null)  return  defaultValue;
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        // Keys that are missing read as false, and the tip flags in LocalFlagManager rely on this
        // default.
        return getBoolean(key, false);
    }

    public static void putObject(String key, Object value) {
        // A null value is ignored and the old entry stays. To clear an object, callers write ""
        // with putString.
        if (mGson == null || value == null)  return;

        putString(key, mGson.toJson(value));
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        if (mSharedPreferences == null || mGson == null)  return null;
        String str = getString(key);
        // An empty string counts as absent, so both a missing key and one cleared to "" return
        // null.
        if (TextUtils.isEmpty(str))  return null;
        T result = null;
        try {
            // Exceptions from malformed or mismatched JSON are caught and give null, so callers
            // cannot tell a parse failure from an absent entry.
            result = mGson.fromJson(str, clazz);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Accepts a reflective Type for generic targets such as a TypeToken list. The result is cast
     * to T without a check, so a wrong T fails only where the caller uses the value.
     */
    public static <T> T getObject(String key,Type type) {
        if (mSharedPreferences == null || mGson == null)  {
            return null;
        }
        String str = getString(key);
        if (TextUtils.isEmpty(str))  return null;
        T result = null;
        try {
            result = mGson.fromJson(str, type);
        } catch (Exception e) {
        }
        return result;
    }

    public static void remove(String key) {
        if (mSharedPreferences == null)  return;
        mSharedPreferences.edit().remove(key).apply();
    }

    public static void clear() {
        if (mSharedPreferences == null)  return;
        // Removes every key in the file, including tokens, user data and the tip flags.
        mSharedPreferences.edit().clear().apply();
    }

    public static void registerOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        if (mSharedPreferences == null)  return;
        mSharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        if (mSharedPreferences == null)  return;
        mSharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * This is the same string as LocalFlagManager.FLAG_TOKEN, so putToken and saveAccessToken
     * write the same entry.
     */
    private static final String MAIN_TOKEN = "token";



    public static String getToken() {
        return getString(MAIN_TOKEN);
    }

    public static void putToken(String token) {
        putString(MAIN_TOKEN, token);
    }

    public static void cleanToken() {
        // Stores "" instead of removing the key, and getToken then returns the same "" it would
        // for a missing key.
        putString(MAIN_TOKEN, "");
    }


    private static final String isTest = "isTest";

    public static boolean isTest() {
        return getBoolean(isTest);
    }

    public static void setisTest(boolean test) {
        putBoolean(isTest, test);
    }

    public PreferencesManager setName(String name) {
        mName = name;
        return this;
    }

    public PreferencesManager setMode(int mode) {
        mMode = mode;
        return this;
    }

    public void init() {
        if (mContext == null)  return;
        // Without a name, the file is named after the app package.
        if (TextUtils.isEmpty(mName))
            mName = mContext.getPackageName();
        // Because && binds tighter than ||, this means "unset, or not one of the three listed
        // modes". For example, -1 or 7 becomes MODE_PRIVATE, while MODE_PRIVATE is kept as it is.
        if (mMode == INVALID_VALUE
                || mMode != Context.MODE_PRIVATE
                && mMode != Context.MODE_WORLD_READABLE
                && mMode != Context.MODE_WORLD_WRITEABLE)
            mMode = Context.MODE_PRIVATE;
        // Replaces the static store for every caller; static reads and writes take effect only
        // after this has run.
        mSharedPreferences = mContext.getSharedPreferences(mName, mMode);
    }
}

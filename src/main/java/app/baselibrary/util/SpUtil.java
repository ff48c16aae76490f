/*
 * Wraps one named SharedPreferences file per instance, keeping one cached instance per file name.
 * The preferences object is looked up from the application context on every call, and writes use
 * apply, so they are saved asynchronously.
 */
package app.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import cmj.baselibrary.common.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences的存取，默认文件为"sp_data"
 */
public class SpUtil {
    /**
     * Guarded by the synchronized getInstance; asking for the same name again returns the same
     * instance.
     */
    private static final Map<String, SpUtil> INSTANCES = new HashMap<>();
    private final String name;

    private SpUtil(String name) {
        this.name = name;
    }

    private SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtil getInstance() {
        return getInstance("sp_data");
    }

    public static synchronized SpUtil getInstance(String name) {
        SpUtil spUtil = INSTANCES.get(name);
        if (spUtil == null) {
            spUtil = new SpUtil(name);
            INSTANCES.put(name, spUtil);
        }
        return spUtil;
    }

    public boolean contains(String key) {
        return sp().contains(key);
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after the write
        // already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public String get(String key) {
        return getString(key, null);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public int getInt(String key) {
        // A missing key reads as -1, so callers that need to tell it apart from a stored -1 must
        // check contains first.
        return sp().getInt(key, -1);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}

/*
 * A single shared instance reads and writes boolean settings; it holds no state of its own,
 * because every call goes through SPUtils' default instance.
 */
package utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's settings, kept in the default SharedPreferences file.
 */
public final class SpHelper {

    private static final SpHelper INSTANCE = new SpHelper();

    public static SpHelper getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return SPUtils.getInstance().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }
}

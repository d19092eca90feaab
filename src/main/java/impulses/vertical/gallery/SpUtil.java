/*
 * Single shared helper whose methods each open the private preferences file named after the
 * package, reached through AppController. Each method reads or writes one boolean or long key.
 */
package impulses.vertical.gallery;

import android.content.Context;
import android.content.SharedPreferences;

import impulses.vertical.gallery.AdsGridServiceUtils.AppController;

/**
 * Reads and writes the app's SharedPreferences.
 */
public class SpUtil {
    private static final SpUtil instance = new SpUtil();

    public static SpUtil getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        AppController app = AppController.getInstance();
        // The preferences are fetched on every call, so AppController must have been created
        // before any method is used.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        // apply commits to memory at once and writes to disk in the background, so no result is
        // returned.
        preferences().edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return preferences().getBoolean(key, false);
    }

    public long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }
}

/*
 * Opens the private SharedPreferences file cosplay_core_pref from the given Context when
 * constructed and keeps it for reads and writes.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

public final class CosplayPrefs {

    public static CosplayPrefs instance;

    public final SharedPreferences sharedPreferences;

    public CosplayPrefs(final Context context) {
        sharedPreferences = context.getSharedPreferences("cosplay_core_pref", Context.MODE_PRIVATE);
    }

    /** The shared instance, opened from the application context on first use. */
    public static synchronized CosplayPrefs getInstance(final Context context) {
        if (instance == null) {
            instance = new CosplayPrefs(context.getApplicationContext());
        }
        return instance;
    }
}

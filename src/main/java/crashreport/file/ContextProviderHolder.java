/*
 * Holds an Android Context and a Provider of AppSettings, both fixed at construction, plus a
 * HashMap that starts empty in every instance.
 */
package crashreport.file;

import android.content.Context;

import inject.Provider;

import settings.AppSettings;

import java.util.HashMap;

public final class ContextProviderHolder {

    public final Context context;
    public final Provider<AppSettings> provider;
    public final HashMap cache = new HashMap<>();

    public ContextProviderHolder( Context context, Provider<AppSettings> provider ) {
        this.context = context;
        this.provider = provider;
    }
}

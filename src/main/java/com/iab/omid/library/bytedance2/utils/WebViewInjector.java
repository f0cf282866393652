/*
 * Stateless pass-through to OmidScriptInjector that injects a script into a WebView. An overload
 * also hands over an API name set and a completion callback.
 */
package com.iab.omid.library.bytedance2.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.Set;

import omid.OmidScriptInjector;

public class WebViewInjector
{
    public void injectScript(@NonNull WebView webView, @NonNull String str) {
        OmidScriptInjector.inject(webView, str);
    }

    public void injectScriptWithCallback(@NonNull WebView webView, @NonNull String str, @NonNull Set<String> set, @NonNull OmidScriptInjector.OmidScriptCallback omidScriptCallback) {
        OmidScriptInjector.inject(webView, str, set, omidScriptCallback);
    }
}

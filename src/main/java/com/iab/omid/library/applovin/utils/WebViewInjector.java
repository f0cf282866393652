/*
 * Wraps OmidScriptInjector's static calls for WebView script injection. It holds no state, so one
 * instance can be shared.
 */
package com.iab.omid.library.applovin.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.Set;

import omid.OmidScriptInjector;

public class WebViewInjector
{
    public void injectScript( @NonNull WebView webView, @NonNull String script )
    {
        OmidScriptInjector.inject( webView, script );
    }

    /**
     * The API set and callback go unchanged to the four-argument inject overload.
     */
    public void injectScriptWithCallback( @NonNull WebView webView, @NonNull String script, @NonNull Set<String> apiSet, @NonNull OmidScriptInjector.OmidScriptCallback callback )
    {
        OmidScriptInjector.inject( webView, script, apiSet, callback );
    }
}

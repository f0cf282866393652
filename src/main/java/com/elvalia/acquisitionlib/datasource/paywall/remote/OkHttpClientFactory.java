/*
 * Builds a new OkHttp client on every invoke. Its call, connect, read and write timeouts are all
 * set to sixty seconds.
 */
package com.elvalia.acquisitionlib.datasource.paywall.remote;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import kotlin.jvm.functions.Function0;

public final class OkHttpClientFactory implements Function0 {
    @Override
    public final Object invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        return builder.callTimeout(60L, timeUnit).connectTimeout(60L, timeUnit).readTimeout(60L, timeUnit).writeTimeout(60L, timeUnit).build();
    }
}

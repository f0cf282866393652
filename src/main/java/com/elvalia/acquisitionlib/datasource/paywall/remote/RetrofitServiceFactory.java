/*
 * Builds the Retrofit PaywallApi service for a PaywallRemoteDataSource. It uses that data source's
 * lazily created OkHttp client and a base URL chosen by the environment.
 */
package com.elvalia.acquisitionlib.datasource.paywall.remote;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import api.ApiBaseUrlProvider;

import environment.AcquisitionEnvironment;

import kotlin.jvm.functions.Function0;

public final class RetrofitServiceFactory implements Function0 {
    public final PaywallRemoteDataSource dataSource;

    public RetrofitServiceFactory(PaywallRemoteDataSource paywallRemoteDataSource) {
        this.dataSource = paywallRemoteDataSource;
    }

    @Override
    public final Object invoke() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(ApiBaseUrlProvider.createFactory());
        PaywallRemoteDataSource paywallRemoteDataSource = this.dataSource;
        // The environment is read on each invoke, so a later change does not affect services that
        // are already built.
        String str = AcquisitionEnvironment.current.isDev ? "https://dev-cdn.vendor.example/" : "https://cdn.vendor.example/";
        builder.baseUrl(str);
        // The lazy field named retrofit yields the OkHttp client, hence the cast.
        builder.client((OkHttpClient) paywallRemoteDataSource.retrofit.getValue());
        return (PaywallRemoteDataSource.PaywallApi) builder.build().create(PaywallRemoteDataSource.PaywallApi.class);
    }
}

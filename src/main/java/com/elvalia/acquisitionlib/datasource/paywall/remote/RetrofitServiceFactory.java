/*
 * Builds the Retrofit PaywallApi service for a PaywallRemoteDataSource. It uses that data source's
 * lazily created OkHttp client and a base URL chosen by the environment.
 */
package com.elvalia.acquisitionlib.datasource.paywall.remote;

import com.elvalia.acquisitionlib.AcquisitionServer;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import converter.ConverterFactoryProvider;

import environment.AcquisitionEnvironment;

import kotlin.jvm.functions.Function0;

public final class RetrofitServiceFactory implements Function0<PaywallRemoteDataSource.PaywallApi> {
    public final PaywallRemoteDataSource dataSource;

    public RetrofitServiceFactory(PaywallRemoteDataSource paywallRemoteDataSource) {
        this.dataSource = paywallRemoteDataSource;
    }

    @Override
    public final PaywallRemoteDataSource.PaywallApi invoke() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(ConverterFactoryProvider.INSTANCE.create());
        PaywallRemoteDataSource paywallRemoteDataSource = this.dataSource;
        // The environment is read on each invoke, so a later change does not affect services that
        // are already built.
        String str = AcquisitionEnvironment.current.isDev ? AcquisitionServer.INSTANCE.getDevelopment() : AcquisitionServer.INSTANCE.getProduction();
        builder.baseUrl(str);
        // The lazy field okHttpClient yields the OkHttp client, hence the cast.
        builder.client((OkHttpClient) paywallRemoteDataSource.getOkHttpClient().getValue());
        return (PaywallRemoteDataSource.PaywallApi) builder.build().create(PaywallRemoteDataSource.PaywallApi.class);
    }
}

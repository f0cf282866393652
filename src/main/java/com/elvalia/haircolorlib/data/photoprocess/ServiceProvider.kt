/*
 * Builds one of two objects on each invoke(), chosen by the kind given at construction: kind 0
 * yields a serializer for the sealed AppliedItem hierarchy, and any other kind yields a Retrofit
 * client of the in-app purchase API. As a () -> Any, an instance can act as a lazy initializer,
 * with callers casting the result.
 */
package com.elvalia.haircolorlib.data.photoprocess

import java.util.concurrent.TimeUnit

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import environment.AcquisitionEnvironment
import com.elvalia.payboxlib.api.inapp.datasource.remote.InAppProductRemoteDataSource.InAppProductApi
import converter.ConverterFactoryProvider

class ServiceProvider(private val kind: Int) : () -> Any {

    /**
     * The InternalSerializationApi opt-in is needed to build SealedClassSerializer directly. The
     * class array and the serializer array are paired by index, so they must keep the same order
     * and length.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any = when (kind) {
        // Polymorphic serializer of the sealed AppliedItem hierarchy
        0 -> SealedClassSerializer(
            "com.elvalia.haircolorlib.data.photoprocess.AppliedItem",
            AppliedItem::class,
            arrayOf(AppliedItem.Color::class, AppliedItem.Filter::class, AppliedItem.Empty::class),
            arrayOf<KSerializer<out AppliedItem>>(
                AppliedItem.Color.serializer(),
                AppliedItem.Filter.serializer(),
                AppliedItem.Empty.serializer()
            )
        )
        else -> {
            // Each call builds a new client with one-minute connect, read and write timeouts;
            // request and response bodies are logged only in debug environments.
            val httpClient = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)

                .addInterceptor(HttpLoggingInterceptor().apply {
                    level = when (AcquisitionEnvironment.current.isDebug) {
                        true -> HttpLoggingInterceptor.Level.BODY
                        false -> HttpLoggingInterceptor.Level.NONE
                    }
                })
                .build()

            // The base URL switches between the development and production hosts on the same debug
            // flag, and responses are decoded by the shared converter factory.
            val retrofit = Retrofit.Builder()
                .addConverterFactory(ConverterFactoryProvider.create())
                .baseUrl(
                    if (AcquisitionEnvironment.current.isDebug)
                        "https://purchase-api-dev.shop.example"
                    else
                        "https://purchase-api.shop.example/"
                )
                .client(httpClient)
                .build()

            retrofit.create(InAppProductApi::class.java)
        }
    }

}

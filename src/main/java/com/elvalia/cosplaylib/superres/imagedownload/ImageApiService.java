/*
 * Retrofit service whose downloadImage issues a GET to the given path and returns the raw response
 * body wrapped in a Call.
 */
package com.elvalia.cosplaylib.superres.imagedownload;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ImageApiService {

    @GET
    @NotNull
    Call<ResponseBody> downloadImage(@NotNull @Url String url);
}

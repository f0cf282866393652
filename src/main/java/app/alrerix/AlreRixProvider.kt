/*
 * Keeps one context's AI filter controllers together with the clients they share, and builds those
 * clients only when they are first needed. The companion's instance lets the app hold a single
 * provider. getMileTiaController reads both lazy clients and builds its controller once from them,
 * the shared Gson and the given config. It then hands back that same object on later calls.
 */
package app.alrerix

import android.content.Context
import app.cosplay.util.ErrorCallback
import callbacks.OneArgCallback
import com.google.gson.Gson
import com.elvalia.aifilterslib.operations.wellaria.controller.WellaRiaController
import com.elvalia.aifilterslib.operations.zalrerio.controller.ZalreRioController
import com.elvalia.aifilterslib.operations.cosplay.controller.CosplayController
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import com.elvalia.aifilterslib.operations.galberio.controller.GalbeRioController
import com.elvalia.aifilterslib.operations.flux.controller.FluxController
import com.elvalia.aifilterslib.operations.superres.controller.SuperResController
import api.ApiBaseUrlProvider
import okhttp3.logging.HttpLoggingInterceptor
import logging.Logger
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AlreRixProvider( val context: Context, val debugMode: Boolean, callback: OneArgCallback<Throwable, Unit> )
{
	companion object
	{
		@JvmStatic
		var instance: AlreRixProvider? = null
	}

	var mileTiaController: MileTiaController? = null
	var superResController: SuperResController? = null
	var cosplayController: CosplayController? = null
	var galbeRioController: GalbeRioController? = null
	var fluxController: FluxController? = null
	var wellaRiaController: WellaRiaController? = null
	var zalreRioController: ZalreRioController? = null

	val apolloClientLazy: Lazy<Logger> = lazy( BaseViewModel( this, callback ) )
	val apiClient: ErrorCallback = ErrorCallback( callback )
	/**
	 * Kotlin's lazy defaults to synchronized mode, so each initializer runs at most once even with
	 * concurrent readers.
	 */
	val appApiLazy = lazy( ApiService( this ) )
	val networkLazy = lazy( SubsStatusRemoteResult( this ) )
	val retrofitLazy: Lazy<Retrofit.Builder> = lazy {
		Retrofit.Builder().baseUrl( ApiBaseUrlProvider.provide() ).client( networkLazy.value.newBuilder().apply {
			if( appApiLazy.value.isEnabled ) addInterceptor( HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY } )
		}.build() )
	}

	val gson = Gson()

	val apolloClient: Logger
		get() = apolloClientLazy.value

	val retrofitClient: Retrofit.Builder
		get() = retrofitLazy.value.addConverterFactory( GsonConverterFactory.create( gson ) )

	// the names the result screens build their super resolution controller with
	fun createLogger(): Logger = apolloClient

	fun createRetrofitBuilder(): Retrofit.Builder = retrofitClient

	fun getMileTiaController( config: AlreRixConfig ): MileTiaController
	{
		if( mileTiaController == null )
		{
			// Reading these properties is what runs their lazy initializers, so the first
			// controller build pays for client setup.
			val retrofitClient = retrofitClient
			val apolloClient = apolloClient

			mileTiaController = MileTiaController( context, gson, retrofitClient, apolloClient, config )
		}

		// config is read only on creation, so later calls return the first controller whatever
		// config they pass.
		return mileTiaController!!
	}
}

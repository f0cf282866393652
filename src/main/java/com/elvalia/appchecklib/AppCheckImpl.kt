/*
 * Sets up the app-check network client and repository once, at construction, then starts the
 * repository's updater and mirrors each emitted AppCheckData into two places. The repository owns
 * the data stream, and getAppCheckDataFlow only exposes it. One collector turns the reviewer flag
 * into an analytics user property. The other pushes the same flag into the shared FlowHolder's
 * loadingState. Both collectors run in this object's own coroutine scope. A force-update answer
 * opens the force-update screen, once per run.
 */
package com.elvalia.appchecklib

import analytics.UserPropertiesUpdater
import android.content.Context
import android.content.Intent
import app.context2.AppContextHolder
import appcontext.UserIdentifierGenerator
import com.elvalia.appchecklib.datasource.local.AppCheckLocalDataSource
import com.elvalia.appchecklib.datasource.remote.AppCheckApi
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteDataSource
import com.elvalia.appchecklib.repository.AppCheckRepository
import com.elvalia.dialogslib.forceupdate.DialogslibForceUpdateActivity
import environment.AcquisitionEnvironment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.elvalia.analyticslib.eventbox.EventBox
import converter.ConverterFactoryProvider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.FlowHolder
import retrofit2.Retrofit

internal class AppCheckImpl(
    appContext: Context,
    appCheckConfig: AppCheckConfig,
    reportNetworkStatus: Boolean,
    campaignInfoSource: Flow<Boolean>?,
    appCheckErrorCallBack: (Throwable) -> Unit,
) : AppCheck {

    override val repository: AppCheckRepository

    private val api: AppCheckApi

    private val userProperties: UserPropertiesUpdater

    /**
     * This scope lives as long as the object, and the repository and both collectors run in it.
     */
    private val applicationScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob()
    )

    init {
        val appConfig = AcquisitionEnvironment.getAppConfig()
        // Connect, read and write each time out after one minute. Request and response bodies are
        // logged only in dev mode, so other builds log nothing.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(
                HttpLoggingInterceptor().apply {
                    level = if (appConfig.isDevMode) {
                        HttpLoggingInterceptor.Level.BODY
                    } else {
                        HttpLoggingInterceptor.Level.NONE
                    }
                }
            )
            .build()

        // The service's address is a setting (see AppCheckServer).
        val baseUrl = AppCheckServer.baseUrl
        val retrofit = Retrofit.Builder()
            .addConverterFactory(ConverterFactoryProvider.create())
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()

        api = retrofit.create(AppCheckApi::class.java)
        val remoteDataSource = AppCheckRemoteDataSource(
            api
        )
        val localDataSource = AppCheckLocalDataSource(appContext)
        val appContextHolder = AppContextHolder(appContext)
        val userIdentifierGenerator = UserIdentifierGenerator()
        userProperties = UserPropertiesUpdater()
        // The repository gets the scope above, so its update work shares this object's lifetime.
        repository = AppCheckRepository(
            applicationScope,
            remoteDataSource,
            localDataSource,
            appCheckConfig,
            userIdentifierGenerator,
            reportNetworkStatus,
            appContextHolder,
            appCheckErrorCallBack,
            campaignInfoSource
        )
        // The updater starts before the collectors below subscribe to the repository's flow.
        repository.startAppCheckDataUpdater()
        applicationScope.launch {
            // collectLatest drops unfinished work for an older value when a newer one arrives.
            // Only a true isUserReviewer gives "true"; false and null both give a null property
            // value.
            getAppCheckDataFlow().collectLatest { appCheckData ->
                val properties = mutableMapOf<String, String?>()
                properties["reviewer"] = if (appCheckData.isUserReviewer == true) "true" else null
                EventBox.setUserProperties(properties)
            }
        }
        applicationScope.launch {
            getAppCheckDataFlow().collectLatest { appCheckData ->
                val isEnabled = appCheckData.isUserReviewer == true
                // A holder is created only when none exists, so an existing one and anyone
                // observing its loadingState are kept. loadingState then gets true only for a
                // confirmed reviewer.
                AcquisitionEnvironment.flowHolder?.run {
                    //already successfully created
                } ?: run {
                    AcquisitionEnvironment.flowHolder = FlowHolder()
                }
                AcquisitionEnvironment.flowHolder!!.loadingState.value = isEnabled
            }
        }
        applicationScope.launch {
            getAppCheckDataFlow().first { it.forceUpdate == true }
            withContext(Dispatchers.Main) {
                appContext.startActivity(
                    Intent(appContext, DialogslibForceUpdateActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }

    /**
     * Each call asks the repository for its flow, and each collector above calls this separately.
     */
    override fun getAppCheckDataFlow(): Flow<AppCheckData> {
        return repository.getAppCheckData()
    }
}

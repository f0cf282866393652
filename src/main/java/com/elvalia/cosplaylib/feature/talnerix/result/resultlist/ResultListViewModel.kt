/*
 * Holds the state and data loading for a screen of generated results: list items, the chosen
 * collection, gender and path, paging, and download and 4K progress. The constructor wires shared
 * singletons for storage, analytics, networking, remote config and a super resolution controller.
 * Each singleton is created only when missing, so every instance of this view model reuses the
 * same objects. Download and 4K requests reset their state flows and then launch their work in
 * viewModelScope, so that work is cancelled when the view model is cleared. Both loaders read JSON
 * from remote config first and fall back to bundled assets when the value is empty or fails to
 * parse.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.core.connection.NetworkManager
import com.elvalia.cosplaylib.core.extensions.getAppIdentifier
import com.elvalia.cosplaylib.core.extensions.readJsonFromAssets
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.remoteconfig.CosplayData
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.GalbeRioUseCaseCheckProcess
import com.elvalia.cosplaylib.feature.talnerix.result.model.ResultDetailAllData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.carouselimages.Image
import com.elvalia.aifilterslib.operations.superres.controller.SuperResController

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import javax.inject.Inject

import app.analytics.AnalyticsTracker
import results.ResultAnalytics
import app.cosplay.store.CosplayResultStore
import app.alrerix.AlreRixConfig
import app.controllers.AiFilterControllerProvider
import remoteconfig.RemoteConfigValues
import environment.AcquisitionEnvironment

class ResultListViewModel @Inject constructor(
    appContext: Application
) : BaseViewModel(), DefaultLifecycleObserver {

    /**
     * Declared lateinit and never assigned in the constructor, so a caller must set it before
     * reading it or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Shared RemoteConfigValues instance; both loaders read their JSON from it before trying the
     * bundled assets.
     */
    val resultCache : RemoteConfigValues
    val repository : ResultAnalytics
    var items: ArrayList<BaseAdapterData> = arrayListOf()
    var selectedCollectionId: String? = null
    var selectedGender: String? = null
    var selectedIndex: Int = 0
    var tagText: String? = null
    var resultGroup: String? = null
    var paywallAsset: String? = null
    var title: String? = null
    var resultUrl: String?=null
    var resultDimens: String?=null
    var resultCategory: String?=null
    var appId: String? = null
    var selectedPathName: String? = null
    var correlationId: String? = null
    var pageIndex = 0
    var resultDetails: ArrayList<ResultDetailAllData> = arrayListOf()



    val storage: CosplayResultStore


    val networkManager: NetworkManager
    val superResController: SuperResController
    val checkProcessUseCase: GalbeRioUseCaseCheckProcess
    var outputImageCount = 0
    /**
     * Holds the coroutine started by downloadAllImage; each call overwrites it with the newest
     * job.
     */
    var downloadJob: Job? = null
    var downloadedCount = 0
    /**
     * Starts as null; get4kImage sets it to 0 before launching its work, so collectors can tell an
     * idle state from a started one.
     */
    val progressFlow = MutableStateFlow<Int?>(null)
    /**
     * Null means no download state; downloadAllImage sets it back to null before each new run.
     */
    val downloadStateFlow = MutableStateFlow<SaveProcess?>(null)
    var isDownloading = false
    var isInitialized: Boolean = true
    var sessionId: String? = null
    var isLoaded: Boolean = true
    var isEnabled: Boolean = true
    init {
        // The provider supplies the context, preferences and AI filters provider used further down
        // in this block.
        val controllerProvider = AiFilterControllerProvider.Companion.Factory.getInstance(
            context = appContext
        )
        // The same create-if-missing pattern repeats for the tracker, network manager and remote
        // config, so all instances share one object of each.
        if (CosplayResultStore.instance == null) {
            CosplayResultStore.instance = CosplayResultStore(appContext.applicationContext)
        }
        storage = CosplayResultStore.instance!!
        checkProcessUseCase = GalbeRioUseCaseCheckProcess(
            context = appContext
        )
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker(appContext)
        }
        val analyticsTracker = AnalyticsTracker.instance!!
        if (NetworkManager.instance == null) {
            NetworkManager.instance = NetworkManager()
        }
        networkManager = NetworkManager.instance!!
        resultCache = RemoteConfigValues
        val alreRixProvider = controllerProvider.getAlreRixProvider()
        val appIdentifier = controllerProvider.context.getAppIdentifier()
        // The dev environment can only be chosen in debug builds
        val isDevEnvironment = AcquisitionEnvironment.current.isDebug &&
                controllerProvider.preferences.sharedPreferences.getBoolean("IS_ENVIRONMENT_DEV", true)
        // With a debug build and no stored preference, the default of true selects the dev
        // environment; a release build never selects it, whatever the preference holds.
        val config = AlreRixConfig.AlreRixConfigFactory.create(
            AlreRixConfig.AppConfig(appIdentifier, isDevEnvironment),
            AlreRixConfig.PollingConfig(20, 3000L)
        )
        // Reuses the shared super resolution controller, creating it on first use
        if (alreRixProvider.superResController == null) {
            alreRixProvider.superResController = SuperResController(
                alreRixProvider.context,
                alreRixProvider.createLogger(),
                alreRixProvider.createRetrofitBuilder(),
                config
            )
        }
        superResController = alreRixProvider.superResController!!
        repository = ResultAnalytics(analyticsTracker)
    }

    /**
     * Clears the download flags so observers see a fresh run, then runs saveAllImages in
     * viewModelScope and keeps the job in downloadJob.
     */
    fun downloadAllImage(activity: FragmentActivity) {
        // download image
        this.isDownloading = false
        downloadStateFlow.value = null
        downloadJob?.cancel()
        downloadJob = viewModelScope.launch {
            saveAllImages(activity)
        }
    }

    /**
     * Sets progress to 0 so observers see a started state, then hands off to the get4kImage
     * overload that takes correlation, url and activity, running it in viewModelScope.
     */
    fun get4kImage(
        app_id: String,
        activity: FragmentActivity,
        url : String,
        correlation: String
    ){
        progressFlow.value = 0
        viewModelScope.launch {
            get4kImage(correlation,url,activity)
        }
    }

//with fallback
    fun loadSelections(
        context: Context,
        pathName: String?,
        genderValue: String?
    ):  ArrayList<GalbeRioSelectionLocal>?{
        // Takes the remote config string under "<pathName>_selections", or the asset
        // "<pathName>_selections.json" when that string is empty; for example, pathName "anime"
        // reads the key anime_selections. A null pathName gives "null_selections".
        val selections = try {
            val value = resultCache.getString("${pathName}_selections")
                .ifEmpty {
                    context.readJsonFromAssets("${pathName}_selections.json")
                }
            val typeToken = object : TypeToken<ArrayList<GalbeRioSelectionLocal>>() {}.type
            Gson().fromJson<ArrayList<GalbeRioSelectionLocal>>(value, typeToken)
        }catch (e: Exception){
            try {
                val jsonData = context.readJsonFromAssets("${pathName}_selections.json")
                val typeToken = object : TypeToken<ArrayList<GalbeRioSelectionLocal>>() {}.type
                Gson().fromJson<ArrayList<GalbeRioSelectionLocal>>(jsonData, typeToken)
            }catch (e : Exception){
                null
            }
        }
        if (selections == null)
            return null
        // Keeps only the entries whose gender equals genderValue; for example, "female" keeps two
        // of three entries if two are tagged female, while a null genderValue matches only entries
        // with a null gender.
        val selectionsFilter = selections.filter { genderValue == it?.gender }
        // An empty match becomes null, so callers need just one null check for "nothing usable".
        return if (selectionsFilter.isNullOrEmpty()) null else ArrayList(selectionsFilter)
    }

// with fallback
    fun loadCollection(
        context: Context,
        pathName: String?,
        collectionId: String?
    ): GalbeRioCollection? {
        val cosplayData = try {
            // Uses the same remote-then-asset order as loadSelections, but with a single shared
            // config covering all paths.
            val value = resultCache.getAllPathsConfig().ifEmpty {
                context.readJsonFromAssets("all_paths_config.json")
            }
            Gson().fromJson<CosplayData>(value, CosplayData::class.java)
        }catch (e : Exception){
            try {
                val jsonData = context.readJsonFromAssets("all_paths_config.json")
                Gson().fromJson<CosplayData>(jsonData, CosplayData::class.java)
            }catch (e : Exception){
                null
            }
        }

        if (cosplayData != null) {
            // Takes the first path whose name equals pathName, then the first collection in it
            // whose id equals collectionId; a miss at either step gives null.
            val cosplayCollection = cosplayData.paths?.firstOrNull { it.name == pathName }
                ?.collections?.firstOrNull { collectionId == it.id }
                ?.apply { paywall_asset = cosplayData.baseUrl + paywall_asset }
            if (cosplayCollection != null) {
                    // Copies the fields into a new GalbeRioCollection and puts people into a fresh
                    // ArrayList, so the returned list is separate from the parsed one.
                    return GalbeRioCollection(
                        id = cosplayCollection.id,
                        title = cosplayCollection.title,
                        paywall_asset = cosplayCollection.paywall_asset,
                        tag_text = cosplayCollection.tag_text,
                        output_image_count = cosplayCollection.output_image_count,
                        process_time = cosplayCollection.process_time,
                        result_group = cosplayCollection.result_group,
                        people = cosplayCollection.people?.let { ArrayList(it) }
                    )
            }
        }
        // Reached when neither source parses or when the path or collection is not found.
        return null
    }

    // What the result screens read under their own names.
    /** The pack's path; "flux" packs are saved and shared without a subscription. */
    val aiModel: String? get() = resultCategory
    val srcCollection: String? get() = paywallAsset
    val analytics: ResultAnalytics get() = repository
    val resultAnalytics: ResultAnalytics get() = repository

    /** The pack's images, each with its size, the variant shown and its avatar id. */
    val resultList: ArrayList<ResultDetailAllData> get() = resultDetails
    val resultDetailList: ArrayList<ResultDetailAllData> get() = resultDetails
    val avatarList: ArrayList<ResultDetailAllData> get() = resultDetails

    /** The image the detail carousel shows. */
    var selectedPosition: Int by this::pageIndex
    var currentPosition: Int by this::pageIndex

    var itemsList: ArrayList<Image> = arrayListOf()
    var packNumber: String? = null
    var isZoomDisabled = false

    /** Saved images are JPEG unless this is set. */
    var isPng = false
    val saveAsJpeg: Boolean get() = !isPng

    /** The image waiting to be saved or shared, kept while the paywall is open. */
    var saveImageUrl: String? = null
    var shareImageUrl: String? = null
    var saveUrl: String? by this::saveImageUrl
    var shareUrl: String? by this::shareImageUrl
    var shareResult: String? = null

    /** A free user's save or share opens the paywall first, with the pack's path and image. */
    val isPaywallRequired: Boolean get() = isEnabled
    val paywallRequestId: String? get() = resultCategory
    val paywallSourceId: String? get() = resultUrl

    /** The 4K save waiting for the subscription check. */
    var pendingImageUrl: String? = null
    var pendingAvatarId: String? = null
    var pendingSelectedIndex = -1
    val resultId: String? get() = pendingImageUrl
    val resultTag: String? get() = pendingAvatarId
    val resultIndex: Int get() = pendingSelectedIndex

    /** The 4K save's progress: 0 started, 1 saved, -1 failed. */
    val statusFlow: MutableStateFlow<Int?> get() = progressFlow
    val isSuccess = MutableStateFlow<Boolean?>(null)
    val errorMessage = MutableStateFlow<String?>(null)

    fun downloadAllImages(activity: FragmentActivity) = downloadAllImage(activity)

    private suspend fun saveAllImages(activity: FragmentActivity) = startDownloadAllImage(activity)

    private suspend fun get4kImage(correlation: String, url: String, activity: FragmentActivity) =
        fetch4kImage(correlation, url, activity)

    /** Stops a save-all and forgets its progress. */
    fun clear() {
        downloadJob?.cancel()
        downloadedCount = 0
        downloadStateFlow.value = null
    }

    fun shareWhatsAppSticker(activity: FragmentActivity, images: List<String>) {
        viewModelScope.launch { shareWhatsAppStickerPack(activity, images) }
    }

    /** Asks the server again about every stored job that is uploaded but not done yet. */
    fun resendInProgressAutoRetryItemsForce() {
        viewModelScope.launch(Dispatchers.IO) {
            storage.getResults().filter { it.isUploaded && !it.isSuccessful }.forEach {
                checkProcessUseCase.checkResults(it.uploadArgument)
            }
        }
    }
}

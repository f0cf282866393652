/*
 * Backs the second step of the avatar flow with a view model that reads selection lists and
 * collection settings and starts a generation request. The init block creates or reuses
 * process-wide singletons for result storage, analytics and remote config values, so the loaders
 * can read the cached config through localCache. Both loaders prefer the cached JSON from remote
 * config and fall back to a bundled asset when the cache is empty or parsing throws.
 * postGalbeRioConfHelper picks one of several request types from the route string, submits it
 * through the token-checking use case on the IO dispatcher, and publishes the outcome to _uiState
 * for the UI to collect.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.app.Application
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import app.wellaria.GenerateWellaRiaRequest
import wellaria.WellaRiaResult
import zalrerio.GenerateZalreRioRequest
import garrivex.ZalreRioResult
import app.analytics.AnalyticsTracker
import app.consumable.ConsumableFlowState
import cosplay.GenerateCosplayRequest
import app.galberio.GenerateGalbeRioRequest
import app.selvadex.GenerateGalbeRioResult
import flux.GenerateFluxRequest
import com.elvalia.aifilterslib.operations.flux.usecase.generate.GenerateFluxResult
import app.generation.GenerateCosplayState
import remoteconfig.RemoteConfigValues
import app.cosplay.store.CosplayResultStore
import analytics.FaceAnalysisTracker
import com.google.gson.Gson
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.error.GenerateZalreRioError
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError
import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.core.extensions.readAsset
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.remoteconfig.CosplayData
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.GalbeRioUseCaseCheckToken
import com.elvalia.cosplaylib.feature.talnerix.steps.model.ExistingConsumableFlow
import com.elvalia.cosplaylib.feature.talnerix.steps.model.StepTwoPaywallKeepStateData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.faceanalysis.FaceAnalysisViewModel
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import java.util.UUID

/**
 * Holds paywall state for the screen plus the shared stores created in init; properties with
 * initialisers, such as galbeRioUseCaseCheckToken, are set before the init block runs because they
 * are declared above it.
 */
class StepTwoViewModel(val appContext: Application) : BaseViewModel(), DefaultLifecycleObserver {

    var paywallKeepStateData: StepTwoPaywallKeepStateData? = null

    /** CHECK TOKEN **/
    val galbeRioUseCaseCheckToken: GalbeRioUseCaseCheckToken = GalbeRioUseCaseCheckToken(appContext)

    /*** Cache **/
    val localCache: RemoteConfigValues
    val storage: CosplayResultStore
    var mediaUris : ArrayList<MediaUriDataViewData> = arrayListOf()
    val stateFlow: MutableStateFlow<Any?> = MutableStateFlow(null)
    lateinit var context: Context
    var defaultOutputImageCount = 10
    var maxSelectionCount = 15

    /***
     *  ANALYTICS
     */
    val repository: FaceAnalysisTracker
    val faceAnalysisTracker: FaceAnalysisTracker get() = repository

    /***
     * init
     */
    init {
        // Shared instances are created once and reused
        if (CosplayResultStore.instance == null) {
            CosplayResultStore.instance = CosplayResultStore(appContext.applicationContext)
        }
        storage = CosplayResultStore.instance!!
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker(appContext)
        }
        val analyticsTracker = AnalyticsTracker.instance!!
        localCache = RemoteConfigValues
        // The face analysis tracker is new per view model but wraps the shared analytics tracker.
        repository = FaceAnalysisTracker(analyticsTracker)
    }


    /***
     * FILTER  operations
     */
    fun loadSelectionsByGender(context: Context, collectionName: String?, genderType: String?): ArrayList<GalbeRioSelectionLocal>? {
        // Resolves the list from the cached remote config string under the key data +
        // "_selections", or from the asset "<data>_selections.json" when that string is empty; if
        // either parse throws, it retries with the asset alone and yields null if that also fails.
        val selections: ArrayList<GalbeRioSelectionLocal>? = try {
            val cachedJson = localCache.getString(collectionName + "_selections")
            val jsonToUse = if (cachedJson.isNotEmpty()) {
                cachedJson
            } else {
                context.readAsset("${collectionName}_selections.json")
            }
            Gson().fromJson(
                jsonToUse,
                object : com.google.gson.reflect.TypeToken<ArrayList<GalbeRioSelectionLocal>>() {}.type
            )
        } catch (e: Exception) {
            try {
                val fallbackJson = context.readAsset("${collectionName}_selections.json")
                Gson().fromJson(fallbackJson, object : com.google.gson.reflect.TypeToken<ArrayList<GalbeRioSelectionLocal>>() {}.type)
            } catch (e: Exception) {
                null
            }
        }

// Filter by gender
        val filteredSelections = selections?.filter { it?.gender == genderType }?.let {
            ArrayList(it)
        }

        // An empty filtered list is returned as null, so callers see a single null for no data, a
        // failed parse and no gender match alike.
        return filteredSelections?.takeIf { it.isNotEmpty() }
    }

    /***
     * Config Json  operations
     */
    fun loadCollection(context: Context, path: String, fromDeepLink: String?): GalbeRioCollection? {
        // Uses the same cache-then-asset order as loadSelectionsByGender, reading the all-paths
        // config and falling back to "all_paths_config.json".
        val config = try {
            val cachedJson = localCache.getAllPathsConfig()
            val jsonToUse = if (cachedJson.isNotEmpty()) {
                cachedJson
            } else {
                context.readAsset("all_paths_config.json")
            }
            Gson().fromJson(jsonToUse, CosplayData::class.java)
        } catch (e: Exception) {
            try {
                Gson().fromJson(context.readAsset("all_paths_config.json"), CosplayData::class.java)
            } catch (e: Exception) {
                null
            }
        }

        // Finds the first path whose name matches, then the first collection in it whose id
        // matches; a missing path or id gives null.
        val collection = config?.paths?.find { it.name == path }
            ?.collections?.find { it.id == fromDeepLink }?.also {
                // Prefixes the paywall asset with the config base URL, so baseUrl "base/" and
                // asset "a.png" become "base/a.png"; the config is parsed again on every call, so
                // the prefix is applied once to each object returned.
                it.paywall_asset =  "${config.baseUrl}${it.paywall_asset}"
            }

        // Copies the matched entry into a GalbeRioCollection, turning people into a new ArrayList
        // so the caller does not hold the parsed list itself.
        return collection?.let {
            GalbeRioCollection(
                it.id,
                it.title,
                it.paywall_asset,
                it.tag_text,
                it.output_image_count,
                it.process_time,
                it.result_group,
                it.people?.let { ArrayList(it) }
            )
        }
    }

    /***
     *  SELECTION OPERATIONS  :  cosplay
     */
    val _uiState = MutableStateFlow<ConsumableFlowState>(ConsumableFlowState.Failed)
    val consumableState = _uiState

    /**
     * Exactly one request variable is non-null after the branch on route, and the use case
     * receives all four; unknown or null routes fall through to a face swap request. The flux
     * route needs stepTwoConsumableFlow to be non-null, because a successful flux result asserts
     * it.
     */
    fun postGalbeRioConf(invoice_token: String, outputImageCount: Int?, path: String?, genderType: String?, skinType: String?,   selections: ArrayList<GalbeRioSelectionLocal>?, consumed: ExistingConsumableFlow?) {
        viewModelScope.launch {
            val generateCosplayRequest: GenerateCosplayRequest?
            val generateGalbeRioRequest: GenerateGalbeRioRequest?
            val generateWellaRiaRequest: GenerateWellaRiaRequest?
            val generateZalreRioRequest: GenerateZalreRioRequest?

            if(path == "aiAvatar") {
                // Missing gender and skin fall back to "male" and "caucasian skin" for the avatar
                // request.
                val selectedGender = genderType?: "male"
                val selectedSkin = skinType ?: "caucasian skin"
                // Each selection maps to its prompt id and image count; a null entry or field
                // gives "" and 10, so three entries with null counts request 10 images each.
                val outputPhotos = selections?.map {
                    GenerateCosplayRequest.Selection(
                        it?.prompt_id?:"",
                        it?.output_image_count ?: 10
                    )
                } ?: emptyList()

                // The avatar request carries the invoice token, gender, skin, selections and an
                // empty second list.
                generateCosplayRequest = GenerateCosplayRequest.ImageRequest(
                    invoice_token,
                    selectedGender,
                    selectedSkin,
                    outputPhotos,
                    emptyList()
                )

                generateWellaRiaRequest = null
                generateGalbeRioRequest = null
                generateZalreRioRequest = null
            } else if (path == "wellaRia") {
                // The wellaRia route uses the same prompt id and count defaults as the avatar route.
                val outputReplicate = selections?.map {
                    GenerateWellaRiaRequest.Selection(
                        it?.prompt_id?:"",
                        it?.output_image_count ?: 10
                    )
                } ?: emptyList()

                // A single fixed person with id "0" carries the size argument, which may be null.
                val people = listOf(
                    GenerateWellaRiaRequest.Person(
                        "0",
                        "male",
                        "caucasian skin",
                        outputImageCount,
                        emptyList()
                    )
                )

                generateWellaRiaRequest = GenerateWellaRiaRequest(invoice_token, outputReplicate, people)

                generateZalreRioRequest = null
                generateGalbeRioRequest = null
                generateCosplayRequest = null
            } else if (path == "flux") {
                // On the flux route every request variable is set to null, so the use case
                // receives no request object.
                val people = listOf(
                    GenerateFluxRequest.Person(
                        "0",
                        "male",
                        "caucasian skin",
                        outputImageCount,
                        emptyList()
                    )
                )
                generateZalreRioRequest = null
                generateWellaRiaRequest = null
                generateGalbeRioRequest = null
                generateCosplayRequest = null
            } else if (path == "zalreRio") {
                // The video route sends prompt ids only, without image counts.
                val outputPhotos = selections?.map {
                    it?.prompt_id?:""
                } ?: emptyList()

                val people = listOf(
                    GenerateZalreRioRequest.Person("0", "male", "caucasian skin", outputImageCount, emptyList())
                )

                generateZalreRioRequest = GenerateZalreRioRequest(invoice_token, outputPhotos, people)
                generateWellaRiaRequest = null
                generateGalbeRioRequest = null
                generateCosplayRequest = null
            } else {
                // The default route builds a face swap request with the fixed value "office" and
                // one person with id "0".
                val people = listOf(GenerateGalbeRioRequest.Person("0", "male", "caucasian skin", outputImageCount, emptyList()))
                generateGalbeRioRequest = GenerateGalbeRioRequest(invoice_token, "office", people)
                generateWellaRiaRequest = null
                generateZalreRioRequest = null
                generateCosplayRequest = null
            }

            // An exception thrown here is caught and ignored, so _uiState keeps its previous
            // value, which starts as Failed.
            try{
                // The use case runs on the IO dispatcher, and _uiState is also assigned from
                // there; MutableStateFlow accepts values from any thread.
                withContext(Dispatchers.IO){
                    // The when matches on the failure type of each request family; any result that
                    // is not one of these Failed types reaches the else branch.
                    when (val generateResult = galbeRioUseCaseCheckToken.execute(GalbeRioUseCaseCheckToken.Param(generateCosplayRequest, generateGalbeRioRequest, generateWellaRiaRequest, generateZalreRioRequest))) {

                        is GenerateCosplayState.Failed -> {
                            // For cosplay, wellaRia, video and face swap failures, an excessive-use
                            // error maps to NotStarted and every other error maps to Loading.
                            if(generateResult.error is GenerateCosplayError.ExcessiveUseError){
                                _uiState.value = ConsumableFlowState.NotStarted
                            }else{
                                _uiState.value = ConsumableFlowState.Loading
                            }
                        }

                        is WellaRiaResult.Failed -> {
                            if(generateResult.error is GenerateWellaRiaError.ExcessiveUseError){
                                _uiState.value = ConsumableFlowState.NotStarted
                            }else{
                                _uiState.value = ConsumableFlowState.Loading
                            }
                        }

                        is ZalreRioResult.Failed -> {
                            if(generateResult.error is GenerateZalreRioError.ExcessiveUseError){
                                _uiState.value = ConsumableFlowState.NotStarted
                            }else{
                                _uiState.value = ConsumableFlowState.Loading
                            }
                        }

                        is GenerateFluxResult.Failed -> {
                            // A flux failure maps to Cancelled whatever the error.
                            _uiState.value = ConsumableFlowState.Cancelled
                        }

                        is GenerateGalbeRioResult.Failed -> {
                            if(generateResult.error is GenerateGalbeRioError.ExcessiveUseError){
                                _uiState.value = ConsumableFlowState.NotStarted
                            }else{
                                _uiState.value = ConsumableFlowState.Loading
                            }
                        }

                        else -> {
                            // Success on the flux route wraps the existing consumable flow in
                            // TokenHasCredit, while every other route reports Completed.
                            if(path == "flux") {
                                _uiState.value = ConsumableFlowState.TokenHasCredit(consumed!!)
                            } else {
                                _uiState.value = ConsumableFlowState.Completed
                            }
                        }
                    }
                }
            } catch (e : Exception){}
        }
    }

    /***
     *  SELFIES : the picked media become pictures that the face check runs over
     */
    var initialCount = 0
    val tokenCredit = MutableStateFlow<ExistingConsumableFlow?>(null)
    val events = MutableSharedFlow<StepTwoEvent>(extraBufferCapacity = 1)
    val galleryNavigateFlowState = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun launchPermissionScreen() {
        events.tryEmit(StepTwoEvent.LaunchGallery)
    }

    fun uploadCreatedImage(faceAnalysisViewModel: FaceAnalysisViewModel, mediaUriDatas: ArrayList<MediaUriData>) {
        val pictures = mediaUriDatas.map { SelectedPicture(it.uri, UUID.randomUUID().hashCode()) }
        mediaUris = ArrayList(pictures.mapIndexed { index, picture -> MediaUriDataViewData(picture.imageId, mediaUriDatas[index]) })
        initialCount = pictures.size
        faceAnalysisViewModel.processSelectedPictures(appContext, UUID.randomUUID().toString(), ArrayList(pictures))
    }
}

/*
 * Builds AI generation requests (face swap, cosplay, AI mix, AI mix video and flux) from the
 * current upload argument and the uploaded image files. Each request is streamed through
 * GalbeRioUseCaseGenerate into a matching collector, which suspends until that flow ends.
 * UI-facing state lives in public MutableStateFlows. uploadArgFlow must hold a value before any
 * generate helper runs, because every helper reads collection, gender, skin and people from it.
 * Submission starts at postGalbeRioConf, and the result store and analytics tracker are
 * process-wide singletons created lazily in the init blocks.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.wellaria.GenerateWellaRiaRequest
import zalrerio.GenerateZalreRioRequest as ZalreRioRequest
import app.analytics.AnalyticsTracker
import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.AiGenerationsUseCase
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.GalbeRioUseCaseGenerate
import com.elvalia.cosplaylib.share.saver.BitmapSaverFlow
import cosplay.GenerateCosplayRequest
import app.galberio.GenerateGalbeRioRequest
import flux.GenerateFluxRequest
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.analytics.generate.FeatureRequestLogger
import app.cosplay.store.CosplayResultStore
import com.elvalia.cosplaylib.feature.talnerix.upload.model.UploadUiModel
import com.elvalia.cosplaylib.core.base.network.NetworkResponse
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Takes an Application so every dependency below is built from a context that outlives any single
 * screen.
 */
class UploadViewModel(
    appContext: Application
) : BaseViewModel() {

    private val galbeRioGenerator = GalbeRioUseCaseGenerate(appContext)
    val commonUseCase = AiGenerationsUseCase(appContext)

    /**
     * Assigned in the first init block, which runs before imageSaver is built because Kotlin
     * initialises properties and init blocks in declaration order.
     */
    val sharedPrefs: CosplayResultStore

    init {
        // Shared store is created once and reused by every view model
        if (CosplayResultStore.instance == null) {
            CosplayResultStore.instance = CosplayResultStore(appContext.applicationContext)
        }
        // The non-null assertion relies on the branch above having filled the instance when it was
        // empty.
        sharedPrefs = CosplayResultStore.instance!!
    }

    /**
     * Saver built from the application context and the app identifier string resource.
     */
    val imageSaver =
        BitmapSaverFlow(
            appContext.applicationContext,
            appContext.getString(resources.R.string.cosplaylib_app_identifier)
        )

    val repository: FeatureRequestLogger

    val localDataSource: UploadEventHolder

    init {
        // Both consumers share the same tracker singleton
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker(appContext)
        }
        val tracker = AnalyticsTracker.instance!!
        // The logger and the event holder share one tracker, so events from both go to the same
        // instance.
        repository = FeatureRequestLogger(tracker)
        localDataSource = UploadEventHolder(tracker)
    }

    /**
     * Starts as null, meaning no result has been published yet.
     */
    val pendingResultFlow = MutableStateFlow<NetworkResponse<String>?>(null)
    /**
     * Same object as pendingResultFlow, not a copy, so a write through either name is seen by
     * collectors of both.
     */
    val resultFlow = pendingResultFlow
    val progressFlow = MutableStateFlow(0)
    val retryCountFlow = MutableStateFlow(0)

    val uploadProcessFlow =
        MutableStateFlow<UploadProcess>(UploadProcess.Empty)

    /**
     * Exposes the private mutable flow itself, so callers holding processFlow can also change the
     * upload process state.
     */
    val processFlow = uploadProcessFlow
    val uploadArgFlow = MutableStateFlow<UploadBaseArg?>(null)
    /**
     * The quality value starts at 25 until something writes a different one.
     */
    val qualityFlow = MutableStateFlow<Int>(25)
    val lastErrorFlow = MutableStateFlow<UploadUiModel?>(null)
    val loadingFlow = MutableStateFlow(false)
    val processingFlow = MutableStateFlow(false)
    val submittingFlow = MutableStateFlow(false)
    private lateinit var context: Context



    /**
     * Returns immediately and runs the check on the IO dispatcher inside viewModelScope, so
     * clearing the view model cancels it.
     */
    fun checkResults(correlationId: String?) {
        correlationId ?: return
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCheckResults(this@UploadViewModel, correlationId)
            }
        }
    }

    // ---- Suspend helpers ----

    suspend fun generateGalbeRio(
        invoiceId: String,
        filesByPerson: ArrayList<List<File>>,
        outputImageCount: Int?,
    ) {
        // Falls back to "office" when there is no upload argument or it has no collectionId.
        val collectionId =
            uploadArgFlow.value?.collectionId ?: "office"

        // With a people list, each entry becomes one person whose id is its index, so two entries
        // give ids "0" and "1", and its files are taken from filesByPerson at that index.
        // filesByPerson therefore needs at least as many entries as the list. Without a list, a
        // single person "0" is built from genderType, skinType and outputImageCount with
        // filesByPerson[0], which throws if filesByPerson is empty.
        val people =
            uploadArgFlow.value?.peopleList
                ?.mapIndexed { index, item ->
                    GenerateGalbeRioRequest.Person(
                        index.toString(),
                        item.gender,
                        item.skin_color,
                        item.input_image_count,
                        filesByPerson[index]
                    )
                } ?: listOf(
                GenerateGalbeRioRequest.Person(
                    "0",
                    uploadArgFlow.value?.genderType,
                    uploadArgFlow.value?.skinType,
                    outputImageCount,
                    filesByPerson[0]
                )
            )

        val request =
            GenerateGalbeRioRequest(
                invoiceToken = invoiceId,
                collectionId = collectionId,
                people = people
            )

        // Suspends until the generation flow completes, and every emission goes to the face swap
        // collector.
        galbeRioGenerator
            .executeGalbeRio(GalbeRioUseCaseGenerate.GalbeRioParams(request))
            .collect(GalbeRioResultCollector(this))
    }

    suspend fun generateCosplay(
        invoiceId: String,
        modelImageFiles: List<File>,
        promptSelections: List<GalbeRioSelectionLocal?>?
    ) {
        val modelId = uploadArgFlow.value?.modelId
        // A null selection becomes prompt id "" with 10 outputs, and a null list becomes no
        // selections. For example, [null] yields one Selection("", 10).
        val selections = promptSelections?.map {
            GenerateCosplayRequest.Selection(
                promptId = it?.prompt_id ?: "",
                outputImageCount = it?.output_image_count ?: 10
            )
        } ?: emptyList()

        // A known modelId sends a model request without image files. Otherwise the uploaded files
        // are sent, with gender defaulting to "male" and skin to "caucasian skin".
        val request = if (modelId != null) {
            GenerateCosplayRequest.ModelRequest(
                invoiceId = invoiceId,
                imagePromptSet = selections,
                gender = uploadArgFlow.value?.genderType ?: "male",
                modelId = modelId
            )
        } else {
            GenerateCosplayRequest.ImageRequest(
                invoiceId = invoiceId,
                gender = uploadArgFlow.value?.genderType ?: "male",
                skinColor = uploadArgFlow.value?.skinType ?: "caucasian skin",
                imagePromptSet = selections,
                files = modelImageFiles
            )
        }

        galbeRioGenerator
            .executeCosplay(GalbeRioUseCaseGenerate.CosplayParams(request))
            .collect { handleGenerateCosplayResult(it) }
    }

    suspend fun generateWellaRia(
        invoiceId: String,
        filesByPerson: ArrayList<List<File>>,
        promptSelections: List<GalbeRioSelectionLocal?>?,
        outputImageCount: Int?,
    ) {
        // Uses the same null handling as the cosplay selections: a missing prompt id becomes ""
        // and a missing count becomes 10.
        val selections = promptSelections?.map {
            GenerateWellaRiaRequest.Selection(
                promptId = it?.prompt_id ?: "",
                outputImageCount = it?.output_image_count ?: 10
            )
        } ?: emptyList()

        // Same people rule as face swap: ids are indexes, and filesByPerson must cover every list
        // entry or at least index 0.
        val people = uploadArgFlow.value?.peopleList?.mapIndexed { index, item ->
            GenerateWellaRiaRequest.Person(
                index.toString(),
                item.gender,
                item.skin_color,
                item.input_image_count,
                filesByPerson[index]
            )
        } ?: listOf(
            GenerateWellaRiaRequest.Person(
                "0",
                uploadArgFlow.value?.genderType,
                uploadArgFlow.value?.skinType,
                outputImageCount,
                filesByPerson[0]
            )
        )

        val request = GenerateWellaRiaRequest(
            invoiceToken = invoiceId,
            selections = selections,
            people = people
        )

        galbeRioGenerator
            .executeWellaRia(GalbeRioUseCaseGenerate.WellaRiaParams(request))
            .collect { handleWellaRiaResult(this, it) }
    }

    suspend fun generateZalreRio(
        invoiceId: String,
        filesByPerson: ArrayList<List<File>>,
        promptSelections: List<GalbeRioSelectionLocal?>?,
        outputImageCount: Int?,
    ) {
        // The video request carries only prompt ids, so per-selection output counts are dropped,
        // and a null entry becomes "".
        val selections = promptSelections?.map {
            it?.prompt_id ?: ""
        } ?: emptyList()

        val people = uploadArgFlow.value?.peopleList?.mapIndexed { index, item ->
            ZalreRioRequest.Person(
                index.toString(),
                item.gender,
                item.skin_color,
                item.input_image_count,
                filesByPerson[index]
            )
        } ?: listOf(
            ZalreRioRequest.Person(
                "0",
                uploadArgFlow.value?.genderType,
                uploadArgFlow.value?.skinType,
                outputImageCount,
                filesByPerson[0]
            )
        )

        val request = ZalreRioRequest(
            invoiceToken = invoiceId,
            videoIds = selections,
            people = people
        )

        galbeRioGenerator
            .executeZalreRio(GalbeRioUseCaseGenerate.ZalreRioParams(request))
            .collect { handleZalreRioResult(it) }
    }

    suspend fun generateFlux(
        invoiceId: String,
        filesByPerson: ArrayList<List<File>>,
        outputImageCount: Int?,
    ) {
        uploadArgFlow.value?.modelId
        // Collection defaults to "female" and the output count to the string "10". The
        // outputImageCount parameter only reaches the fallback single person.
        val collectionId = uploadArgFlow.value?.collectionId ?: "female"
        val outputCount = uploadArgFlow.value?.outputImageCount ?: "10"

        // Same people rule as the other helpers: one person per list entry, or person "0" built
        // from filesByPerson[0].
        val people = uploadArgFlow.value?.peopleList?.mapIndexed { index, item ->
            GenerateFluxRequest.Person(
                index.toString(),
                item.gender,
                item.skin_color,
                item.input_image_count,
                filesByPerson[index]
            )
        } ?: listOf(
            GenerateFluxRequest.Person(
                "0",
                uploadArgFlow.value?.genderType,
                uploadArgFlow.value?.skinType,
                outputImageCount,
                filesByPerson[0]
            )
        )

        val request = GenerateFluxRequest(
            invoiceToken = invoiceId,
            people = people,
            collectionId = collectionId,
            outputImageCount = outputCount
        )

        galbeRioGenerator
            .executeFlux(GalbeRioUseCaseGenerate.FluxParams(request))
            .collect(FluxResultCollector(this, invoiceId))
    }

    fun postGalbeRioConf(
        context: Context,
        invoice: String,
        imageCount: Int?,
        galbeRioSelections: List<GalbeRioSelectionLocal?>?
    ) {
        viewModelScope.launch {
            // Set before either branch and not reset here, so clearing it is left to later steps.
            submittingFlow.value = true
            // Flux uploads skip the invoice token check
            if (uploadArgFlow.value?.path.orEmpty() == "flux") {
                // orEmpty makes a null path compare as "", so only an exact "flux" path takes this
                // branch and everything else goes through checkInvoiceToken.
                postGalbeRioHelper(context, invoice, imageCount, galbeRioSelections)
            } else {
                // Starts a second coroutine, so the outer one ends as soon as the token check has
                // been launched.
                viewModelScope.launch {
                    applyInvoiceToken(
                        this@UploadViewModel,
                        invoice,
                        context,
                        imageCount,
                        galbeRioSelections
                    )
                }
            }
        }
    }
    fun postGalbeRioHelper(
        context: Context,
        invoiceToken: String,
        outputImageCount: Int?,
        promptSelections: List<GalbeRioSelectionLocal?>?
    ) {
        // Passes the selections before the output count, matching sendGalbeRioConf's parameter
        // order rather than this method's.
        viewModelScope.launch {
            PostGalbeRioConfHelperJob(this@UploadViewModel, invoiceToken, promptSelections, outputImageCount, context).run()
        }
    }

    // ---- What the upload screen follows ----

    /** The screen's names for the result of the job, the job's stored model and its reload. */
    val consumedFlow = pendingResultFlow
    @JvmField
    val processState = uploadProcessFlow
    val uploadUiModel = lastErrorFlow
    val alreadyProgressed = loadingFlow
    val analyticsManager get() = localDataSource

    /** A correlation id to show once on the screen (where the environment shows it). */
    val diagnostic = MutableStateFlow<String?>(null)
    var lastCorrelationId: String? = null
    val navigateHomeEvent = MutableSharedFlow<Unit>()

    fun consumeDiagnostic() {
        diagnostic.value = null
    }

    /** Loads the stored job of this correlation id; alreadyProgressed then resumes the screen. */
    fun getEntity(correlationId: String?) {
        correlationId ?: return
        viewModelScope.launch { GetEntityCoroutine(this@UploadViewModel, correlationId).run() }
    }
}

/*
 * Runs an image analysis flow for a list of image files and publishes every outcome to one state
 * flow that a screen observes. startImageAnalysis loads the files as bitmaps with Glide on the IO
 * dispatcher and, unless face detection is off, crops the largest face from each. It then hands
 * the resulting paths to runAnalysisByType. That method either stops at a pre-analysis state or
 * uploads the images through sendImageAnalysisControllerRequest, which attaches a subscription
 * token and passes a successful response to a per-type callback. The callback turns the response
 * into a JSON result, and errors become typed error states.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.elvalia.aitemplate.controller.ImageAnalysisConfig
import com.elvalia.aitemplate.controller.ImageAnalysisController
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.usecase.model.ImageAnalysisDomainWrapper
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateAnalysisType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateFaceDetectionType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentRequest
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import com.elvalia.aitemplate.presenter.imageanalysis.data.CategoryIsContextData
import com.elvalia.aitemplate.presenter.imageanalysis.data.ColorAnalysisContextData
import com.elvalia.aitemplate.presenter.imageanalysis.data.QuadeVoContextData
import app.cosplay.model.AiTemplateResultCallback
import app.cosplay.model.QuadeVoResultCallback
import com.elvalia.aitemplate.presenter.imageanalysis.data.ExtendedColorAnalysisContextData
import com.elvalia.aitemplate.presenter.imageanalysis.data.RoastMyStyleContextData
import com.elvalia.aitemplate.presenter.imageanalysis.data.StyleAnalysisContextData
import com.elvalia.aitemplate.presenter.imageanalysis.data.ThisOrThatContextData
import com.elvalia.aitemplate.presenter.util.faceanalysis.AiTemplateLibFaceAnalyzer
import com.elvalia.aitemplate.presenter.util.faceanalysis.FaceCropResult
import com.elvalia.aitemplate.presenter.util.faceanalysis.ResultBitmapConfig
import com.elvalia.aitemplate.presenter.util.hasInternetConnection
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import acquisition.AcquisitionEnvironment
import java.io.File

/**
 * Holds one analysis request for its whole lifetime, so every call to startImageAnalysis works on
 * the same file paths, analysis type and face detection mode.
 */
class AiTemplateLibImageAnalysisViewModel(imageAnalysisFragmentRequest: AiTemplateLibImageAnalysisFragmentRequest) : ViewModel() {

    private val request = imageAnalysisFragmentRequest

    val analysisParams = linkedMapOf("src" to "color_analysis")

    private val faceAnalysis = AiTemplateLibFaceAnalyzer()

    /**
     * Built once with default URLs and the default acquisition environment. It is only used by
     * sendImageAnalysisControllerRequest to upload images and parse the response.
     */
    private val controller = ImageAnalysisController(
        ImageAnalysisConfig(
            ImageAnalysisConfig.Api(ImageAnalysisConfig.Urls()),
            ImageAnalysisConfig.ApplyApi(ImageAnalysisConfig.Urls()),
            ImageAnalysisConfig.FetchApi(ImageAnalysisConfig.Urls()),
            AcquisitionEnvironment.Default
        )
    )

    /**
     * Public and mutable, so outside code can also write states. It starts at InitialState before
     * any analysis has run.
     */
    val stateFlow = MutableStateFlow<AiTemplateLibImageAnalysisFragmentState>(AiTemplateLibImageAnalysisFragmentState.InitialState)

    /**
     * Read-only view of stateFlow for observers. It carries the same value because it is the same
     * object, only typed as StateFlow.
     */
    val imageAnalysisState: StateFlow<AiTemplateLibImageAnalysisFragmentState> = stateFlow

    /** The same flow under the name the per-type state updaters write to. */
    internal val fragmentState get() = stateFlow

    /**
     * Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared. Calling it
     * again launches a new coroutine rather than replacing a running one.
     */
    fun startImageAnalysis(context: Context, resultBitmapConfig: ResultBitmapConfig) {
        viewModelScope.launch {
            // Resets the state first, so a retry does not leave the previous result or error
            // visible while the new run is in progress.
            stateFlow.value = AiTemplateLibImageAnalysisFragmentState.InitialState
            try {
                // Glide's FutureTarget.get() blocks the calling thread, so bitmap loading and face
                // cropping run on the IO dispatcher. Writing stateFlow.value from there is allowed
                // because MutableStateFlow accepts updates from any thread.
                withContext(Dispatchers.IO) {
                    val bitmapList = try {
                        // Loads every path fully before any analysis starts. If one file fails to
                        // load, the whole list is abandoned and the error is reported as
                        // NoFaceFound.
                        request.filePaths.map {
                            val futureTarget: FutureTarget<Bitmap> =
                                Glide.with(context).asBitmap().load(it).submit()
                            futureTarget.get()
                        }
                    } catch (e: Exception) {
                        stateFlow.value = AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound
                        // Leaves only the IO block. The launched coroutine then ends with
                        // NoFaceFound as its final state.
                        return@withContext
                    }

                    // An empty filePaths list gives an empty bitmap list, which is reported as
                    // NoFaceFound.
                    if (bitmapList.isEmpty()) {
                        stateFlow.value =
                            AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound
                    } else if (request.aiTemplateFaceDetectionType == AiTemplateFaceDetectionType.NON) {
                        // With detection set to NON, the original file paths are sent and the
                        // loaded bitmaps go unused.
                        runAnalysisByType(request.filePaths)
                    } else {
                        // Produces one crop result per input bitmap, in input order. The boolean
                        // tells the analyzer whether the mode is SINGLE.
                        val faceCropResults = bitmapList.map { bitmap ->
                            faceAnalysis.provideLargestFaceCrop(
                                context,
                                bitmap,
                                request.aiTemplateFaceDetectionType == AiTemplateFaceDetectionType.SINGLE,
                                resultBitmapConfig
                            )
                        }

                        // Every image must produce a successful crop. One failure among several
                        // inputs fails the whole run.
                        val isError = faceCropResults.any {
                            it !is FaceCropResult.CropSuccess
                        }

                        val isLoading = faceCropResults.any {
                            it == FaceCropResult.CropLoading
                        }

                        // Keeps only successful crops that saved a file. Example: two successful
                        // crops where one has a null savedBitmapFile yield a single path, so the
                        // request later reports an image count of "1".
                        val newPathList =
                            faceCropResults.filterIsInstance<FaceCropResult.CropSuccess>().mapNotNull {
                                it.savedBitmapFile
                            }

                        if (isError) {
                            stateFlow.value = AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound
                        } else if (isLoading) {
                            stateFlow.value =
                                AiTemplateLibImageAnalysisFragmentState.Error.MultipleFaceFound
                        } else {
                            runAnalysisByType(newPathList)
                        }
                    }
                }
            } catch (exception: Exception) {
                // Any other exception is logged and reported as an unknown error.
                exception.printStackTrace()
                stateFlow.value = AiTemplateLibImageAnalysisFragmentState.Error.Unknown
            }
        }
    }


    /**
     * Chooses between pausing after face detection and sending the images right away. In both
     * cases the list holds the paths that were actually prepared.
     */
    private suspend fun runAnalysisByType(
        list: List<String>
    ) {
        if (request.shouldWaitAfterFaceDetection) {
            // Stops here without contacting the server, so the caller can trigger the analysis
            // later with these paths and this type.
            stateFlow.value = AiTemplateLibImageAnalysisFragmentState.PreAnalysisReady(
                list,
                request.analysisType
            )
        } else {
            // Each type's parsed answer becomes a Success state with the first prepared path
            // (this-or-that keeps them all).
            when (request.analysisType) {
                AiTemplateAnalysisType.COLOR_ANALYSIS_PLUS -> {
                    sendImageAnalysisControllerRequest(list, QuadeVoContextData::class.java) { QuadeVoResultCallback(1, this, list)(it) }
                }
                AiTemplateAnalysisType.COLOR_ANALYSIS -> {
                    sendImageAnalysisControllerRequest(list, ColorAnalysisContextData::class.java) { ColorAnalysisStateUpdater(this, list)(it) }
                }
                AiTemplateAnalysisType.EXTENDED_COLOR_ANALYSIS -> {
                    sendImageAnalysisControllerRequest(list, ExtendedColorAnalysisContextData::class.java) { ExtendedColorAnalysisStateUpdater(this, list)(it) }
                }
                AiTemplateAnalysisType.STYLE_ANALYSIS -> {
                    sendImageAnalysisControllerRequest(list, StyleAnalysisContextData::class.java) { StyleAnalysisStateUpdater(this, list)(it) }
                }
                AiTemplateAnalysisType.CATEGORY_IS -> {
                    sendImageAnalysisControllerRequest(list, CategoryIsContextData::class.java) { wrapper ->
                        stateFlow.value = AiTemplateLibImageAnalysisFragmentState.Success(
                            AiTemplateResultData.CategoryIs(list[0], wrapper.data)
                        )
                    }
                }
                AiTemplateAnalysisType.ROAST_MY_STYLE -> {
                    sendImageAnalysisControllerRequest(list, RoastMyStyleContextData::class.java) { AiTemplateResultCallback(1, this, list)(it) }
                }
                AiTemplateAnalysisType.THIS_OR_THAT -> {
                    sendImageAnalysisControllerRequest(list, ThisOrThatContextData::class.java) { wrapper ->
                        stateFlow.value = AiTemplateLibImageAnalysisFragmentState.Success(
                            AiTemplateResultData.ThisOrThat(list, wrapper.data)
                        )
                    }
                }
            }
        }

    }

    /**
     * Generic over the response payload type T. The clazz argument lets the controller parse the
     * response data into T, which the callback then receives as the success wrapper's data.
     */
    private suspend fun <T> sendImageAnalysisControllerRequest(
        list: List<String>,
        clazz: Class<T>,
        callback: (wrapper: ImageAnalysisDomainWrapper.Success<T>) -> (Unit)
    ) {
        // Suspends until the subscription flow emits, then uses only that first value. A null
        // emission leaves the invoice token null in the request.
        val subscriptionData = PayBoxInstance.subscriptionsFlow.first()
        // Describes the upload as a wizard request for Android with the app ID. The image count is
        // sent as a string, so three paths give "3".
        val controllerRequest = ImageAnalysisRequestModel(
            "wizard",
            subscriptionData?.invoiceToken,
            request.appID,
            "ANDROID",
            ImageAnalysisRequestModel.Wizard(
                list.size.toString()
            )
        )

        // Sends the files as File objects, together with the analysis type's request value and the
        // class used to parse the reply.
        val imageAnalysisDomainWrapper = controller.send(
            controllerRequest,
            list.map { File(it) },
            request.analysisType.requestValue,
            clazz,
        )

        when (imageAnalysisDomainWrapper) {
            is ImageAnalysisDomainWrapper.Error<*> -> {
                // Connectivity is checked only after a failure, to choose which error to show. The
                // controller's own error details are not used.
                if (hasInternetConnection()) {
                    stateFlow.value = AiTemplateLibImageAnalysisFragmentState.Error.Unknown
                } else {
                    stateFlow.value = AiTemplateLibImageAnalysisFragmentState.Error.NoInternetError
                }
            }
            is ImageAnalysisDomainWrapper.Success -> {
                // The callback runs only on success, and each per-type callback is what writes
                // ReadyForResult.
                callback.invoke(imageAnalysisDomainWrapper)
            }
        }
    }
}

/*
 * Runs face detection over a batch of selected pictures and reports progress through two state
 * flows. processSelectedPictures stores the list, resets the counters and launches one child
 * coroutine per picture. Each child calls detectFace, which sets the picture's faceExist flag and
 * adds one to the shared count. When the count reaches originalCount, the batch's process id is
 * published. isEnoughImageExist and isSuccessOverSelected read those flags, so their answers are
 * final only after that.
 */
package com.elvalia.cosplaylib.faceanalysis

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.faceanalysis.facedetection.FaceDetectionRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FaceAnalysisViewModel : ViewModel() {

    /**
     * Created on first use and shared by every detection in every batch.
     */
    internal val faceDetectionMLKitDataSource by lazy { FaceDetectionMLKitDataSource() }

    /**
     * Size of the current batch; detectFace compares the processed count against it to detect
     * completion.
     */
    var originalCount: Int = 0
    var unSuccessfulCount: Int = 0
    var imageList: ArrayList<SelectedPicture>? = null
    /**
     * Number of pictures with a face that both checks require.
     */
    var MINIMUM_PASSABLE_COUNT = 10

    /**
     * Counts processed pictures, whether a face was found, not found, or detection failed.
     */
    private val mCountLiveData: MutableStateFlow<Int> = MutableStateFlow(0)
    var countLiveData: StateFlow<Int> = mCountLiveData

    /**
     * Holds the finished batch's process id, or null while a batch runs or after a reset.
     */
    private val mCompleteLiveData: MutableStateFlow<String?> = MutableStateFlow(null)
    var completeLiveData: StateFlow<String?> = mCompleteLiveData

    /**
     * Jobs of the current batch, kept so clearResources and onCleared can cancel them.
     */
    private val jobList: MutableList<Job> = mutableListOf()

    /**
     * Cancelled detections are not counted, so after this the completion flow stays null for that
     * batch.
     */
    fun clearResources() {
        imageList = null
        unSuccessfulCount = 0
        mCountLiveData.value = 0
        mCompleteLiveData.value = null

        jobList.forEach {
            it.cancel()
        }
    }

    /**
     * Every outcome except cancellation counts the picture exactly once. For example, with
     * originalCount 12, the twelfth result to arrive sets completeLiveData to processId, whichever
     * picture it belongs to.
     */
    suspend fun detectFace(context: Context, request: FaceDetectionRequest, processId: String) {
        try {
            withContext(Dispatchers.IO) {
                val dataSourceRequest = FaceDetectionMLKitDataSourceRequest(request.mediaItem.uri)

                when (val faceDetectionResult = faceDetectionMLKitDataSource.detectFace(context, dataSourceRequest)) {
                    is FaceDetectionMLKitDataSourceResult.Success -> {
                        // Only exactly one face counts as success; zero or several faces mark the
                        // picture false.
                        if (faceDetectionResult.faceCount == 1) {
                            request.mediaItem.faceExist = true

                            // add success count
                            mCountLiveData.update { it.plus(1) }
                            if (originalCount == mCountLiveData.value) {
                                mCompleteLiveData.value = processId
                            }
                        } else {
                            request.mediaItem.faceExist = false

                            // add fail count
                            mCountLiveData.update { it.plus(1) }
                            if (originalCount == mCountLiveData.value) {
                                mCompleteLiveData.value = processId
                            }
                        }
                    }
                    is FaceDetectionMLKitDataSourceResult.Error -> {
                        request.mediaItem.faceExist = false

                        // add fail count
                        mCountLiveData.update { it.plus(1) }
                        if (originalCount == mCountLiveData.value) {
                            mCompleteLiveData.value = processId
                        }
                    }
                }

            }

        } catch (exception: CancellationException) {
            // a cancelled detection is not counted
        } catch (exception: Exception) {
            // Any other failure is handled like a detection error: no face, but still counted so
            // the batch can complete.
            request.mediaItem.faceExist = false

            // add fail count
            mCountLiveData.update { it.plus(1) }
            if (originalCount == mCountLiveData.value) {
                mCompleteLiveData.value = processId
            }
        }
    }

    /**
     * A faceExist of null counts as no face. For example, 12 pictures with 9 faces against a
     * minimum of 10 returns false.
     */
    fun isEnoughImageExist(): Boolean {
        var successOperations = 0

        if (imageList != null && (imageList?.isNotEmpty() == true)) {
            imageList?.forEach {
                if (it.faceExist == true) {
                    successOperations++
                }
            }
        }

        return (successOperations >= MINIMUM_PASSABLE_COUNT)
    }

    /**
     * Adds every picture without a face to unSuccessfulCount and tells whether
     * at least MINIMUM_PASSABLE_COUNT pictures have a face.
     */
    fun isSuccessOverSelected(): Boolean {
        // Each call adds to unSuccessfulCount; only clearResources sets it back to zero.
        var successOperations = 0

        if (imageList != null) {
            imageList?.forEach {
                if (it.faceExist == true) {
                    successOperations++
                } else {
                    unSuccessfulCount++
                }
            }
        }

        return (successOperations >= MINIMUM_PASSABLE_COUNT)
    }

    /**
     * Cancels any detections still running when the model is destroyed.
     */
    public override fun onCleared() {
        super.onCleared()
        jobList.forEach {
            it.cancel()
        }
    }

    fun processSelectedPictures(context: Context, processId: String, imageList: ArrayList<SelectedPicture>) {
        this.imageList = imageList

        // Detections of an earlier batch must not add to the new batch's count.
        jobList.forEach {
            it.cancel()
        }

        // Set before launching, because every detectFace compares the count against this value.
        originalCount = imageList.size

        mCountLiveData.value = 0

        mCompleteLiveData.value = null

        // start detecting faces
        viewModelScope.launch {
            // Only this batch's jobs are tracked from here on.
            jobList.clear()
            val batchJobs = imageList.map { picture ->
                launch { detectFace(context, FaceDetectionRequest(picture), processId) }
            }
            jobList.addAll(batchJobs)

            // The children run concurrently while the parent coroutine waits for all of them.
            batchJobs.joinAll()
        }
    }
}

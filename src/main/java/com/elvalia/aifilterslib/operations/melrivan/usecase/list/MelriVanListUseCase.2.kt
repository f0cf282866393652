/*
 * Wraps the repository calls of the AI effect list operation: requesting a signed URL, uploading
 * the image, fetching state and getting the effect list. Each method calls one repository, logs
 * the result as a message event and returns it unchanged. Nothing here catches exceptions, so a
 * throwing call reaches the caller unlogged.
 */
package com.elvalia.aifilterslib.operations.melrivan.usecase.list

import com.google.gson.Gson
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.statefetch.FetchResult
import com.elvalia.aifilterslib.core.repository.statefetch.FetchStateRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageResult
import com.elvalia.aifilterslib.operations.melrivan.repository.aieffectlist.MelriVanListRepository
import com.elvalia.aifilterslib.operations.melrivan.repository.aieffectlist.MelriVanListResult
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox
import logging.LogEvent
import logging.Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import signedurlmodel.SignedURLRequest
import signedurlmodel.SignedURLResponse

internal class MelriVanListUseCase(
    private val logger: Logger,
    private val fileId: String,
    private val uploadImageRepository: UploadImageRepository,
    private val melriVanListRepository: MelriVanListRepository,
    private val getSignedURLRepository: SignedURLRepository,
    private val fetchStateRepository: FetchStateRepository
) {

    //upload image
    internal suspend fun uploadImageOrError(
        uploadURL: String,
        params: MelriVanListParams
    ): UploadImageResult {

        val result = uploadImageRepository.uploadImage(
            operationType = params.operationType,
            uploadURL = uploadURL,
            file = params.file
        )

        // The result is logged through its string form whatever its outcome, before being
        // returned.
        LogEvent.LogMessageEvent("Upload image result: $result").let { value ->

            logger.log(value)
        }

        return result
    }

    //get effects or error
    internal suspend fun getEffectsOrError(
        effectsUrl: String
    ): MelriVanListResult {

        // Effects are always requested for the fileId fixed at construction, so one instance
        // serves only that file while effectsUrl may differ per call.
        val result = melriVanListRepository.getEffects(
            fileId = fileId,
            effectsUrl = effectsUrl
        )

        LogEvent.LogMessageEvent("Get effect result: $result").let { value ->

            logger.log(value)
        }

        return result
    }

    internal suspend fun fetchStateOrError(
        params: MelriVanListParams
    ): FetchResult {

        val result = fetchStateRepository.fetchState(params.operationType)

        LogEvent.LogMessageEvent("Fetch state result: $result").let { value ->

            logger.log(value)
        }

        return result
    }

    /**
     * Flow.first() suspends until the event flow emits, so this call can wait indefinitely, and it
     * throws NoSuchElementException if the flow completes without emitting.
     */
    internal suspend fun getSignedURLOrError(
        params: MelriVanListParams
    ): SignedURLResult {

        // the last request field is the first value emitted by the event box
        val signedURLRequest = SignedURLRequest(
            params.appId,
            params.appPlatform,
            params.appVersion,
            params.operationType,
            params.fileExtension,
            EventBox.getEventFlow().first()
        )

        // The request is serialized with a new Gson instance on each call and sent as a UTF-8 JSON
        // body; SignedURLResponse tells the repository which type to parse the reply into.
        val gsonBody = Gson().toJson(signedURLRequest)

        val jsonMediaType = "application/json; charset=utf-8".toMediaType()

        val jsonRequest: RequestBody = gsonBody.toRequestBody(jsonMediaType)

        val result = getSignedURLRepository.getSignedUrl(
            operationType = params.operationType,
            requestBody = jsonRequest,
            responseType = SignedURLResponse::class.java
        )

        LogEvent.LogMessageEvent("signed url result: $result").let { value ->

            logger.log(value)
        }

        return result
    }
}

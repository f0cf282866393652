/*
 * A cosplay generation as the use case sends it: for the app (clientId) on its platform
 * (sessionId), paid with an invoice token (userAgent), for a gender (styleName) and the chosen
 * prompts (carouselItems: name is the prompt id, id the number of images), either from an earlier
 * model (ModelId) or from the user's selfies (UserImage, with the skin colour in userImageUrl).
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.generate

import java.io.File

sealed class GenerateCosplayRequest {
    abstract val operationType: String
    abstract val clientId: String
    abstract val sessionId: String
    abstract val userAgent: String
    abstract val styleName: String
    abstract val carouselItems: List<CarouselItem>

    /** The signed-URL and upload calls are tagged with the operation type. */
    val requestId: String
        get() = operationType

    data class CarouselItem(val name: String, val id: Int)

    data class ModelId(
        override val operationType: String,
        override val clientId: String,
        override val sessionId: String,
        override val userAgent: String,
        override val styleName: String,
        override val carouselItems: List<CarouselItem>,
        val modelId: String,
    ) : GenerateCosplayRequest()

    data class UserImage(
        override val operationType: String,
        override val clientId: String,
        override val sessionId: String,
        override val userAgent: String,
        override val styleName: String,
        override val carouselItems: List<CarouselItem>,
        val userImageUrl: String?,
        val files: List<File>,
    ) : GenerateCosplayRequest()
}

/** The kind of cosplay job the server is asked for. */
object CosplayTypeMapper {
    fun toTypeId(request: GenerateCosplayRequest): String = when (request) {
        is GenerateCosplayRequest.ModelId -> "model"
        is GenerateCosplayRequest.UserImage -> "image"
    }
}

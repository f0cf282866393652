/*
 * The steps of starting an AI mix video job: nothing sent yet, selfies uploading, accepted under a
 * correlation id, or failed.
 */
package com.elvalia.aifilterslib.operations.zalrerio.usacase.generate

import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.error.GenerateZalreRioError
import java.io.File

sealed class GenerateZalreRioState {
    data object Idle : GenerateZalreRioState()
    data class Uploading(val uploadedImageCount: Int, val totalImageCount: Int) : GenerateZalreRioState()
    data class Success(val correlationId: String) : GenerateZalreRioState()
    data class Failed(val error: GenerateZalreRioError) : GenerateZalreRioState()
}

/** The job as the use case sends it: the app, its platform, the invoice, the videos and the people with their selfies. */
data class GenerateZalreRioRequest(
    val appId: String,
    val appPlatform: String,
    val operationType: String,
    val invoiceToken: String?,
    val videoIds: List<String>,
    val people: List<Person>,
) {
    data class Person(
        val id: String?,
        val gender: String?,
        val skinColor: String?,
        val inputImageCount: Int?,
        val files: List<File>,
    )
}

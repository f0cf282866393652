/*
 * Holds the input for one AI mix generation: the app identity, an optional invoice token, the
 * prompt selections and the people whose files get uploaded, with operationType defaulting to
 * "ai-mix".
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generate

import java.io.File

data class GenerateWellaRiaUseCaseRequest(
    val appID: String,
    val appPlatform: String,
    val operationType: String = "ai-mix",
    val invoiceToken: String?,
    val selections: List<Selection>,
    val people: List<Person>?,
) {
    data class Selection(
        val promptId: String,
        val outputImageCount: Int,
    )

    data class Person(
        val id: String?,
        val gender: String?,
        val skinColor: String?,
        val inputImageCount: Int?,
        val files: List<File>,
    )
}

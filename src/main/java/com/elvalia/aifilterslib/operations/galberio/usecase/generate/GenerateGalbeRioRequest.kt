/*
 * What the face swap use case needs for one job: the app and operation, the invoice that pays for
 * it, the collection, and each person with their selfie files.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generate

import java.io.File

data class GenerateGalbeRioRequest(
    val appId: String,
    val appPlatform: String,
    val operationType: String,
    val invoiceToken: String?,
    val collectionId: String,
    val people: List<Person>?
) {
    data class Person(
        val id: String?,
        val gender: String?,
        val skinColor: String?,
        val inputImageCount: Int?,
        val files: List<File>
    )
}

/*
 * Carries the inputs for a Flux generation request: app identity, an optional invoice token, a
 * collection, the requested output image count and an optional list of people, each with image
 * files and optional attributes.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generate

import java.io.File

/**
 * operationType defaults to flux-lora, so callers normally leave it out; outputImageCount is held
 * as a String.
 */
data class GenerateFluxUseCaseRequest(
    val appID: String,
    val appPlatform: String,
    /**
     * The type of operation being performed.
     */
    val operationType: String = "flux-lora",
    val invoiceToken: String?,
    val collectionId: String,
    val outputImageCount: String,
    val people: List<Person>?
) {
    /**
     * Represents a person.
     */
    data class Person(
        /**
         * The id of the person.
         */
        val id: String?,

        /**
         * The gender of the person.
         */
        val gender: String?,

        /**
         * The skin color of the person.
         */
        val skinColor: String?,

        /**
         * The number of input images of the person.
         */
        val inputImageCount: Int?,

        /**
         * The files of the person.
         */
        val files: List<File>
    )
}

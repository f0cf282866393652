/*
 * Describes the two starting points of a super-res request: an image already produced by an
 * earlier step, named by correlation ID and path, or a local File given with a fileKey. Both
 * default operationType to "super-res" and stateName to "PROCESS_COMPLETED".
 */
package com.elvalia.aifilterslib.operations.superres.usacase

import java.io.File

sealed class SuperResInput {
    /**
     * invoiceToken has no default here, so callers must pass it explicitly, even when it is null.
     */
    data class FromGeneratedImage(
        val appID: String,
        val appPlatform: String,
        val operationType: String = "super-res",
        val invoiceToken: String?,
        val stateName: String = "PROCESS_COMPLETED",
        val correlationID: String,
        val imagePath: String
    ) : SuperResInput() {
        override fun toString(): String {
            return "FromGeneratedImage(appID=$appID, appPlatform=$appPlatform, operationType=$operationType, invoiceToken=$invoiceToken, stateName=$stateName, correlationID=$correlationID, imagePath=$imagePath)"
        }
    }

    /**
     * Unlike FromGeneratedImage, invoiceToken defaults to null, and the image is a File plus
     * fileKey rather than a path string.
     */
    data class FromOriginalImage(
        val appID: String,
        val appPlatform: String,
        val operationType: String = "super-res",
        val invoiceToken: String? = null,
        val stateName: String = "PROCESS_COMPLETED",
        val fileKey: String,
        val file: File
    ) : SuperResInput() {

        override fun toString(): String {
            return "FromOriginalImage(appID=$appID, appPlatform=$appPlatform, operationType=$operationType, invoiceToken=$invoiceToken, stateName=$stateName, fileKey=$fileKey, file=$file)"
        }
    }
}

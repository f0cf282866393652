/*
 * Tells where an image comes from: the original picture, possibly without a file, or a generated
 * image found by path and correlationID.
 */
package app.imagesource

import java.io.File

sealed class ImageSource {

    data class FromOriginalImage(
        val invoiceToken: String?,
        val file: File?
    ) : ImageSource()

    data class FromGeneratedImage(
        val invoiceToken: String?,
        val correlationID: String,
        val imagePath: String
    ) : ImageSource()

}

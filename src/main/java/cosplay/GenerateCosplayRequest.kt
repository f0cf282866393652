/*
 * A cosplay job as the avatar library asks for it: paid with an invoice, for a gender and a set of
 * prompts, either from an existing model (ModelRequest) or from selfies with a skin colour
 * (ImageRequest).
 */
package cosplay

import java.io.File

sealed class GenerateCosplayRequest {
    abstract val invoiceId: String
    abstract val gender: String
    abstract val imagePromptSet: List<Selection>

    data class Selection(val promptId: String, val outputImageCount: Int)

    data class ModelRequest(
        override val invoiceId: String,
        override val imagePromptSet: List<Selection>,
        override val gender: String,
        val modelId: String,
    ) : GenerateCosplayRequest()

    data class ImageRequest(
        override val invoiceId: String,
        override val gender: String,
        val skinColor: String,
        override val imagePromptSet: List<Selection>,
        val files: List<File>,
    ) : GenerateCosplayRequest()
}

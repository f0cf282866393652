/*
 * Describes a filters file to load, with a default remote key and a default bundled asset name.
 */
package filters

import java.io.File
import java.lang.reflect.Type

data class CustomFiltersRequest(
    val invoiceToken: String?,
    val file: File,
    val remoteKey : String = "haircolorlib_filters",
    val assetName : String = "haircolorlib_filters.json",
    val type : Type) {
}

/*
 * Requests filters into a file, fetching from remote config by default.
 */
package filters

import java.io.File

data class FiltersRequest(
    val invoiceToken: String?,
    val file: File,
    val fetchFromRemoteConfig: Boolean = true
)

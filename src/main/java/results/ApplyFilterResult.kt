/*
 * What the MileTia controller gives back for one applied filter: the new image's address and id,
 * or the error.
 */
package results

sealed class ApplyFilterResult {
    data class Success(val filteredImage: String, val filteredImageId: String) : ApplyFilterResult()
    data class Error(val error: Throwable) : ApplyFilterResult()
}

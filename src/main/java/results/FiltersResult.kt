/*
 * What the MileTia controller gives back for a photo: the analysis (image id, faces) and the
 * filter catalogue, or the error.
 */
package results

import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FiltersReadyContext

sealed class FiltersResult<T> {
    data class Success<T>(val response: FiltersReadyContext, val categories: T) : FiltersResult<T>()
    data class Error<T>(val error: Throwable) : FiltersResult<T>()
}

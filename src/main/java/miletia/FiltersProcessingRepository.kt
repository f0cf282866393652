/*
 * Records a processing entry by passing the id and path straight to the local data source's save,
 * suspending until it finishes.
 */
package miletia

import com.elvalia.aifilterslib.operations.miletia.datasource.local.processing.FiltersProcessingLocalDataSource

class FiltersProcessingRepository(val dataSource: FiltersProcessingLocalDataSource) {
    suspend fun process(id: String, path: String) {
        dataSource.save(id, path)
    }
}

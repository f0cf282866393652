/*
 * Loads the template JSON for a project and UTM source and exposes it as a single-value Flow of
 * HomePageTemplate. A successful load is turned into the template by the mapper, and a failed
 * load's error is rethrown to the collector.
 */
package com.elvalia.homepagetemplatelib.internal.template

import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.json.repository.JsonLoadResult
import com.elvalia.homepagetemplatelib.internal.json.repository.TemplateJsonRepository
import com.elvalia.homepagetemplatelib.internal.mapper.JsonDataToTemplateDataMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class TemplateCreator(
    private val jsonRepository: TemplateJsonRepository,
    private val mapper: JsonDataToTemplateDataMapper
) {
    suspend fun createTemplate(projectId: String?, utmSource: Int): Flow<HomePageTemplate> {
        // The repository call runs as soon as createTemplate is called, not when the flow is
        // collected; flowOn moves only the mapping step onto Dispatchers.IO.
        return flowOf(jsonRepository.getJsonDataModel(remoteKey = projectId, optionalJsonFileRes = utmSource)).map {
            when (it) {
                is JsonLoadResult.Failed -> {
                    throw it.error
                }
                is JsonLoadResult.Success -> {
                    mapper.convert(it.jsonDataModel)
                }
            }
        }.flowOn(Dispatchers.IO)
    }
}

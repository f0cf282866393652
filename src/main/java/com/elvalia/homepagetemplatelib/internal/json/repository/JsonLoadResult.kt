/*
 * Gives the repository's callers either a Success with the decoded model or a Failed carrying the
 * exception.
 */
package com.elvalia.homepagetemplatelib.internal.json.repository

import template.json.TemplateJsonDataModel

/**
 * Outcome of loading the template json data model.
 */
internal sealed class JsonLoadResult {
    data class Success(val jsonDataModel: TemplateJsonDataModel) : JsonLoadResult()
    data class Failed(val error: Throwable) : JsonLoadResult()
}

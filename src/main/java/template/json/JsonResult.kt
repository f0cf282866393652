/*
 * Carries either a parsed template model or the error that stopped parsing.
 */
package template.json

sealed class JsonResult {
    data class Success(val templateJsonData: TemplateJsonDataModel) : JsonResult()
    data class Failed(val error: Throwable) : JsonResult()
}

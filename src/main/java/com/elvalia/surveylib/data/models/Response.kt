/*
 * The old survey's questions as its JSON (remote config key surveylib_json, else the bundled raw
 * surveylib_json_model) holds them.
 */
package com.elvalia.surveylib.data.models

data class Response(val questions: List<Question>)

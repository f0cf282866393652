/*
 * How many faces an AI template deep link expects, by its faceDetectionType parameter.
 */
package com.elvalia.deeplinklib.model.aitemplate

enum class DeeplinkAiTemplateFaceDetectionType(val detectionType: String) {
    MULTIPLE("multiple"),
}

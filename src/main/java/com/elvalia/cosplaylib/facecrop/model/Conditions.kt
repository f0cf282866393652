/*
 * What checkConditions reports about the framed area and the detected faces.
 */
package com.elvalia.cosplaylib.facecrop.model

enum class Conditions {
    ZOOM_OUT_MORE,
    NOT_CONTAINS_FACE,
    ZOOM_IN_MORE,
    SUCCESS
}

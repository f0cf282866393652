/*
 * Why a filter could not be applied.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.error

sealed class ApplyFilterError(override val message: String?) : Exception(message) {
    class Error(message: String?) : ApplyFilterError(message)
    class ExcessiveUseError(message: String?) : ApplyFilterError(message)
}

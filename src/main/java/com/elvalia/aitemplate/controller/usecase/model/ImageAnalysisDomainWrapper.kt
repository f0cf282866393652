/*
 * A covariant result wrapper: Success carries data and Error carries nothing, with each Error
 * instance distinct.
 */
package com.elvalia.aitemplate.controller.usecase.model

sealed class ImageAnalysisDomainWrapper<out T : Any?> {
    data class Success<out T>(val data: T) : ImageAnalysisDomainWrapper<T>()

    class Error<T> : ImageAnalysisDomainWrapper<T>()
}

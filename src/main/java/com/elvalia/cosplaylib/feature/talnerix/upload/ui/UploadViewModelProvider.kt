/*
 * Supplies the fragment-scoped UploadViewModel as a function: each call builds a factory using
 * UploadViewModelInitializer, and ViewModelProvider returns the fragment's existing instance or
 * creates one.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory

class UploadViewModelProvider(
    private val fragment: UploadFragment
) : () -> UploadViewModel {
    override fun invoke(): UploadViewModel {
        val factory = viewModelFactory {
            addInitializer(UploadViewModel::class, UploadViewModelInitializer())
        }
        return ViewModelProvider(fragment,factory).get(UploadViewModel::class.java)
    }
}

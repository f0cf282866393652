/*
 * A single callback that switches on kind. Kind 0 builds a FaceLibFragmentViewModel from three
 * things: the Application taken from the initializer scope, the request held in first, and an
 * optional Bundle in second. Any other kind treats p1 as an Int, first as a record repository and
 * second as a URL.
 */
package com.elvalia.facelib.ui

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import callbacks.OneArgCallback
import app.recorder.db.RecordRepositoryImpl
import download.Record
import io.reactivex.Single

class ViewModelInitializerFunction(
    val kind: Int,
    val first: Any,
    val second: Any?,
) : OneArgCallback<Any, Any> {
    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> {
                val applicationContext = (p1 as CreationExtras)[APPLICATION_KEY] as Application
                FaceLibFragmentViewModel(applicationContext.applicationContext, first as FaceLibFragmentRequest, second as Bundle?)
            }
            else -> {
                // Only a positive p1 triggers the repository lookup by URL.
                if (p1 as Int > 0) {
                    return (first as RecordRepositoryImpl).dao.countByUrl(second as String).map(first.mapper::toEntity)
                } else {
                    // For zero or negative p1 no query runs, and a fixed Record is wrapped
                    // instead.
                    Single.just(Record("", "", "", "", "", 0L, 0L, "", 0L))
                }
            }
        }
    }
}

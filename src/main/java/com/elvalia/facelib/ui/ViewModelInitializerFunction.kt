/*
 * A single callback that switches on kind. Kind 0 builds a FaceLibFragmentViewModel from three
 * things: the Application taken from the initializer scope, the request held in first, and an
 * optional Bundle in second. Any other kind treats p1 as an Int, first as a record repository and
 * second as a URL.
 */
package com.elvalia.facelib.ui

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.h1_2
import androidx.media3.exoplayer.b0_2
import callbacks.OneArgCallback
import app.recorder.db.RecordRepositoryImpl
import download.Record
import viewmodel.ViewModelInitializerScope

class ViewModelInitializerFunction(
    val kind: Int,
    val first: Any,
    val second: Any?,
) : OneArgCallback<Any, Any> {
    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> {
                val applicationContext = (p1 as ViewModelInitializerScope).get(h1_2.a) as Application
                FaceLibFragmentViewModel(applicationContext.applicationContext, first as FaceLibFragmentRequest, second as Bundle?)
            }
            else -> {
                // Only a positive p1 triggers the repository lookup by URL.
                if (p1 as Int > 0) {
                    return io.reactivex.internal.operators.single.c_2(
                        (first as RecordRepositoryImpl).dao.findByUrl(second as String),
                        b0_2(kotlin.io.h_2(first, 1))
                    )
                } else {
                    // For zero or negative p1 no query runs, and a fixed Record is wrapped
                    // instead.
                    io.reactivex.internal.operators.single.b_2(Record("", "", "", "", "", 0L, 0L, "", 0L))
                }
            }
        }
    }
}

/*
 * Writes the current state's file path into a Bundle and reads it back under the same key. A null
 * path is stored as null and read back as null.
 */
@file:JvmName("AiTemplateLibAnalysisResultFragmentStateKt")

package com.elvalia.aitemplate.presenter.analysisresult.data

import android.os.Bundle

private const val ShareSaveStateKey = "shareSaveStateKey"

fun AiTemplateLibAnalysisResultFragmentState.putToOutState(outState: Bundle) {
    outState.putString(ShareSaveStateKey, filePath())
}

fun getSavedFilePath(bundle: Bundle?): String? {
    return bundle?.getString(ShareSaveStateKey)
}

/*
 * Parcelable argument for the exporter dialog. It wraps the color-analysis-plus result data, whose
 * source params the exporter view model sends with its save event.
 */
package com.elvalia.aitemplate.presenter.quadevo.export

import android.os.Parcelable

import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData

import kotlinx.parcelize.Parcelize

@Parcelize
data class AiTemplateLibQuadeVoExporterDialogRequest(
    val data: AiTemplateResultData.QuadeVo
) : Parcelable

package com.elvalia.cosplaylib.feature.talnerix

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import app.cosplay.store.CosplayResultStore
import app.controllers.CosplayResultsDatabaseHolder
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadProcess
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadViewModel
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.idleUntil
import com.elvalia.payboxlib.onStore
import com.elvalia.payboxlib.startPayBox
import java.io.File

/** A fresh results database and store for this test's application. */
fun resetAvatarStores() {
    CosplayResultsDatabaseHolder.database?.close()
    CosplayResultsDatabaseHolder.database = null
    CosplayResultStore.instance = null
}

/**
 * A paid user, in test code only (the store holds a verified subscription with its invoice), and
 * [count] selfie files of the given size named [name] plus their index.
 */
fun paidUserSelfies(app: Application, count: Int, name: String = "selfie", width: Int = 320, height: Int = 240): List<File> {
    startPayBox()
    onStore {
        PayBoxInstance.impl!!.subscriptionRepository.subscriptionLocalDataSource.dataStore
            .updateData { SubscriptionData.Verified(invoiceToken = "paid-invoice", productId = "yearly") }
    }
    return (0 until count).map { i ->
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(200, 120 + i, 90))
        File(app.cacheDir, "$name$i.png").also { it.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) } }
    }
}

/**
 * An avatar job sent the way the app sends it: a paid user's ten selfies go up through UploadViewModel
 * to the stand-in, which styles them; returns the view model and the job's correlation id, whose
 * results row the upload wrote unfinished. Path zalreRio makes the AI-mix video of the selection instead.
 */
fun uploadAvatarJob(app: Application, images: Int = 2, path: String = "aiAvatar"): Pair<UploadViewModel, String> {
    val selfies = paidUserSelfies(app, 10)
    val viewModel = UploadViewModel(app)
    viewModel.uploadArgFlow.value = UploadBaseArg(
        path = path, genderType = "female", skinType = "white skin",
        imageList = selfies.mapIndexed { i, file -> SelectedPicture(Uri.fromFile(file), i, true) }
    )
    viewModel.postGalbeRioConf(app, "", 10, listOf(GalbeRioSelectionLocal("knight", "Knight", "female", images, null)))
    idleUntil { viewModel.processFlow.value == UploadProcess.ProcessUploadFinish }
    return viewModel to viewModel.lastErrorFlow.value!!.mediaCorrelationId!!
}

/** An avatar pack made the way the app makes it: the job of [uploadAvatarJob], checked until it is done; returns its correlation id. */
fun makeAvatarPack(app: Application, images: Int = 2, path: String = "aiAvatar"): String {
    val (viewModel, job) = uploadAvatarJob(app, images, path)
    viewModel.checkResults(job)
    fun done() = if (path == "zalreRio") viewModel.sharedPrefs.getVideoResult(job)?.isSuccessful == true
        else viewModel.sharedPrefs.getResult(job)?.isSuccessful == true
    idleUntil { done() }
    check(done()) { "the stand-in did not finish $job" }
    return job
}

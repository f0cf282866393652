/*
 * Lazily supplies a MileTia controller and a ContextHolder from one Context. The controller is
 * kept in MileTiaControllerHolder and the AlreRixProvider in its own static instance, so the
 * first access from any factory builds both and later accesses reuse them. The provider must exist
 * before the controller, because the controller is obtained from it using a config built from the
 * package name, the current debug flag and fixed polling values.
 */
package com.elvalia.facelib.data.photoprocess

import app.alrerix.AlreRixConfig
import app.alrerix.AlreRixProvider
import android.content.Context
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import environment.AcquisitionEnvironment
import miletia.MileTiaControllerHolder
import miletia.GsonFactory
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ContextHolder

internal class MileTiaServiceFactory(context: Context) {

    val mileTiaController: MileTiaController by lazy {
        // The controller and its provider are shared process-wide and created only once
        if (MileTiaControllerHolder.controller == null) {
            val debug = AcquisitionEnvironment.current.debug
            val gsonFactory = GsonFactory()
            // An existing provider is reused as is, so the debug flag and GsonFactory passed here
            // take effect only when this call creates the provider.
            if (AlreRixProvider.instance == null) {
                AlreRixProvider.instance = AlreRixProvider(context, debug, gsonFactory)
            }
            val alreRixProvider = AlreRixProvider.instance!!

            MileTiaControllerHolder.controller = alreRixProvider.getMileTiaController(
                AlreRixConfig.AlreRixConfigFactory.create(
                    AlreRixConfig.AppConfig(
                        context.packageName,
                        AcquisitionEnvironment.current.debug
                    ),
                    AlreRixConfig.PollingConfig(
                        5,
                        5000L
                    )
                )
            )
        }
        MileTiaControllerHolder.controller!!
    }

    /**
     * Unlike the controller, a new ContextHolder is made for each factory instance on first
     * access.
     */
    val contextHolder: ContextHolder by lazy {
        ContextHolder(context)
    }
}

/*
 * Supplies one of two values, chosen by kind. For 0 it dismisses and clears the fragment's share
 * delegate and returns Unit. For any other value it returns the shared MileTiaController, creating
 * it on first use. The controller and the AlreRixProvider are both held in static holders, so
 * later calls reuse them and the context passed in is used only when they are first created.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import app.alrerix.AlreRixConfig
import app.alrerix.AlreRixProvider
import android.content.Context
import com.elvalia.aifilterslib.operations.miletia.controller.MileTiaController
import config.AcquisitionEnvironment
import miletia.AlreRixCallback
import miletia.MileTiaControllerHolder

class ResultDetailSupplier(
    @JvmField val source: Any?,
    @JvmField val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                (source as ResultDetailFragmentAll).run {
                    shareDelegate?.dismiss()
                    // The delegate is cleared after dismissal, so a repeated call finds null and
                    // does nothing.
                    shareDelegate = null
                }
            }

            else -> {
                val context = source as Context
                if (MileTiaControllerHolder.controller == null) {
                    val isDebug = AcquisitionEnvironment.current.isDebug
                    val callback = AlreRixCallback()
                    // The provider is created once and shared
                    if (AlreRixProvider.instance == null) {
                        AlreRixProvider.instance = AlreRixProvider(context, isDebug, callback)
                    }
                    val provider = AlreRixProvider.instance!!
                    // The controller is configured with the app's package name and the same debug
                    // flag that the provider received.
                    MileTiaControllerHolder.controller = provider.getMileTiaController(
                        AlreRixConfig.AlreRixConfigFactory.create(
                            AlreRixConfig.AppConfig(
                                context.packageName,
                                AcquisitionEnvironment.current.isDebug
                            ),
                            AlreRixConfig.PollingConfig(5, 5000L)
                        )
                    )
                }
                val controller: MileTiaController = MileTiaControllerHolder.controller!!
                controller
            }
        }
    }
}

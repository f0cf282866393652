/*
 * Builds one ResultDetailInitializer from the app context on first access and returns that same
 * instance afterwards.
 */
package com.elvalia.initlib.initializers

import android.content.Context
import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.ResultDetailInitializer

internal class AvatarResultHolder(internal val appContext: Context) {
    val resultDetailInitializer by lazy {
        ResultDetailInitializer(this, 1)
    }
}

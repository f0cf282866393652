/*
 * Bundles a context, an enabled flag and an ErrorCallback for key generation.
 */
package app.keygen

import android.content.Context
import app.cosplay.util.ErrorCallback

class KeyConfig(
    val context: Context,
    val enabled: Boolean,
    val keyGenerator: ErrorCallback
)

/*
 * Decides whether to show a rate dialog, and shows it. shouldShowRateDialog returns false when
 * there is no telephony service, when the SIM is absent or unknown, or when the dialog was shown
 * before; otherwise it samples against a remotely configured percentage. show stores the shown
 * flag in private shared preferences before it opens the non-cancellable dialog, so every later
 * check returns false.
 */
package app.events

import android.content.Context
import android.telephony.TelephonyManager
import androidx.fragment.app.FragmentManager
import com.elvalia.dialogslib.rate.model.RateConfig
import com.elvalia.dialogslib.rate.noreward.RateDialogFragment
import com.elvalia.remoteconfiglib.RemoteConfigApiImpl
import kotlin.random.Random

object RateDialogHelper {
    private const val TAG = "rateDialogHelper2"
    private const val RATE_SHOWED_KEY = "RATE_SHOWED_KEY"
    /**
     * Caches the rate config for the life of the process; it is loaded by the first check that
     * passes the SIM and shown-flag tests.
     */
    private val configHolder: RateConfigHolder by lazy { RateConfigHolder() }
    private class RateConfigHolder {
        var rateConfig: RateConfig? = null
    }

    internal fun shouldShowRateDialog(appContext: Context): Boolean {
        val prefs = appContext.getSharedPreferences(TAG, Context.MODE_PRIVATE)

        val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        telephonyManager?.let { telephonyManagerSafe ->

            when (telephonyManagerSafe.simState) {

                TelephonyManager.SIM_STATE_ABSENT, TelephonyManager.SIM_STATE_UNKNOWN -> {
                    return false
                }

                else -> {
                }
            }

        } ?: run {
            return false
        }

        val rateShowedBefore = prefs.getBoolean(RATE_SHOWED_KEY, false)

        if (rateShowedBefore) {
            return false
        }

        if (configHolder.rateConfig == null) {
            // A null remote config instance throws IllegalStateException, but a missing
            // rate_dialog_config value falls back to a default RateConfig.
            val remoteConfig = RemoteConfigApiImpl.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
            configHolder.rateConfig = remoteConfig.getObject(
                RateConfig::class.java,
                "rate_dialog_config"
            ) as RateConfig?

            if (configHolder.rateConfig == null) {
                configHolder.rateConfig = RateConfig()
            }
        }

        val rateConfig = configHolder.rateConfig!!

        // A null percentage means always show, and zero or below means never show.
        val showPercentage = rateConfig.showPercentage ?: 100L

        if (showPercentage <= 0) {
            return false
        }

        // The draw is 1 to 100 inclusive. With showPercentage 30, only draws 1 to 30 pass, about
        // 30% of the time; 100 or more always passes.
        val randomNumberBetweenOneAndHundred = Random.nextInt(100) + 1

        return randomNumberBetweenOneAndHundred <= showPercentage
    }

    /** The share screen's name for the same check: the rate dialog is due on this visit. */
    internal fun isRateDialogBeModeCrossActionShown(appContext: Context): Boolean = shouldShowRateDialog(appContext)

    /** Callers written against a Java singleton reach the object through this. */
    fun getInstance(): RateDialogHelper = this

    fun show(context: Context, childFragmentManager: FragmentManager, onRateNowClicked: (() -> Unit)) {
        val onDismiss = { }
        // The flag is written with apply before the dialog is shown, so the write finishes in the
        // background.
        context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(RATE_SHOWED_KEY, true)
            .apply()

        RateDialogFragment.newInstance(isCancellable = false, onRateNowClicked, onDismiss).show(childFragmentManager, null)
    }
}

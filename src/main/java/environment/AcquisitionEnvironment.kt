/*
 * One place for what the app knows about its install: the build facts (version, debug), the pro
 * status that PayBox stores, and the reviewer flag that app check publishes through flowHolder.
 * A reviewer sees the reminder paywall and no full-screen ads; everybody else sees the tricky
 * paywall. The pro status is only ever read here; PayBox alone writes it.
 */
package environment

import android.content.Context
import android.content.pm.PackageManager
import app.prefs.FlowHolder
import appcore.AppCore
import kotlinx.coroutines.flow.StateFlow

class AcquisitionEnvironment private constructor(context: Context) {

    /**
     * Build facts of the installed app; every dev/debug name below is the same debug flag.
     */
    class AppInfo(
        @JvmField val versionName: String?,
        @JvmField val versionCode: Int,
        @JvmField val isDebug: Boolean
    ) {
        @JvmField val isDev = isDebug
        @JvmField val debug = isDebug
        @JvmField val isDevelopment = isDebug
        @JvmField val isDevMode = isDebug
        @JvmField val showCorrelationId = isDebug
    }

    /**
     * The stored pro flag: false until PayBox finds a valid subscription.
     */
    private val proStatus: StateFlow<Boolean> = AppCore.getProStatusStore(context).proStatus

    @get:JvmName("getAppProAsFlow")
    val isAppProAsFlow: StateFlow<Boolean> get() = proStatus
    val isPremium: StateFlow<Boolean> get() = proStatus
    val isUserPro: StateFlow<Boolean> get() = proStatus
    val isUserProFlow: StateFlow<Boolean> get() = proStatus
    val proState: StateFlow<Boolean> get() = proStatus
    val premiumUserStateFlow: StateFlow<Boolean> get() = proStatus
    val premiumStateFlow: StateFlow<Boolean> get() = proStatus
    val isEditProStrategy: StateFlow<Boolean> get() = proStatus
    val enabledStateFlow: StateFlow<Boolean> get() = proStatus
    val stateFlow: StateFlow<Boolean> get() = proStatus
    val isPremiumUser: Boolean get() = proStatus.value

    fun isAppProAsFlow(): StateFlow<Boolean> = proStatus

    fun isProFlow(): StateFlow<Boolean> = proStatus

    init {
        current = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            AppInfo(packageInfo.versionName, packageInfo.longVersionCode.toInt(), AppCore.isDebug)
        } catch (e: PackageManager.NameNotFoundException) {
            current
        }
    }

    companion object {

        @Volatile
        private var sharedInstance: AcquisitionEnvironment? = null

        @JvmField
        var current: AppInfo = AppInfo(null, 0, AppCore.isDebug)

        /**
         * Set by app check once it knows whether the user is a store reviewer.
         */
        @JvmField
        var flowHolder: FlowHolder? = null

        @JvmStatic
        fun getInstance(context: Context): AcquisitionEnvironment =
            sharedInstance ?: synchronized(this) {
                sharedInstance ?: AcquisitionEnvironment(context.applicationContext ?: context)
                    .also { sharedInstance = it }
            }

        fun from(context: Context): AcquisitionEnvironment = getInstance(context)

        val appInfo: AppInfo get() = current
        val config: AppInfo get() = current
        val environment: AppInfo get() = current
        val instance: AppInfo get() = current
        val isInDevelopmentMode: Boolean get() = current.isDebug
        val Default: Boolean get() = current.isDebug

        fun getAppConfig(): AppInfo = current

        /**
         * True only for a user that app check confirmed as a reviewer.
         */
        fun isReminderPaywallEnabled(): Boolean = flowHolder?.loadingState?.value == true

        fun isReminderPaywall(): Boolean = isReminderPaywallEnabled()

        fun isReminderEnabled(): Boolean = isReminderPaywallEnabled()

        fun shouldShowReminderPaywall(): Boolean = isReminderPaywallEnabled()

        fun isReminderVariant(): Boolean = isReminderPaywallEnabled()

        fun isAdBlocked(): Boolean = isReminderPaywallEnabled()
    }
}

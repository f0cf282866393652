/*
 * Keeps CosplayPrefs in step with AppCheck data while the activity is started, and asks AppCheck's
 * repository to refresh whenever the activity resumes. Subclasses supply the NavController that
 * navigateSafely checks against the current destination.
 */
package com.elvalia.cosplaylib.core.base.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.elvalia.appchecklib.AppCheck
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.prefs2.CosplayPrefs

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getNavController(): NavController?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // Collection restarts each time the activity reaches STARTED and is cancelled when it
            // stops, so updates are only stored while the activity is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Throws in this coroutine whenever the activity starts without an AppCheck
                // instance.
                val appCheck = AppCheck.holder.instance
                    ?: throw IllegalStateException("Did you forget to add AppCheck.initialize() in your Application onCreate().")
                appCheck.getAppCheckDataFlow().collectLatest { appCheckData ->
                    if (CosplayPrefs.instance == null) {
                        CosplayPrefs.instance = CosplayPrefs(applicationContext)
                    }
                    CosplayPrefs.instance!!.sharedPreferences.run {
                        // Country and identifier are stored only when present, so a null keeps the
                        // previously saved value.
                        appCheckData.country?.let {
                            edit().putString("KEY_MY_COUNTRY", it).apply()
                        }
                        appCheckData.identifier?.let {
                            edit().putString("USER_IDENTIFIER", it).apply()
                        }
                        // The reviewer flag is always rewritten, and a null isUserReviewer is
                        // saved as false.
                        edit()
                            .putBoolean("IS_USER_REVIEWER", appCheckData.isUserReviewer == true)
                            .apply()
                    }
                }
            }
        }

        lifecycleScope.launch{
            repeatOnLifecycle(Lifecycle.State.RESUMED){
                val appCheck = AppCheck.holder.instance
                    ?: throw IllegalStateException("Did you forget to add AppCheck.initialize() in your Application onCreate().")
                // Runs once per entry into RESUMED, so returning to the foreground triggers a new
                // refresh.
                appCheck.repository.refresh()
            }
        }
    }

    interface NavigationCallback {
        fun navigate(action: NavDirections, extras: ActivityNavigator.Extras?)
        fun onResult(result: Parcelable?, key: String?)
        fun showError(errorTitle: String?)
    }

    /** The host of the library's fragments; goToRoot and onBack close this activity. */
    interface BaseActivityListener : NavigationCallback {
        override fun showError(errorTitle: String?) {}
        fun goToRoot()
        fun onBack()
    }

    fun goToRoot() = finish()

    fun onBack() = finish()

    fun navigateSafely(directions: NavDirections, extras: ActivityNavigator.Extras? = null) =
        navigateSafely(this, directions, extras)

    companion object {
        // Navigates only when the current destination knows the requested action.
        fun navigateSafely(
            activity: BaseActivity, directions: NavDirections, extras: ActivityNavigator.Extras? = null
        ) {
            activity.getNavController()?.let { nav ->
                val action = nav.currentDestination?.getAction(directions.actionId)
                // With no NavController, no current destination or an unknown action id, the call
                // does nothing.
                action?.let {
                    extras?.let {
                        // Extras are passed only when given; otherwise the plain overload is used.
                        nav.navigate(directions, it)
                    } ?: nav.navigate(directions)
                }
            }
        }
    }
}

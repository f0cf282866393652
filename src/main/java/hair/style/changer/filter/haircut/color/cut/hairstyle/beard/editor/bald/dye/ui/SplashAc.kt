/*
 * Shows a splash screen with a Lottie animation while ads load, then decides whether to run the
 * app-open ad flow or go straight to MainActivity. onCreate starts ad loading and launches two
 * coroutines in parallel. The first waits a fixed 5 s, then waits up to 5 s for a known
 * acquisition type, then waits for the app-open ad state within the time left. The second watches
 * the interstitial ad state and moves on to MainActivity once it leaves Idle or Showing.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieAnimationView
import com.elvalia.acquisitionlib.AcquisitionApi
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.formats.appopen.AdAppOpenState
import com.elvalia.adlib.formats.appopen.AppOpenState
import com.elvalia.surveylib.ui.SurveyFragment
import dagger.hilt.android.AndroidEntryPoint
import deeplink.DeeplinkHandler
import deeplink.DeeplinkResult
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

@AndroidEntryPoint
class SplashAc : Hilt_SplashAc() {

    @Inject
    lateinit var deeplinkHandler: DeeplinkHandler

    private var animationView: LottieAnimationView? = null

    /**
     * Empty override, so back presses do nothing on this screen.
     */
    override fun onBackPressed() {}
    /**
     * Skips the ad and goes to MainActivity when SurveyFragment.shouldShow is true; otherwise
     * hands this activity to initSplash, and throws if AdManager has no controller.
     */
    private  suspend fun showAppOpenIfOK() {
        if (SurveyFragment.shouldShow(applicationContext)) {
            startMainActivity()
        } else {
            AdManager.controller?.initSplash(this)
                ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        }
    }

    /**
     * Waits until the activity is RESUMED, then forwards to MainActivity. It copies extras,
     * action, data and type from the incoming intent, so the original launch data reaches
     * MainActivity, and then finishes the splash.
     */
    private fun startMainActivity() {

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Start the new activity
                val launchIntent = Intent()
                intent?.let { oldIntent ->
                    launchIntent.putExtras(oldIntent)
                    launchIntent.action = oldIntent.action
                    launchIntent.setDataAndType(oldIntent.data, oldIntent.type)
                }
                launchIntent.setClass(this@SplashAc, MainActivity::class.java)
                startActivity(launchIntent)
                finish()
                // repeatOnLifecycle runs the block again on every later resume, so cancelling the
                // outer coroutine makes the hand-off run only once.
                if (this@launch.isActive) {
                    this@launch.cancel()
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is recreated from saved state, the splash and ad flow are skipped
        // entirely.
        if (savedInstanceState != null) {
            startMainActivity()
            return
        }
        val handler = deeplinkHandler
        var aiData: Boolean = intent.getBooleanExtra("aiAvatarData",false)
        // When the extra is true, the deeplink result is set to Handled before anything else runs.
        if (aiData) {
            handler.pendingResult = DeeplinkResult.Handled()
        }

        setContentView(R.layout.activity_splash)
        animationView = findViewById<LottieAnimationView>(R.id.animation_view)

        // The layout must contain animation_view, or the !! throws.
        animationView!!.apply {
            setAnimation(R.raw.splash_screen_animation)
        }

        val adManager = AdManager.controller
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")

        adManager.loadAds()

        // The result of the acquisition wait is discarded; only the time it took matters for the
        // next step.
        lifecycleScope.launch {
            delay(5000)
            val startTime = System.currentTimeMillis()

            // Wait for acquisition with timeout
            withTimeoutOrNull(5000L) {
                AcquisitionApi.Instance.acquisitionFlow
                    .first { it.acquisitionType != AcquisitionType.UNKNOWN }
            }

            // Calculate remaining time after acquisition check
            val elapsedTime = System.currentTimeMillis() - startTime
            // If acquisition resolves 1200 ms after startTime, remainingTimeout is 5000 - 1200 =
            // 3800 ms. The 5000 upper bound never lowers the value, because elapsedTime is never
            // negative.
            val remainingTimeout = minOf(
                5000 - elapsedTime, // Remaining original timeout
                5000  // Upper bound
            )

            // A full 5000 ms acquisition timeout leaves 0 ms or less, so the flow goes to
            // showAppOpenIfOK without checking the ad state.
            if (remainingTimeout <= 0) {
                // If we've already exceeded the total timeout, go straight to showAppOpenIfOK
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    showAppOpenIfOK()
                    if (this@launch.isActive) {
                        this@launch.cancel()
                    }
                }
                return@launch
            }

            // Wait for app open ad state with remaining time
            val finalState = withTimeoutOrNull(remainingTimeout) {
                adManager.appOpenAdState
                    .filter { it != AdAppOpenState.IdleState && it !is AdAppOpenState.LoadingState }
                    .first()
            }

            // Only LoadedState leads to the ad flow; any other settled state, or null after a
            // timeout, goes to MainActivity.
            when (finalState) {
                is AdAppOpenState.LoadedState -> {
                    // If ad is loaded, show it
                    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        showAppOpenIfOK()
                        if (this@launch.isActive) {
                            this@launch.cancel()
                        }
                    }
                }

                else -> {
                    // On failure or timeout, go to main activity
                    startMainActivity()
                }
            }
        }

        // Runs at the same time as the timer coroutine, and only collects while the activity is
        // resumed.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                adManager.interstitialAdState.collectLatest { state ->
                    if (state != AppOpenState.Idle && state != AppOpenState.Showing) {
                        startMainActivity()
                        if (this@launch.isActive) {
                            this@launch.cancel()
                        }
                    }
                }
            }
        }
    }
    /**
     * The animation is paused and resumed together with the activity, so it does not play in the
     * background.
     */
    override fun onPause() {
        animationView?.pauseAnimation()
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        animationView?.resumeAnimation()
    }

    override fun onDestroy() {
        // runCatching swallows any exception here, so super.onDestroy always runs.
        runCatching {
            com.airbnb.lottie.LottieCompositionFactory.clearCache(this)
        }

        super.onDestroy()
    }
}

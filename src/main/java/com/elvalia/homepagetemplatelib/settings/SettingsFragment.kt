/*
 * Shows the settings screen. onCreate obtains a fragment-scoped view model, and onCreateView
 * inflates the layout and takes focus so its key listener gets key events. onViewCreated observes
 * the view model's state through a CameraPermissionHandler (its settings mode) and attaches one
 * listener per button, each holding this fragment. closeSettings pops this screen off the back
 * stack, and sendDeeplinkResult hands a result to whoever listens on the request key from the
 * arguments (the pro card and try-now send the subscription link, for the caller to open).
 */
package com.elvalia.homepagetemplatelib.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.elvalia.cosplaylib.paywall.ui.nontrial.SettingsItemClickListener
import com.elvalia.cosplaylib.paywall.ui.nontrial.SettingsRateClickListener
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.gallerylib.ui.CameraPermissionHandler
import com.elvalia.homepagetemplatelib.LayoutIds
import viewbinding.SettingsBinding
import net.elvalia.analyticslib.eventbox.EventBox

internal class SettingsFragment : Fragment() {

    private lateinit var settingsViewModel: SettingsViewModel

    /**
     * Does nothing when the fragment is not attached to an activity; any exception from logging or
     * the immediate pop is swallowed, so closing is best-effort and never crashes.
     */
    fun closeSettings() {
        activity?.let {
            try {
                EventBox.logEvent("settings_closed")
                it.supportFragmentManager.popBackStackImmediate()
            } catch (ignore: Exception) {
            }
        }
    }

    fun sendDeeplinkResult(deeplinkData: DeepLinkResult.SubscriptionDeepLinkData) {
        // The arguments must carry this key; without it the !! throws a NullPointerException
        // instead of sending a result.
        val requestKey = arguments?.getString("SETTINGS_FRAGMENT_BUNDLE_REQUEST_KEY")!!

        // The result is wrapped in SettingsFragmentResult.Deeplink so the receiver reads one
        // parcelable type from the result bundle.
        setFragmentResult(
            requestKey,
            Bundle().apply {
                putParcelable(
                    "SETTINGS_FRAGMENT_RESULT_BUNDLE_KEY",
                    SettingsFragmentResult.Deeplink(
                        deeplinkData
                    )
                )
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is scoped to this fragment, so it and its state survive configuration
        // changes.
        settingsViewModel = ViewModelProvider(
            this,
            ViewModelProvider.Factory.from(SettingsViewModel.FACTORY)
        )[SettingsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val dataBinding = SettingsBinding.bind(
            inflater.inflate(
                LayoutIds.fragment_home_page_template_settings,
                container, false
            )
        )

        return dataBinding.root.apply {
            // The root needs focus in touch mode to receive key events, which the key listener
            // below relies on.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener(SettingsBackKeyListener(this@SettingsFragment))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dataBinding = SettingsBinding.bind(view)

        // A null bundle means first creation, so recreating the screen after rotation does not log
        // the view event again.
        if (savedInstanceState == null) {
            EventBox.logEvent("settings_viewed")
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and never reach a
        // stale binding.
        settingsViewModel.state.observe(
            viewLifecycleOwner,
            SettingsFunctionObserver(
                CameraPermissionHandler(
                    this@SettingsFragment,
                    dataBinding,
                    1
                )
            )
        )

        dataBinding.apply {
            proCard.setOnClickListener(
                SettingsProCardListener(
                    this@SettingsFragment,
                    0
                )
            )

            tryNowButton.setOnClickListener(
                SettingsTryNowListener(
                    this@SettingsFragment
                )
            )

            closeButton.setOnClickListener(
                SettingsCloseListener(
                    this@SettingsFragment
                )
            )

            shareButton.setOnClickListener(
                ShareClickListener(
                    this@SettingsFragment
                )
            )

            helpCenterButton.setOnClickListener(
                SettingsItemClickListener(
                    this@SettingsFragment,
                    1
                )
            )

            rateButton.setOnClickListener(
                SettingsRateClickListener(
                    this@SettingsFragment,
                    1
                )
            )

            termsButton.setOnClickListener(
                SettingsTermsListener(
                    this@SettingsFragment
                )
            )

            privacyButton.setOnClickListener(
                SettingsPrivacyListener(
                    this@SettingsFragment
                )
            )

            adviceButton.setOnClickListener(
                SettingsAdviceListener(
                    this@SettingsFragment,
                    0
                )
            )
        }
    }
}

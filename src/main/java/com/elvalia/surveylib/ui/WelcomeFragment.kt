/*
 * Shows the first page of the survey inside a parent SurveyFragment and shares that parent's
 * SurveyViewModel. onAttach registers a back handler that logs an exit event and submits an Exit
 * result to the parent. onHiddenChanged keeps that handler enabled only while this page is
 * visible. onCreate logs the start event and gets the view model. onViewCreated applies window
 * insets, fills the subtitle, wires the next button and loads the image. loadRepository creates
 * the shared repository on first use and fetches survey data; it must run in a coroutine while the
 * fragment is attached.
 */
package com.elvalia.surveylib.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.bumptech.glide.Glide
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import databinding.WelcomeFragmentBinding
import insets.WindowInsetsHolder
import insets.InsetsListener
import net.elvalia.analyticslib.eventbox.EventBox
import resource.ids.DrawableIds
import resources.StringIds
import resource.ids.SurveyLayouts

/**
 * Welcome fragment for survey (first page)
 */
internal class WelcomeFragment : Fragment() {

    /**
     * Scoped to the parent fragment in onCreate, so question pages under the same parent share
     * this instance; reading it before onCreate throws.
     */
    internal lateinit var viewModel: SurveyViewModel

    private var backPressedCallback: OnBackPressedCallback? = null

    // ============================================================
    // LIFECYCLE
    // ============================================================

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is enabled from the start and is tied to this fragment's lifecycle below,
        // so the dispatcher drops it when the fragment is destroyed.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The cast below requires this fragment to be a child of SurveyFragment; otherwise
                // a back press throws.
                EventBox.logEvent("onbWelcomeExit")
                // Return exit result in this case pressing back button
                (parentFragment as SurveyFragment).submitResult(resultData = SurveyLibResultData.Exit())
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            backPressedCallback!!
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBox.logEvent("onbStart")
        // The factory builds the view model from the Application in the creation extras
        // (checkNotNull throws if it is absent) and a SavedStateHandle. Because the provider is
        // keyed on the parent, it returns the instance already stored there when one exists.
        viewModel = ViewModelProvider(
            requireParentFragment(),
            ViewModelProvider.Factory.from(
                ViewModelInitializer(SurveyViewModel::class.java) {
                    SurveyViewModel(
                        checkNotNull(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]),
                        createSavedStateHandle()
                    )
                }
            )
        )[SurveyViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = WelcomeFragmentBinding.bind(
            inflater.inflate(SurveyLayouts.surveylib_welcome_fragment, container, false)
        )
        // Making the root focusable in touch mode lets requestFocus succeed on a touch device.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While hidden, this page stops taking back presses and leaves them to the page being
        // shown; showing it again re-enables the handler.
        backPressedCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds the already inflated view again, because the binding from onCreateView isn't kept.
        val binding = WelcomeFragmentBinding.bind(view)

        // Handle edge-to-edge insets: use the current insets if known, otherwise wait for them
        val insetsListener = InsetsListener(binding.layoutContent)
        val insets = ViewCompat.getRootWindowInsets(view)
        // Root insets are null until the view is attached. In that case the last cached insets are
        // used, and only when none are cached does the view wait for the next inset dispatch.
        if (insets != null) {
            insetsListener.invoke(insets)
        } else {
            val cachedInsets = WindowInsetsHolder.windowInsets
            if (cachedInsets != null) {
                insetsListener.invoke(cachedInsets)
            } else {
                ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets -> insetsListener.invoke(windowInsets); windowInsets }
            }
        }

        // The subtitle string takes the app name as its format argument.
        binding.textViewSubtitle.text = getString(
            StringIds.surveylib_welcome_subtitle,
            getString(StringIds.app_name)
        )

        val nextClickListener = WelcomeNextClickListener(this)
        binding.buttonNext.setOnClickListener(nextClickListener)

        // Glide.with(view) ties the image request to the lifecycle of the view's host, so the
        // request stops when that host is destroyed.
        Glide.with(view)
            .load(
                DrawableIds.surveylib_welcome_img
            )
            .into(binding.imageViewWelcome)
    }

    // ============================================================
    // DATA LOADING
    // ============================================================

    internal suspend fun loadRepository() {
        val applicationContext = requireContext().applicationContext
        // Creates the process-wide repository on first use and reuses it afterwards, so repeated
        // calls only fetch the data again. requireContext throws if the fragment is detached.
        if (SurveyLibRepository.instance == null) {
            SurveyLibRepository.instance = SurveyLibRepository(applicationContext.applicationContext)
        }
        SurveyLibRepository.instance!!.dataSource.fetchSurveyData()
    }
}

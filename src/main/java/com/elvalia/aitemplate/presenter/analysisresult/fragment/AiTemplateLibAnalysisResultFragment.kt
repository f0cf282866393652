/*
 * Shows one AI template analysis result, chosen by the parcelable result data in the fragment
 * arguments, inside a container and wires save, share and close buttons to it. The view model is
 * created in onCreate and read in onViewCreated, so that order is required. onViewCreated logs an
 * analytics event, builds the matching result view, then collects the view model's state and
 * events while the view is at least STARTED. Back presses are not handled by popping the fragment;
 * they publish a fragment result that the host must act on.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibAnalysisResultFragmentState
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibShareUiEvent
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateCategoryIsView
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateLibColorAnalysisView
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateRoastMyStyleView
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateThisOrThatView
import com.elvalia.aitemplate.presenter.analysisresult.view.ViewSnapshot
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import app.extensions.getParcelableCompat
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import app.resources.LayoutRes
import app.resources.StringRes
import app.resources.ViewIds

class AiTemplateLibAnalysisResultFragment : Fragment() {
    /**
     * Assigned in onCreate, so it is ready by the time onViewCreated reads analyticsParams and the
     * flows; touching it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var analysisResultViewModel: AiTemplateLibAnalysisResultViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is tied to this fragment's lifecycle and created enabled, so while the
        // fragment is at least STARTED it takes back presses instead of the default dispatcher
        // behaviour. It never disables itself, so leaving the screen depends on the listener of
        // the result.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The result key comes from the arguments, or falls back to the literal
                    // "KEY_REQUEST_KEY". The bundle always carries true under that same literal
                    // key, whatever request key is used.
                    setFragmentResult(
                        arguments?.getString("KEY_REQUEST_KEY") ?: "KEY_REQUEST_KEY",
                        Bundle().apply { putBoolean("KEY_REQUEST_KEY", true) }
                    )
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment through ViewModelProvider, so the same instance survives
        // configuration changes. The factory builds it through AnalysisResultViewModelInitializer.
        analysisResultViewModel =
            ViewModelProvider(
                owner = this,
                factory = ViewModelProvider.Factory.from(
                    ViewModelInitializer(
                        AiTemplateLibAnalysisResultViewModel::class.java
                    ) { AnalysisResultViewModelInitializer()(this) }
                )
            )[AiTemplateLibAnalysisResultViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutRes.aitemplatelib_analysis_result_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Emitted on every view creation, so a view recreated after returning from the back stack
        // logs "shareOpen" again.
        EventBox.sendEvent(
            EventRequest(
                eventName = "shareOpen",
                eventData = analysisResultViewModel.analyticsParams
            )
        )

        val container = view.findViewById<FrameLayout>(ViewIds.analysisResultViewContainer)
        val saveBtn = view.findViewById<TextView>(ViewIds.saveBtn)
        val shareBtn = view.findViewById<TextView>(ViewIds.shareBtn)
        val closeBtn = view.findViewById<ImageView>(ViewIds.close)

        val analysisView: ViewSnapshot

        // The result data is required: a missing or unparcelable argument ends in
        // IllegalStateException here, before any view is built.
        val analysisData = arguments?.getParcelableCompat(
            "COLOR_ANALYSIS_FRAGMENT_REQUEST",
            AiTemplateResultData::class.java
        ) ?: error("FORGOT TO PASS imageUri for fragment")

        // Each supported subtype gets its own view, which is typed as ViewSnapshot so the save and
        // share listeners below can use any of them.
        when (analysisData) {
            is AiTemplateResultData.ColorAnalysis -> {
                analysisView = AiTemplateLibColorAnalysisView(context = requireContext())
                analysisView.setColorAnalysisData(analysisData)
                // Clearing first keeps exactly one result view in the container, even if it
                // already holds children from the inflated layout.
                container.removeAllViews()
                container.addView(analysisView)
            }

            is AiTemplateResultData.RoastMyStyle -> {
                analysisView = AiTemplateRoastMyStyleView(context = requireContext())
                analysisView.setAnalysisData(analysisData)
                container.removeAllViews()
                container.addView(analysisView)
            }

            is AiTemplateResultData.CategoryIs -> {
                analysisView = AiTemplateCategoryIsView(context = requireContext())
                analysisView.setAnalysisData(analysisData)
                container.removeAllViews()
                container.addView(analysisView)
            }

            is AiTemplateResultData.ThisOrThat -> {
                analysisView = AiTemplateThisOrThatView(context = requireContext())
                analysisView.setAnalysisData(analysisData)
                container.removeAllViews()
                container.addView(analysisView)
            }

            is AiTemplateResultData.ExtendedColorAnalysis -> {
                TODO("Not yet implemented")
            }

            is AiTemplateResultData.StyleAnalysis -> {
                TODO("Not yet implemented")
            }

            is AiTemplateResultData.QuadeVo -> {
                TODO("Not yet implemented")
            }
        }

        // The collector runs only while the view lifecycle is at least STARTED. collectLatest
        // cancels handling of an older state when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    analysisResultViewModel.state.collectLatest {
                        when (it) {
                            is AiTemplateLibAnalysisResultFragmentState.Failed -> {
                                // no-op
                            }

                            AiTemplateLibAnalysisResultFragmentState.Idle -> {
                                // no-op
                            }

                            is AiTemplateLibAnalysisResultFragmentState.ReadyToSaveSuperApp -> {
                                // no-op
                            }

                            is AiTemplateLibAnalysisResultFragmentState.Saved -> {
                                // A save that was started for sharing shows no toast; only a plain
                                // save tells the user it went to photos.
                                if (!it.isShare) {
                                    Toast.makeText(
                                        requireContext(),
                                        StringRes.aitemplatelib_saved_to_photos,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }
            }
        }

        // One-off share events are collected in the same way as state, separately from it, so one
        // flow does not wait on the other.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    analysisResultViewModel.events.collectLatest {
                        when (it) {
                            is AiTemplateLibShareUiEvent.AppNotInstalledFailure -> {

                            }

                            is AiTemplateLibShareUiEvent.Failure -> {

                            }
                        }
                    }
                }
            }
        }


        // Both listeners get this fragment and the same result view, so saving and sharing work on
        // exactly what is on screen. Close gets only the fragment.
        saveBtn.setOnClickListener(SaveBitmapClickListener(this, analysisView))
        shareBtn.setOnClickListener(ShareClickListener(this, analysisView))
        closeBtn.setOnClickListener(
            ResultFragmentClickListener(this@AiTemplateLibAnalysisResultFragment)
        )
    }
}

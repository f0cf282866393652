/*
 * Builds the first onboarding screen, which is hosted inside a parent OnboardingSurveyFragment.
 * onCreateView inflates the layout and builds the binding from its child views. onViewCreated
 * fills in the subtitle, background image and optional privacy line, then marks app usage as
 * allowed in the selection store. Both the back press and the continue button hand navigation to
 * the parent's navigateStep. The view model is scoped to the parent fragment, so every fragment
 * asking the same parent for this class gets one shared instance.
 */
package com.elvalia.surveynewlib.newsurvey.onboarding.welcome

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bumptech.glide.Glide
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingSurveyFragment
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingViewModel
import com.elvalia.surveynewlib.newsurvey.onboarding.OnboardingViewModelFactory
import databinding.OnboardingWelcomeBinding
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import res.surveylibIds
import res.surveylibImages
import res.surveylibLayouts
import res.surveylibTranslations
import surveyselection.SurveySelectionStore
import views.ViewLookup

class OnboardingWelcomeFragment : Fragment() {
    /**
     * Set only when onCreateView finds every required view; the other methods reach views through
     * safe calls.
     */
    var binding: OnboardingWelcomeBinding? = null
    /**
     * Assigned in onViewCreated; NextButtonListener reads it on click, and reading it before that
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: OnboardingViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is registered with this fragment as lifecycle owner, so it only intercepts
        // back presses while the fragment is started and is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    EventBox.sendEvent("onbWelcomeExit")

                    //Navigate back
                    (requireParentFragment() as OnboardingSurveyFragment).navigateStep(next = false)
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(surveylibLayouts.fragment_onboarding_welcome, container, false)
        // Every required child view must exist; otherwise fail with the missing view's resource name
        var missingId = surveylibIds.btnContinue
        val btnContinue = ViewLookup.findChildView<AppCompatTextView>(missingId, view)
        if (btnContinue != null) {
            missingId = surveylibIds.imgBg
            val imgBg = ViewLookup.findChildView<AppCompatImageView>(missingId, view)
            if (imgBg != null) {
                missingId = surveylibIds.privacyText
                val privacyText = ViewLookup.findChildView<AppCompatTextView>(missingId, view)
                if (privacyText != null) {
                    // Assumes the inflated layout root is a ConstraintLayout.
                    val root = view as ConstraintLayout
                    missingId = surveylibIds.tvSubtitle
                    val tvSubtitle = ViewLookup.findChildView<AppCompatTextView>(missingId, view)
                    if (tvSubtitle != null) {
                        missingId = surveylibIds.tvTitle
                        // tvTitle must exist, but it is not stored in the binding.
                        if (ViewLookup.findChildView<AppCompatTextView>(missingId, view) != null) {
                            val _binding = OnboardingWelcomeBinding(root, btnContinue, imgBg, privacyText, tvSubtitle)
                            binding = _binding
                            return _binding.root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val parentFragment = requireParentFragment()
        // The factory runs only when the parent's store has no OnboardingViewModel yet; otherwise
        // the existing instance is returned and the initializer is skipped.
        viewModel = ViewModelProvider(parentFragment, viewModelFactory {
            initializer { OnboardingViewModelFactory().invoke(this) }
        })[OnboardingViewModel::class.java]

        EventBox.sendEvent("onbStart")

        binding?.let { binding ->
            ViewCompat.setOnApplyWindowInsetsListener(
                view,
                { v, insets -> v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom); insets }
            )
        }

        val appName = getString(surveylibTranslations.app_name)
        // The app name fills the subtitle's format argument.
        binding?.tvSubtitle?.text = getString(surveylibTranslations.surveylib_welcome_subtitle, appName)


        binding?.imgBg?.let { imgBg ->
            Glide.with(requireContext())
                .load(surveylibImages.surveylib_welcome_img)
                .into(imgBg)
        }

        binding?.btnContinue?.setOnClickListener(NextButtonListener(this))


        // Missing arguments or a missing key give false, so the privacy text is hidden unless the
        // host opts in.
        val isPrivacyVisible = arguments?.getBoolean("ONBOARDING_SURVEY_PAYWALL_PRIVACY_VISIBILITY") == true
        if (isPrivacyVisible) {
            val args = arrayOf(
                getString(surveylibTranslations.commonlib_terms_of_use_link),
                getString(surveylibTranslations.commonlib_privacy_policy_link)
            )
            val policyTextPlaceHolder = getString(surveylibTranslations.surveylib_welcome_policytext_place_holder)
            // The terms link fills the first placeholder and the privacy link the second; the
            // result is parsed as HTML.
            val policyText = String.format(policyTextPlaceHolder, *args)
            val policySpanned = HtmlCompat.fromHtml(policyText, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
            binding?.privacyText?.let { txtView ->
                txtView.text = policySpanned
                // Without a LinkMovementMethod, the parsed anchors would render but could not be
                // tapped.
                txtView.movementMethod = LinkMovementMethod.getInstance()
                // Lays the text out right-to-left if it contains any strong RTL character.
                txtView.textDirection = View.TEXT_DIRECTION_ANY_RTL
                txtView.visibility = View.VISIBLE
            }
        }else{
            binding?.privacyText?.visibility = View.GONE
        }


        // Mark app usage as allowed for the current survey
        lifecycleScope.launch {
            // The coroutine runs in lifecycleScope, so it is cancelled if the fragment is
            // destroyed first.
            val context = requireContext().applicationContext
            val surveyId = viewModel.surveyId
            // The singleton is created lazily. The surveyId passed here is only used on first
            // creation; later screens reuse whatever instance already exists.
            if (SurveySelectionStore.instance == null) {
                SurveySelectionStore.instance = SurveySelectionStore(context.applicationContext, surveyId)
            }
            val store = SurveySelectionStore.instance!!
            store.preferences.setAllowAppUsage()
        }
    }
}

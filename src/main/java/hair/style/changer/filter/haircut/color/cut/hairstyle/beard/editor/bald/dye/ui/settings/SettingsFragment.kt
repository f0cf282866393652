/*
 * Shows the settings screen and reports the user's choices to its host through fragment results.
 * The host must put a SettingsFragmentRequest under the argument key, and sendResult reads its
 * requestKey on each call. onViewCreated fills in the version, hides the pro card while the
 * premium flow emits true, and wires each row to its listener.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.databinding.SettingsBinding
import com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.SelectSkinClickHandler
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall.PaywallSource
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import acquisition.AcquisitionEnvironment

class SettingsFragment : Fragment() {

    fun sendResult(action: SettingsFragmentResultAction) {
        // The !! throws NullPointerException when the arguments or the request in them are
        // missing, so the host must set them before any click.
        val request = arguments?.getParcelable<SettingsFragmentRequest>("ARGUMENT_KEY_SETTINGS_FRAGMENT_REQUEST")!!
        setFragmentResult(
            request.requestKey,
            Bundle().apply { putParcelable("RESULT_KEY_SETTINGS_FRAGMENT_RESULT", action) }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return SettingsBinding.inflate(inflater, container, false).root.also {
            // Making the root focusable in touch mode lets it take focus as soon as it is shown.
            it.isFocusableInTouchMode = true
            it.requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind wraps the view inflated in onCreateView instead of inflating a second copy.
        val binding = SettingsBinding.bind(view)

        binding.tvVersion.text = AcquisitionEnvironment.appInfo.versionName + ""

        viewLifecycleOwner.lifecycleScope.launch {
            // The coroutine runs in the view lifecycle scope, so collection ends when the view is
            // destroyed.
            AcquisitionEnvironment.getInstance(requireContext().applicationContext)
                .isPremium
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
                .collectLatest {
                    // For example, true (premium) gives GONE and false gives VISIBLE.
                    binding.cardPro.visibility = if (it) View.GONE else View.VISIBLE
                }
        }

        binding.imgBack.setOnClickListener { sendResult(SettingsFragmentResultAction.Closed) }

        binding.cardPro.setOnClickListener { sendResult(SettingsFragmentResultAction.ProClicked(PaywallSource.SETTINGS)) }

        binding.rowRate.setOnClickListener(SelectSkinClickHandler(this, 2))

        // Kind 0 selects the share action of FragmentClickListener.
        binding.rowShare.setOnClickListener(FragmentClickListener(this, 0))

        binding.rowTerms.setOnClickListener(TermsClickListener(this))

        binding.rowPrivacy.setOnClickListener(PrivacyClickListener(this))
    }
}

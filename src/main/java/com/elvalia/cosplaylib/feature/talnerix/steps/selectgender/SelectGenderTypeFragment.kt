/*
 * Runs the gender-selection step of the AI avatar flow: a toolbar, a list with a header and female
 * and male rows, step-progress dashes and a continue button. The chosen gender is kept in a
 * fragment-scoped view model. onViewCreated rebuilds the row selection and the button state from
 * that value, and each tap updates both the rows and the value. The flow id in the arguments
 * decides the title text and how many extra dashes appear. Toolbar back and system back both
 * finish the whole activity.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender

import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.common.data.FlowType
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.adapter.GenderTypeData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.adapter.GenderTypeHeaderData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.animateProgress
import com.elvalia.cosplaylib.uimodule.extensions.maxProgress
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar
import com.elvalia.cosplaylib.uimodule.toolbar.ToolbarConfig
import app.cosplay.config.AiAvatarPaywallViewModel
import app.databinding2.ToolbarRecyclerBinding
import gender.GenderTypeAdapter

class SelectGenderTypeFragment : BaseFragment<ViewBinding>() {
    /**
     * The factory is itself the lazy initializer. It fetches the instance from this fragment's
     * ViewModelProvider on first access, so the stored gender lasts as long as the fragment's view
     * model store and survives the view being recreated.
     */
    override val viewModel: SelectGenderViewModel by lazy(
        SelectGenderViewModelFactory(this@SelectGenderTypeFragment)
    )

    private val paywallViewModel: AiAvatarPaywallViewModel by activityViewModels()

    private val genderTypeAdapter by lazy {
        GenderTypeAdapter(
            typeSelected = ::onItemSelected
        )
    }

    override val toolbarListener = object : StandardCustomToolbar.ToolbarActionListener {
        override fun onBackClick() {
            activity?.finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with this fragment as its lifecycle owner, so it only
        // intercepts back while the fragment is at least started, and it is removed when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    toolbarListener.onBackClick()
                }
            }
        )
    }

    override fun createBinding(): ViewBinding {
        return ToolbarRecyclerBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsTracker.trackEvent(
            null,
            "selectGenderOpen"
        )

        (binding as ToolbarRecyclerBinding?)?.apply {
            // GENDER_SAMPLE uses the step text unchanged. GENDER_SKIN_SAMPLE and every other
            // mapped value replace each '2' character in that text with '3', not just the first
            // one.
            val title: String = when (FlowType.mapFromRef(SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).flowId)) {

                FlowType.GENDER_SAMPLE -> {
                    getString(R.string.cosplaylib_step_1_2)
                }

                FlowType.GENDER_SKIN_SAMPLE -> {
                    getString(R.string.cosplaylib_step_1_2)
                        .replace("2", "3")
                }

                else -> {
                    getString(R.string.cosplaylib_step_1_2)
                        .replace("2", "3")
                }
            }

            val toolbarConfig = ToolbarConfig(
                title = title,
                titleColor = R.color.cosplaylib_textColorPrimary,
                drawDivider = true,
                dividerColor = -1,
                backIconTint = R.color.cosplaylib_textColorPrimary,
                toolbarActionListener = toolbarListener
            )

            toolbar.setToolbar(toolbarConfig)
        }

        (binding as ToolbarRecyclerBinding?)?.apply {
            recyclerView.apply {
                adapter = genderTypeAdapter
                layoutManager = LinearLayoutManager(requireContext())
            }
        }

        // The list is built new on each call: a header with id "0", then the female row and the
        // male row. Every selection flag starts false before the apply block runs.
        genderTypeAdapter.submitList(
            arrayListOf<BaseAdapterData>(
                GenderTypeHeaderData(
                    id = "0",
                    title = getString(R.string.cosplaylib_select_gender)
                ),
                GenderTypeData(
                    genderType = "female",
                    title = getString(R.string.cosplaylib_female),
                    isSelected = false
                ),
                GenderTypeData(
                    genderType = "male",
                    title = getString(R.string.cosplaylib_male),
                    isSelected = false
                )
            ).apply {
                // Marks the row whose genderType equals the stored selection before the list is
                // submitted. When the stored value is null, or matches neither "female" nor
                // "male", no row is marked.
                forEach {
                    if (it is GenderTypeData) {
                        if (it.genderType == viewModel.selectedGender.value) {
                            it.isSelected = true
                        }
                    }
                }
            }
        )
        (binding as ToolbarRecyclerBinding?)?.apply {
            // The binding properties here are nullable, so each block runs only when that view
            // exists in the inflated layout.
            progressBar.apply {
                maxProgress()
                animateProgress()
            }
        }

        (binding as ToolbarRecyclerBinding?)?.apply {
            titleText.setOnClickListener(SelectGenderClickListener(this@SelectGenderTypeFragment, 0))
        }

        // Enables the continue button again when a gender was already chosen, for example after
        // the view is recreated. Otherwise this code leaves the button as it was inflated.
        if (viewModel.selectedGender.value != null) {
            (binding as ToolbarRecyclerBinding?)?.titleText?.apply {
                isEnabled = true
                setTextColor(ContextCompat.getColor(requireContext(), R.color.cosplaylib_textColorButton))
            }
        }
        // Show the step dashes that match the number of steps in the flow
        when (FlowType.mapFromRef(SelectGenderTypeFragmentArgs.fromBundle(requireArguments()).flowId)) {
            // This flow shows only the dashes that are visible by default. The other branches add
            // the third dash, or the third and fourth.
            FlowType.GENDER_SAMPLE -> Unit

            FlowType.GENDER_SKIN_SAMPLE -> {
                (binding as ToolbarRecyclerBinding?)?.sectionThree?.show()
            }

            else -> {
                (binding as ToolbarRecyclerBinding?)?.sectionFour?.show()
                (binding as ToolbarRecyclerBinding?)?.sectionThree?.show()
            }
        }
    }

    /**
     * The adapter callback delivers Any. Only GenderTypeData items act; headers and anything else
     * are ignored.
     */
    private fun onItemSelected(item: Any) {

        when (item) {
            is GenderTypeData -> {
                // Deselect the previous choice and select the tapped one
                genderTypeAdapter.currentList.forEachIndexed { index, data ->
                    if (data is GenderTypeData && item.genderType != data.genderType && data.isSelected) {
                        data.isSelected = false
                        genderTypeAdapter.notifyItemChanged(index, data)
                    } else if (data is GenderTypeData && item.genderType == data.genderType) {
                        data.isSelected = true
                        genderTypeAdapter.notifyItemChanged(index, data)
                    }
                }

                // onViewCreated reads this stored value to restore the marked row and the enabled
                // button.
                viewModel.selectedGender.value = item.genderType

                (binding as ToolbarRecyclerBinding?)?.titleText?.apply {
                    isEnabled = true
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.cosplaylib_textColorButton))
                }
            }

            else -> Unit
        }
    }
}

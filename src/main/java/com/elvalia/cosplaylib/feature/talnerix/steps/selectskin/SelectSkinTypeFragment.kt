/*
 * Shows a two-column grid of skin tones under a header and lets the user pick one before moving on
 * to the body preview step. The chosen skin name is kept in the screen's view model state; it is
 * written by the item click handler and read back when the list is built, so a recreated view
 * shows the earlier choice. The continue button is enabled only once a skin is known. The flow id
 * from the fragment arguments sets the step number in the toolbar title and decides which progress
 * dashes are shown.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin

import selectskin.adapter.SkinTypeAdapter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.elvalia.cosplaylib.common.data.FlowType
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.adapter.SkinTypeData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.adapter.SkinTypeHeaderData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.animateProgressToMax
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.setMaxProgress
import com.elvalia.cosplaylib.uimodule.extensions.show
import com.elvalia.cosplaylib.uimodule.toolbar.ToolbarConfig
import databinding.FragmentSelectSkinBinding
import res.R
import app.cosplay.config.AiAvatarPaywallViewModel

class SelectSkinTypeFragment : BaseFragment<FragmentSelectSkinBinding>() {

    override val viewModel: SelectSkinViewModel by lazy {
        SelectSkinViewModelSupplier(this, 0).invoke() as SelectSkinViewModel
    }
    private val paywallViewModel: AiAvatarPaywallViewModel by activityViewModels()

    private val skinTypeAdapter: SkinTypeAdapter by lazy {
        SkinTypeAdapter(::onItemSelected)
    }

    override fun createBinding(): FragmentSelectSkinBinding {
        return FragmentSelectSkinBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Fires the screen-open analytics event each time the view is created, not only on first
        // launch.
        viewModel.repository.eventProvider.trackEvent(null, "selectSkinOpen")


        binding?.customToolbar?.setToolbar(
            ToolbarConfig(
                // Every flow except the skin-only one shows this screen one step later
                title = when (FlowType.mapFromRef(SelectSkinTypeFragmentArgs.fromBundle(requireArguments()).flowId)) {
                    FlowType.SKIN_SAMPLE ->  getString(R.string.cosplaylib_step_1_2)
                    // The replacements run "2" to "3" first and then "1" to "2", so a title like
                    // "Step 1/2" becomes "Step 2/3". Swapping the two calls would give "Step 3/3".
                    FlowType.GENDER_SKIN_SAMPLE -> getString(R.string.cosplaylib_step_1_2).replace("2","3").replace("1","2")
                    else -> getString(R.string.cosplaylib_step_1_2).replace("2","3").replace("1","2")
                },
                titleColor = R.color.cosplaylib_textColorPrimary,
                drawDivider = true,
                backIconTint = R.color.cosplaylib_textColorPrimary,
                toolbarActionListener = toolbarListener,
                rightAction1Label = null,
                dividerColor = -1
            )
        )

        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (position) {
                    // The grid has two columns, so the header at position 0 spans both and each
                    // skin tile takes one. This relies on the header always being the first list
                    // item.
                    0 -> 2 // Span size for the heading
                    else -> 1
                }
            }

        }
        binding?.rwSelectSkinType?.apply {
            adapter = skinTypeAdapter
            this.layoutManager = layoutManager
        }
        // The header is a BaseAdapterData like the tiles, so the list mixes both types and the
        // adapter tells them apart by class.
        skinTypeAdapter.submitList(
            arrayListOf<BaseAdapterData>(
                SkinTypeHeaderData("0", getString(R.string.cosplaylib_select_skin_tone)),
                SkinTypeData("porcelain skin", R.drawable.skin_1, false),
                SkinTypeData("caucasian skin", R.drawable.skin_2, false),
                SkinTypeData("moderate brown skin", R.drawable.skin_4, false),
                SkinTypeData("black skin", R.drawable.skin_6, false)
            ).onEach {
                if (it is SkinTypeData) {
                    // Restores the highlight by matching the stored name. When state is null, no
                    // tile is marked and every tile stays unselected.
                    if (it.skinName == viewModel.state.value) {
                        it.skinIsSelected = true
                    }
                }
            }
        )
        binding?.secondDash?.setMaxProgress()
        binding?.secondDash?.animateProgressToMax()
        binding?.continueBtn?.setOnClickListener(SelectSkinClickHandler(this, 0))

        // Only runs when a skin was already chosen, for example when the user comes back to this
        // screen. Otherwise the button keeps the state the layout gives it.
        viewModel.state.value?.let {
            binding?.continueBtn?.isEnabled = true
            binding?.continueBtn?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.cosplaylib_textColorButton
                )
            )
        }
        // The third dash is shown for every flow. Only the skin-only flow also hides the first
        // dash, since it has one step fewer.
        when (FlowType.mapFromRef(SelectSkinTypeFragmentArgs.fromBundle(requireArguments()).flowId)) {
            FlowType.SKIN_SAMPLE -> {
                binding?.thirdDash?.show()
                binding?.firstDash?.hide()
            }
            FlowType.GENDER_SKIN_SAMPLE -> {

                binding?.thirdDash?.show()
            }
            else-> {
                binding?.thirdDash?.show()}
        }
    }

    /**
     * Keeps at most one tile selected by walking the adapter's current list in place. It clears
     * the old choice, marks the tapped one and refreshes only those rows through notifyItemChanged
     * instead of submitting a new list.
     */
    private fun onItemSelected(item: Any) {
        if (item is SkinTypeData) {
            skinTypeAdapter.currentList.forEachIndexed { index, baseAdapterData ->
                if (baseAdapterData is SkinTypeData && item.skinName != baseAdapterData.skinName && baseAdapterData.skinIsSelected) {
                    baseAdapterData.skinIsSelected = false
                    skinTypeAdapter.notifyItemChanged(index, baseAdapterData)
                    // Only ends the handling of this item and moves on to the next, like continue.
                    // The tapped item's name differs here, so the check below could not match it
                    // anyway.
                    return@forEachIndexed
                }
                if (baseAdapterData is SkinTypeData && item.skinName == baseAdapterData.skinName) {
                    baseAdapterData.skinIsSelected = true
                    skinTypeAdapter.notifyItemChanged(index, baseAdapterData)
                }
            }
            // Stores the name only after the list is updated; the name is what onViewCreated later
            // compares against to restore the selection.
            viewModel.state.value = item.skinName
            binding?.continueBtn?.isEnabled = true
            binding?.continueBtn?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.cosplaylib_textColorButton
                )
            )
        }
    }


}

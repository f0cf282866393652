/*
 * Row delegate that shows SingleSelectionData items in the one-line row layout. createViewHolder
 * inflates the layout and wraps its binding together with the click listener. bindViewHolder casts
 * the holder and data back to their concrete types and calls SingleSelectionViewHolder.bind. bind
 * chooses a gender-specific icon and shows it in either the big or the small image view, depending
 * on showBigImage. It then sets the title and selected state and sends clicks to the listener.
 */
package survey.row

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elvalia.surveynewlib.newsurvey.onboarding.step.adapter.data.SingleSelectionData
import com.elvalia.surveynewlib.newsurvey.onboarding.step.model.GenderType
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import survey.R
import survey.databinding.SurveylibRowItemOneLineBinding
import kotlin.reflect.KClass
import survey.util.ResourceUtil
import survey.recycler.AdapterRow
import survey.recycler.BaseViewHolder
import survey.recycler.RowTypeSource
import survey.callback.OneArgCallback

class SingleSelectionDelegate : AdapterRow() {
    override fun dataClass(): KClass<SingleSelectionData> {
        return SingleSelectionData::class
    }

    override fun layoutResId(): Int {
        return R.layout.surveylib_row_item_one_line
    }

    override fun bindViewHolder(
        holder: BaseViewHolder<*, *>,
        data: BaseAdapterData,
        position: Int
    ) {
        // Both casts throw ClassCastException if the holder was not built by createViewHolder or
        // the data is not SingleSelectionData.
        val itemHolder = holder as SingleSelectionDelegate.SingleSelectionViewHolder
        val itemData = data as SingleSelectionData
        itemHolder.bind(itemData)
    }

    override fun createViewHolder(
        parent: ViewGroup,
        adapter: RowTypeSource,
        listener: OneArgCallback<Any, Unit>?
    ): BaseViewHolder<*, *> {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // With attachToRoot false, parent only supplies layout params and the view comes back
        // unattached.
        val view: View = inflater.inflate(layoutResId(), parent, false)
        val binding: SurveylibRowItemOneLineBinding =
            SurveylibRowItemOneLineBinding.bind(view)
        return SingleSelectionDelegate.SingleSelectionViewHolder(binding, listener)
    }

    class SingleSelectionViewHolder(
        binding: SurveylibRowItemOneLineBinding,
        val listener: OneArgCallback<Any, Unit>?
    ) : BaseViewHolder<SingleSelectionData, SurveylibRowItemOneLineBinding>(binding) {

        fun bind(data: BaseAdapterData) {
            val singleSelectionData = data as SingleSelectionData
            val answerData = singleSelectionData.onboardingStepSingleSelectionAnswerData

            // Image path
            var icTextStartIconPath: String? = answerData.iconPath
            // A gender-specific icon wins, and a missing one falls back to iconPath. For example,
            // FEMALE with a null femaleIconPath uses iconPath, and any other gender type always
            // uses iconPath.
            val selectedIcon =
                when (GenderType.mapFromPath(answerData.genderPath)) {
                    GenderType.MALE -> answerData.maleIconPath ?: icTextStartIconPath
                    GenderType.FEMALE -> answerData.femaleIconPath ?: icTextStartIconPath
                    else -> icTextStartIconPath
                }

            // Image
            binding.icTextStartBig.visibility = View.GONE
            binding.icTextStart.visibility = View.GONE
            if (answerData.showBigImage) {
                // Big image
                selectedIcon?.let {
                    // At most one of the two image views is left visible. Both views are hidden
                    // first, so a null path leaves neither of them shown.
                    binding.icTextStartBig.visibility = View.VISIBLE
                    binding.icTextStart.visibility = View.GONE

                    val resId = ResourceUtil.getResId(binding.icTextStartBig.context, it)
                    // A zero id is never passed to setImageResource, so the view is hidden
                    // instead.
                    if (resId != 0) {
                        binding.icTextStartBig.setImageResource(resId)
                    } else {
                        binding.icTextStartBig.visibility = View.GONE
                    }
                }
            } else {
                // Small image
                selectedIcon?.let {
                    // This mirrors the big-image branch with the roles swapped, so switching
                    // showBigImage between binds flips which view is shown.
                    binding.icTextStartBig.visibility = View.GONE
                    binding.icTextStart.visibility = View.VISIBLE

                    val resId = ResourceUtil.getResId(binding.icTextStart.context, it)
                    if (resId != 0) {
                        binding.icTextStart.setImageResource(resId)
                    } else {
                        binding.icTextStart.visibility = View.GONE
                    }
                }
            }

            // Title
            binding.textViewRow.text = answerData.title

            // Background
            if (answerData.selected) {
                // Both branches set the background and the radio image, so a reused row never
                // keeps the previous item's selection look.
                binding.root.setBackgroundResource(R.drawable.surveylib_bg_row_item)
                binding.radioButtonImage.setImageResource(R.drawable.surveylib_ic_selected)
            } else {
                binding.root.setBackgroundResource(R.drawable.surveylib_bg_row_item_not_selected)
                binding.radioButtonImage.setImageResource(R.drawable.surveylib_ic_not_selected)
            }

            // Click
            binding.root.setOnClickListener {
                // The listener receives the whole SingleSelectionData, and a null listener makes
                // clicks do nothing.
                listener?.invoke(singleSelectionData)
            }
        }
    }
}

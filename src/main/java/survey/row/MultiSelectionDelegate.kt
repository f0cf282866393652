/*
 * Row delegate that shows MultiSelectionData items in the two-line row layout. createViewHolder
 * inflates the layout and wraps its binding together with the click listener. bindViewHolder casts
 * the generic holder and data back to their concrete types and calls
 * MultiSelectionViewHolder.bind. bind fills the icon, title, explanation and selected state, and
 * sends clicks to the listener.
 */
package survey.row

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elvalia.surveynewlib.newsurvey.onboarding.step.adapter.data.MultiSelectionData
import com.elvalia.surveynewlib.newsurvey.onboarding.step.model.GenderType
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import survey.R
import survey.databinding.SurveylibRowItemTwoLineBinding
import kotlin.reflect.KClass
import survey.util.ResourceUtil
import survey.recycler.AdapterRow
import survey.recycler.BaseViewHolder
import survey.recycler.RowTypeSource
import survey.callback.OneArgCallback

class MultiSelectionDelegate : AdapterRow() {
    override fun dataClass(): KClass<MultiSelectionData> {
        return MultiSelectionData::class
    }

    override fun layoutResId(): Int {
        return R.layout.surveylib_row_item_two_line
    }

    override fun bindViewHolder(
        holder: BaseViewHolder<*, *>,
        data: BaseAdapterData,
        position: Int
    ) {
        // Both casts throw ClassCastException if the holder was not built by createViewHolder or
        // the data is not MultiSelectionData.
        val itemHolder = holder as MultiSelectionDelegate.MultiSelectionViewHolder
        val itemData = data as MultiSelectionData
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
        val binding: SurveylibRowItemTwoLineBinding =
            SurveylibRowItemTwoLineBinding.bind(view)
        return MultiSelectionDelegate.MultiSelectionViewHolder(binding, listener)
    }

    class MultiSelectionViewHolder(
        binding: SurveylibRowItemTwoLineBinding,
        val listener: OneArgCallback<Any, Unit>?
    ) : BaseViewHolder<MultiSelectionData, SurveylibRowItemTwoLineBinding>(binding) {

        fun bind(data: BaseAdapterData) {
            val multiSelectionData = data as MultiSelectionData
            val answerData = multiSelectionData.onboardingStepMultiSelectionAnswerData

            // Image
            var icTextStartIconPath: String? = answerData.iconPath
            // A gender-specific icon takes priority over the generic one, and a missing one falls
            // back to the generic one. For example, MALE with a null maleIconPath uses iconPath,
            // and any other gender type always uses iconPath.
            val selectedIcon =
                when (GenderType.mapFromPath(answerData.genderPath)) {
                    GenderType.MALE -> answerData.maleIconPath ?: icTextStartIconPath
                    GenderType.FEMALE -> answerData.femaleIconPath ?: icTextStartIconPath
                    else -> icTextStartIconPath
                }

            // A null path skips the image update entirely.
            selectedIcon?.let {
                binding.icTextStart.setImageResource(
                    ResourceUtil.getResId(
                        binding.root.context,
                        it
                    ),
                    padding = 12
                )
            }

            // Title
            binding.textViewRow.text = answerData.title

            // Exp
            val exp = answerData.explanation
            binding.textViewRowExp.let {
                // A null or empty explanation is hidden with GONE so it takes no space. Otherwise
                // it is made VISIBLE, which also undoes a GONE left by an earlier bind.
                if (null == exp || exp.isEmpty()) {
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                    it.text = exp
                }
            }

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
                // The listener receives the whole MultiSelectionData, and a null listener makes
                // clicks do nothing.
                listener?.invoke(multiSelectionData)
            }
        }
    }
}

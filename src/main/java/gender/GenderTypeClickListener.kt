/*
 * A tap on a gender row: hands the row's data to the list's click listener.
 */
package gender

import android.view.View
import com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.adapter.GenderTypeData

internal class GenderTypeClickListener(
    private val holder: GenderTypeDelegate.GenderTypeViewHolder,
    private val data: GenderTypeData
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.clickListener?.invoke(data)
    }
}

/*
 * From the result grid to one image's detail, with the pack's images and the one chosen under
 * "resultDetailData".
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Bundle
import androidx.navigation.NavDirections
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.model.ResultDetailData

data class ResultDetailDirection(val resultDetailData: ResultDetailData?) : NavDirections {
    override val actionId: Int = R.id.action_results_to_result_detail

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("resultDetailData", resultDetailData) }
}

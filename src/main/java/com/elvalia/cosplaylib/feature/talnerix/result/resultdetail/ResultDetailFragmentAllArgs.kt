/*
 * Wraps the nullable ResultDetailData given to ResultDetailFragmentAll; the nested Builder has no
 * members.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.model.ResultDetailData

data class ResultDetailFragmentAllArgs(
  val resultDetailData: ResultDetailData?
) {
  class Builder()
}

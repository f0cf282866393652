/*
 * Wraps the nullable ResultDetailData given to ResultDetailFragmentAll; the nested Builder has no
 * members.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.elvalia.cosplaylib.feature.talnerix.result.resultdetail.model.ResultDetailData

data class ResultDetailFragmentAllArgs(
  val resultDetailData: ResultDetailData?
) {
  class Builder()

  companion object {
    /** The detail's argument as ResultDetailDirection puts it. */
    @JvmStatic
    fun fromBundle(bundle: Bundle): ResultDetailFragmentAllArgs = ResultDetailFragmentAllArgs(
      bundle.apply { classLoader = ResultDetailData::class.java.classLoader }
        .let { BundleCompat.getParcelable(it, "resultDetailData", ResultDetailData::class.java) }
    )
  }
}

/*
 * List adapter of the selfie step's example grids: every row is a StepImageData drawn by
 * StepOneImageAdapter; the optional callback receives a tapped row's data.
 */
package stepimage

import app.diff.BaseAdapter
import app.talnerix.stepimage.StepOneImageAdapter

open class StepImageAdapter @JvmOverloads constructor(
    callback: ((Any) -> Unit)? = null,
) : BaseAdapter(listOf(StepOneImageAdapter()), callback)

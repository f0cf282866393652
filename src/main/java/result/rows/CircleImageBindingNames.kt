/*
 * The grid row's views (CircleImageBinding) under the names its click listeners use.
 */
package result.rows

import app.databinding2.CircleImageBinding

internal val CircleImageBinding.image get() = circleImage
internal val CircleImageBinding.shareButton get() = collapseIconHolder

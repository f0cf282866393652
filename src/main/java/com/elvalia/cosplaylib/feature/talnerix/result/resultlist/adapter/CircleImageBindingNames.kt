/*
 * The grid row's views (CircleImageBinding) under the names ItemDataAdapter uses.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

import app.databinding2.CircleImageBinding

internal val CircleImageBinding.circleImageView get() = circleImage
internal val CircleImageBinding.frameLayout get() = collapseIconHolder

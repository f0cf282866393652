/*
 * Loads a picked photo into a person row's image: circle-cropped when circle is true, otherwise
 * centre-cropped with its corners rounded by imageSize pixels.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

fun ImageView.setUriImage(uri: Uri, circle: Boolean, imageSize: Int) {
    val request = Glide.with(this).load(uri)
    if (circle) request.circleCrop().into(this) else request.transform(CenterCrop(), RoundedCorners(imageSize)).into(this)
}

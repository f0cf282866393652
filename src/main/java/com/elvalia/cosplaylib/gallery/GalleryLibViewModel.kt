/*
 * View model of the gallery wrapper; it only carries the base state.
 */
package com.elvalia.cosplaylib.gallery

import com.elvalia.cosplaylib.core.base.ui.BaseViewModel

internal class GalleryLibViewModel : BaseViewModel()

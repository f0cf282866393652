/*
 * Holds the context the gallery view model reads its texts from, such as the "all" folder's name.
 */
package com.elvalia.gallerylib.ui

import android.content.Context

class BaseViewModel(val context: Context)

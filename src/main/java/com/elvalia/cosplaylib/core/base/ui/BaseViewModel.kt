/*
 * Base of the library's view models. The hosting fragment or dialog keeps _isPremiumUser equal to
 * the validity of the current subscription while its view is started.
 */
package com.elvalia.cosplaylib.core.base.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BaseViewModel : ViewModel() {
    val _isPremiumUser = MutableStateFlow(false)
}

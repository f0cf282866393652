/*
 * Builds a HistoryViewModel from the Application in the creation extras. HistoryActionSupplier's
 * factory uses it as its only initializer.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class HistoryViewModelInitializer : (CreationExtras) -> HistoryViewModel {

	override fun invoke(extras: CreationExtras): HistoryViewModel {
		// The !! throws NullPointerException if the extras carry no application key.
		val application: Application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
		return HistoryViewModel(application)
	}
}

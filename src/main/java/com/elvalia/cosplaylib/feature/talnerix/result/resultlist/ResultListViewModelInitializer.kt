/*
 * Builds a ResultListViewModel from the Application in the creation extras.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ResultListViewModelInitializer : (CreationExtras) -> ResultListViewModel {
    override fun invoke(extras: CreationExtras): ResultListViewModel =
        ResultListViewModel(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!)
}

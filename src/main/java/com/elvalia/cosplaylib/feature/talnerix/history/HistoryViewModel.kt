/*
 * Holds the state and collaborators for a history screen, all built from the Application passed
 * in. The constructor first makes sure a shared AnalyticsTracker exists and wraps it in a
 * HistoryEventHolder. It then reuses or creates the shared CosplayResultStore and builds two use
 * cases. Three state flows expose the list, the selection and the loading flag.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.app.Application
import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsTracker
import app.history.ResultStore
import app.cosplay.store.CosplayResultStore

import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.AiGenerationsUseCase
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.GalbeRioUseCaseCheckProcess
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HistoryViewModel(appContext: Application) : BaseViewModel(), DefaultLifecycleObserver {
    val historyRepository: HistoryEventHolder
    /**
     * Reading this before something assigns it throws UninitializedPropertyAccessException,
     * because nothing in the constructor sets it.
     */
    lateinit var context: Context
    var resultStore: ResultStore? = null
    val prefsStore: CosplayResultStore
    val checkProcessUseCase: GalbeRioUseCaseCheckProcess
    val avatarUseCase: AiGenerationsUseCase
    /**
     * Starts at null rather than an empty list, so a collector can tell a list that has not been
     * delivered yet from a history with no entries.
     */
    val historyState = MutableStateFlow<List<BaseAdapterData>?>(null)
    /**
     * Stays null until a HistoryMode is chosen.
     */
    val selectedState = MutableStateFlow<CosplayResultEntity?>(null)
    /**
     * Starts at false.
     */
    val loadingState = MutableStateFlow<Boolean>(false)

    init {
        // Shared instances are created on first use and reused afterwards.
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker(appContext)
        }
        // The null check just above makes sure this !! always finds an instance.
        this.historyRepository = HistoryEventHolder(AnalyticsTracker.instance!!)
        if (CosplayResultStore.instance == null) {
            CosplayResultStore.instance = CosplayResultStore(appContext.applicationContext)
        }
        // Every view model built this way shares the same store instance once it exists.
        this.prefsStore = CosplayResultStore.instance!!
        this.checkProcessUseCase = GalbeRioUseCaseCheckProcess(appContext)
        this.avatarUseCase = AiGenerationsUseCase(appContext)
    }

    // The screen's calls: the stored lists, and the work below run in this view model's scope.
    fun getList() = getList(this)

    fun getVideoList() = getVideoList(this)

    fun checkIsEmpty() = viewModelScope.launch { checkIsEmpty(this@HistoryViewModel) }

    fun checkListImmediate() = viewModelScope.launch { checkListImmediate(this@HistoryViewModel) }

    fun fetchCosplayResults() = viewModelScope.launch { fetchCosplayResults(this@HistoryViewModel) }

    fun fetchCosplayVideoResults() = viewModelScope.launch { fetchCosplayVideoResults(this@HistoryViewModel) }

    fun deleteItem(correlationId: String?) = viewModelScope.launch { deleteItem(this@HistoryViewModel, correlationId) }
}

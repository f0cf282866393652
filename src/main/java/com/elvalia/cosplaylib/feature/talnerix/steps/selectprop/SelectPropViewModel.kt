/*
 * Holds the state of the person and prop selection step and loads its data from JSON. Both loaders
 * read a remote config string first and fall back to a bundled asset when that string is empty or
 * fails to parse. They return null when nothing usable comes out. updateContinueState stores the
 * latest item list and recomputes canContinue from it.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.app.Application
import android.content.Context
import analytics.FaceAnalysisTracker
import androidx.lifecycle.DefaultLifecycleObserver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.core.extensions.readAssetText
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.remoteconfig.CosplayData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditPersonData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.model.EditPersonPaywallKeepStateData
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.MediaUriDataViewData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import kotlinx.coroutines.flow.MutableStateFlow
import remoteconfig.RemoteConfigValues
import app.analytics.AnalyticsTracker
import com.elvalia.cosplaylib.feature.talnerix.steps.selectprop.adapter.SelectEditAdapterEvent
import kotlinx.coroutines.channels.Channel

class SelectPropViewModel(appContext: Application) : BaseViewModel(), DefaultLifecycleObserver {

    lateinit var context: Context

    var personKeepState: EditPersonPaywallKeepStateData? = null

    fun loadGalbeRioCollection(
        context: Context,
        path: String,
        groupId: String?
    ): GalbeRioCollection? {
        // A parse failure, whether of the remote text or of the first asset read, lands in the
        // catch. The catch reads the asset once more, and config becomes null only when that also
        // throws.
        val config: CosplayData? = try {
            val tmpConfig = mediaRepository.getAllPathsConfig()
            val configJson = tmpConfig.ifEmpty {
                context.readAssetText("all_paths_config.json")
            }
            Gson().fromJson(configJson, CosplayData::class.java)
        } catch (e: Exception) {
            try {
                val fallbackJson = context.readAssetText("all_paths_config.json")
                Gson().fromJson(fallbackJson, CosplayData::class.java)
            } catch (fallbackException: Exception) {
                null
            }
        }

        // Takes the first path whose name equals path, then the first collection whose id equals
        // groupId; a null groupId matches only a collection with a null id. The match's
        // paywall_asset is then prefixed in place with baseUrl, so base/ and pay.webp give
        // base/pay.webp.
        val collection = config?.let { tree -> tree.paths?.firstOrNull { cosplayPath -> cosplayPath.name == path }?.collections?.firstOrNull { it.id == groupId }?.apply {
            paywall_asset = "${tree.baseUrl}${paywall_asset}" } }

        // people is copied into a new ArrayList so the result does not share the config's list; a
        // null people stays null.
        return collection?.let { GalbeRioCollection(it.id, it.title, it.paywall_asset,
            it.tag_text, it.output_image_count, it.process_time,
            it.result_group, it.people?.let { people -> ArrayList(people) }) }
    }

    fun loadSelections(context: Context, groupId: String?): ArrayList<GalbeRioSelectionLocal>? {
        // Remote value first, bundled asset when the remote value is empty
        val firebaseResult: ArrayList<GalbeRioSelectionLocal>? = try {
            // A null groupId is written as the text null, so both the key and the asset name
            // become null_selections.
            val key = "${groupId}_selections"
            val remote = mediaRepository.getString(key)
            val json = remote.ifEmpty {
                context.readAssetText("${groupId}_selections.json")
            }
            Gson().fromJson<ArrayList<GalbeRioSelectionLocal>>(json,
                object : TypeToken<ArrayList<GalbeRioSelectionLocal>>() {}.type)
        } catch (e: Exception) {
            // Fallback to bundled asset
            try {
                val json = context.readAssetText("${groupId}_selections.json")
                Gson().fromJson<ArrayList<GalbeRioSelectionLocal>>(json,
                    object : TypeToken<ArrayList<GalbeRioSelectionLocal>>() {}.type)
            } catch (fallbackException: Exception) {
                null
            }
        }
        // An empty list is treated like a failed load. Callers therefore get null in both cases,
        // and a non-null result always holds at least one item.
        if (!firebaseResult.isNullOrEmpty()) return firebaseResult
        return null
    }

    /**
     * Kotlin runs init blocks and property initializers in textual order. This block must stay
     * above mediaRepository and selectionRepository, whose !! would throw if the singletons were
     * not yet created.
     */
    init {
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker(appContext)
        }
    }

    val mediaRepository: RemoteConfigValues = RemoteConfigValues
    var personList = arrayListOf<BaseAdapterData>()
    val selectionRepository = FaceAnalysisTracker(AnalyticsTracker.instance!!)
    var mediaUris = arrayListOf<MediaUriDataViewData>()

    /**
     * Starts false, so continuing stays blocked until updateContinueState has run.
     */
    val canContinue = MutableStateFlow(false)

    var columnCount: Int = 2
    var largeColumnCount: Int = 4

    /**
     * The copy keeps later changes to the caller's list out of personList. An empty list gives
     * true, because all() holds when there are no items. Example: a person with a selected uri,
     * two pictures and requiredCount 3 keeps the flag false until a third picture is added.
     */
    fun updateContinueState(personList: List<BaseAdapterData>) {
        this.personList = ArrayList(personList)

        // Only person items take part; other items never block continuing
        val allPersonFilled = this.personList.all { it !is SelectEditPersonData ||
                (it.selectedUri != null && it.selectedPictures.size >= it.requiredCount) }

        canContinue.value = allPersonFilled
    }

    val selectedImages: ArrayList<MediaUriDataViewData> get() = mediaUris
    val faceAnalysisTracker: FaceAnalysisTracker get() = selectionRepository
    val requiredCount: Int get() = columnCount

    val navigateToGalleryEventChannelFlow = Channel<NavigateToGalleryEvent>(Channel.BUFFERED)
    val eventChannel = Channel<EditPersonEvent>(Channel.BUFFERED)

    /**
     * A person row's click (its header or its photo button) opens the gallery for that person,
     * with the photos it already has; a skin pick checks again whether every person is complete.
     */
    fun onItemRemoved(item: Any?) {
        when (item) {
            is SelectEditPersonData -> navigateToGalleryEventChannelFlow.trySend(
                NavigateToGalleryEvent(item.requestKey, item.selectedImages.mapTo(ArrayList()) { it.mediaUriData })
            )
            is SelectEditAdapterEvent.SkinSelected -> updateContinueState(personList)
            is SelectEditAdapterEvent.OpenGallery -> onItemRemoved(item.data)
        }
    }

    /** The face-checked photos now on the rows: the person list follows them. */
    fun updateImages(newItems: List<BaseAdapterData>) = updateContinueState(newItems)
}

typealias SelectEditPersonViewModel = SelectPropViewModel

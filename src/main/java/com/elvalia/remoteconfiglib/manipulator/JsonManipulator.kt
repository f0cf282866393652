/*
 * Holds an override cache, a Gson parser wired to build override items through a custom
 * deserializer, a list of listener delegates and an optional error callback. On construction it
 * connects a RemoteConfigInterceptor bound to this instance to EventBox.
 */
package com.elvalia.remoteconfiglib.manipulator

import com.google.gson.GsonBuilder
import com.elvalia.remoteconfiglib.ErrorCallback
import com.elvalia.remoteconfiglib.manipulator.deserializer.OverrideDeserializer
import com.elvalia.remoteconfiglib.manipulator.model.ManipulatorAppState
import com.elvalia.remoteconfiglib.manipulator.model.Overrides
import net.elvalia.analyticslib.eventbox.EventBox
import org.json.JSONObject

/**
 * Manipulates the json file by applying manipulations with given values.
 */
internal class JsonManipulator(errorHandler: ErrorCallback?) {

    val overrideCache = OverrideCache()
    /**
     * Registering the adapter makes every OverrideItem parsed by this instance, including array
     * elements, go through OverrideDeserializer.
     */
    private val gson = GsonBuilder().apply {
        registerTypeAdapter(Overrides.OverrideItem::class.java, OverrideDeserializer())
    }.create()
    private val listeners: ArrayList<IIncomingEventListenerDelegate> = arrayListOf()
    var remoteConfig: ErrorCallback? = null

    /**
     * Runs after the fields above are initialized, so the interceptor gets an instance whose
     * cache, parser and listener list already exist; every construction connects one more
     * interceptor.
     */
    init {
        val interceptor = RemoteConfigInterceptor(manipulator = this)
        EventBox.connect(interceptor)
    }

    fun onIncomingEvent(event: net.elvalia.analyticslib.eventbox.Event) {
        listeners.forEach { it.onIncomingEvent(event) }
    }

    suspend fun getManipulatedJson(
        data: RemoteConfigManipulatorData,
        items: Array<Overrides.OverrideItem>,
        baseVariantJson: JSONObject,
    ): ManipulatorAppState {
        throw NullPointerException()
    }
}

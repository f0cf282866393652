/*
 * Turns one JSON object into an OverrideItem, passing its conditions to Gson's context and keeping
 * its values as a JSONObject.
 */
package com.elvalia.remoteconfiglib.manipulator.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.elvalia.remoteconfiglib.manipulator.model.Overrides
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Deserializer for [Overrides.OverrideItem].
 */
internal class OverrideDeserializer : JsonDeserializer<Overrides.OverrideItem> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Overrides.OverrideItem {
        val members = json.asJsonObject.asMap()
        // A missing id throws NullPointerException here.
        val id = members["id"]!!.asString
        val conditions = members["conditions"]
        // A missing conditions member gives null, which the !! below rejects.
        val deserialized = conditions?.let {
            context.deserialize<Overrides.OverrideItem.Conditions>(
                it,
                Overrides.OverrideItem.Conditions::class.java
            )
        }
        // Reparses the element's JSON text, so values must be a JSON object.
        val values = JSONObject(members["values"].toString())
        return Overrides.OverrideItem(id, deserialized!!, values)
    }
}

/*
 * The user properties EventBox sends with each event; setting a key to null removes it.
 */
package net.elvalia.analyticslib.eventbox.internal.user

import java.util.concurrent.ConcurrentHashMap

class UserPropertiesStore {

    @JvmField
    val storage: MutableMap<String, Any> = ConcurrentHashMap()

    fun update(properties: Map<String, Any?>) {
        properties.forEach { (key, value) -> if (value == null) storage.remove(key) else storage[key] = value }
    }
}

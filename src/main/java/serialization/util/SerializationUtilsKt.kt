package serialization.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.StringSerializer

/**
 * Wraps the serializer in a [NullableSerializer] unless its descriptor is already nullable.
 */
@Suppress("UNCHECKED_CAST")
fun <T> KSerializer<T>.makeNullable(): KSerializer<T> =
    if (!descriptor.isNullable) NullableSerializer(this as KSerializer<Any>) as KSerializer<T> else this

/**
 * Touches the [StringSerializer] instance.
 */
fun String.Companion.initStringSerializer() {
    StringSerializer
}

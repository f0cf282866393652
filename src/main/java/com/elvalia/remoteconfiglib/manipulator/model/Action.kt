package com.elvalia.remoteconfiglib.manipulator.model

/**
 * A Manipulation action is defined as FIELD UPDATE, ORDER UPDATE or REMOVE.
 */
internal sealed class Action(open val traversedPath: List<PathItem>) {

    /**
     * Updates the field [fieldKey] with the given [fieldValue].
     *
     * @property traversedPath The path that the pointer traversed.
     * @property fieldKey The field name of the field that will be manipulated.
     * @property fieldValue The value of the field that will replace the original value. Can be any non-null value.
     */
    data class FieldUpdate(
        override val traversedPath: List<PathItem>,
        val fieldKey: String,
        val fieldValue: Any,
    ) : Action(traversedPath)

    /**
     * Updates the object in the array by the object's index.
     *
     * @property index The index of the object in array.
     */
    data class OrderUpdate(
        override val traversedPath: List<PathItem>,
        val index: String,
    ) : Action(traversedPath)

    /**
     * Removes the field from the Json object that the pointer is pointing.
     */
    data class Remove(
        override val traversedPath: List<PathItem>,
    ) : Action(traversedPath)
}

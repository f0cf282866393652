/*
 * A marker type: its implementations carry no members of it, only the type.
 */
package marker

interface Marker

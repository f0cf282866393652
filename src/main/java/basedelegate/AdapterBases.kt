/*
 * This package's names for the list adapter bases in delegate and app.diff.
 */
package basedelegate

typealias BaseItemDelegate = delegate.BaseItemDelegate

typealias BaseAdapterViewHolder = delegate.BaseAdapterViewHolder

/*
 * This package's names for the list adapter bases in delegate and app.diff.
 */
package app.delegate

typealias BaseItemDelegate = delegate.BaseItemDelegate

typealias BaseAdapterViewHolder = delegate.BaseAdapterViewHolder

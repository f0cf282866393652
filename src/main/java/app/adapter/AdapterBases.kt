/*
 * This package's names for the list adapter bases in delegate and app.diff.
 */
package app.adapter

typealias BaseItemDelegate = delegate.BaseItemDelegate

typealias BaseAdapterViewHolder = delegate.BaseAdapterViewHolder

typealias BaseListAdapter = app.diff.BaseAdapter

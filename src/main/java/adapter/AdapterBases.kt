/*
 * This package's names for the list adapter bases in delegate and app.diff.
 */
package adapter

typealias BaseItemDelegate = delegate.BaseItemDelegate

typealias BaseAdapterViewHolder = delegate.BaseAdapterViewHolder

typealias BaseDelegateAdapter = app.diff.BaseAdapter

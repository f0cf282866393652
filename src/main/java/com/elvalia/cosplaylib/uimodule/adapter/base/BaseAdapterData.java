/*
 * Parcelable list-item contract in which getId gives each item a string identity.
 */
package com.elvalia.cosplaylib.uimodule.adapter.base;

import android.os.Parcelable;

public interface BaseAdapterData extends Parcelable {
    String getId();
}

/*
 * Returns SoldeLia.DEFAULT as the fresh starting processing state.
 */
package com.elvalia.facelib.ui

import app.datastore2.SoldeLia

private fun initialize2(): SoldeLia {
    return SoldeLia.DEFAULT
}

/*
 * Exposes SoldeLia.DEFAULT through a getter that reads it on every access.
 */
package com.elvalia.haircolorlib.ui

import soldelia.SoldeLia

private val defaultSoldeLia: SoldeLia
    get() = SoldeLia.DEFAULT

/*
 * Supplies the avatar library with the store's product ids; the application implements it.
 */
package com.elvalia.cosplaylib.common.data

interface CosplayProductsCondition {
    suspend fun provideCosplayProducts(): CosplayProducts
}

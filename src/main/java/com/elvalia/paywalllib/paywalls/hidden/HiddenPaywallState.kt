/*
 * Marks a query that finished with an error, which isContentVisible uses to hide content.
 */
package com.elvalia.paywalllib.paywalls.hidden

import com.elvalia.payboxlib.client.product.ProductFetchResult

internal val ProductQueryState.isPlayStoreProduct: Boolean
    get() = this is ProductQueryState.Loaded && queryResult is ProductFetchResult.Error

/*
 * A purchase to acknowledge with the store.
 */
package com.elvalia.payboxlib.client.acknowledge

import com.android.billingclient.api.Purchase

data class AcknowledgeRequest(val purchase: Purchase)

/*
 * Recovers from corrupted DataStore data by replacing it with an all-default PushTokenData record.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import androidx.datastore.core.CorruptionException

class DefaultOnCorruption : Function1<CorruptionException, PushTokenData> {
    override fun invoke(exception: CorruptionException): PushTokenData {
        return PushTokenData()
    }
}

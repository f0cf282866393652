package app.sync

import download.Record
import java.util.concurrent.TimeUnit

class ExpiredRecordCheck(private val referenceTime: Long) : (Record) -> Boolean {
    override fun invoke(record: Record): Boolean {
        return (referenceTime - record.lastReadDate) > TimeUnit.DAYS.toMillis(30L)
    }
}

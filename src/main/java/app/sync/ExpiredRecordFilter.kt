package app.sync

import download.Record
import io.reactivex.functions.Predicate

class ExpiredRecordFilter(private val predicate: (Record) -> Boolean) :
    Predicate<Record> {
    override fun test(p0: Record): Boolean = predicate(p0)
}

/*
 * The scheduler the file box runs its disk and network work on.
 */
package qn

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object ThreadSchedulers {
    val io: Scheduler get() = Schedulers.io()
}

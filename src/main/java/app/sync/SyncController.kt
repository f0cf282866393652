/*
 * Reconciles the file box's download records with the files on disk. One instance serves the
 * process, kept in [Holder].
 */
package app.sync

interface SyncController {
    fun sync()
    fun isSynced(): Boolean
    fun cancel()

    object Holder {
        @JvmStatic
        var instance: SyncController? = null
    }
}

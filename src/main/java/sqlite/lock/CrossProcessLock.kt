package sqlite.lock

import android.util.Log
import androidx.concurrent.futures.a_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Helper class to get a lock between threads or processes using the same database.
 */
class CrossProcessLock(
    lockDir: File?,
    lockName: String,
    val processSpecific: Boolean
) {
    val lockFile = lockDir?.let { File(it, a_2.a(lockName, "")) }
    val threadLock: Lock = synchronized(LOCKS_BY_NAME) {
        LOCKS_BY_NAME.getOrPut(lockName) { ReentrantLock() }
    } as Lock
    var fileChannel: FileChannel? = null

    /**
     * Locks in-process and, if [processLock] is set, also through the lock file.
     */
    fun lock(processLock: Boolean) {
        // Lock in-process first.
        threadLock.lock()

        // Optionally lock cross-process.
        if (processLock) {
            try {
                val fileOutputStream = lockFile?.let {
                    it.parentFile?.mkdirs()
                    FileOutputStream(it)
                } ?: throw IOException("No lock directory was provided.")

                val fileChannel = fileOutputStream.channel
                fileChannel.lock()
                this.fileChannel = fileChannel
            } catch (e: IOException) {
                fileChannel = null
                Log.w("SupportSQLiteLock", "Unable to grab file lock.", e)
            }
        }
    }

    /**
     * Unlocks the thread/thread-pool or process.
     */
    fun unlock() {
        try {
            fileChannel?.close()
        } catch (e: IOException) {
            // nothing to do
        }

        threadLock.unlock()
    }

    companion object {
        val LOCKS_BY_NAME = HashMap<String, Any>()
    }
}

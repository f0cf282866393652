package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.data.remoteconfig

import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.SyncStatus
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration
import kotlin.time.TimeSource
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Holds the remote config group and config names for the whole app: fetchConfig waits for the
 * config sync, publishes the names through read-only flows and reports each attempt to analytics.
 */
@Singleton
class RemoteConfigRepository @Inject constructor() {

    /**
     * Becomes true only after a sync that reached COMPLETED and whose names were stored; it never
     * goes back to false.
     */
    private val isFetched = MutableStateFlow(false)

    private val _configName = MutableStateFlow<String?>(null)
    /**
     * Stays null until the first successful fetch, and keeps its last value after later failures.
     */
    val configNameFlow = _configName.asStateFlow()

    private val _groupName = MutableStateFlow<String?>(null)
    val groupNameFlow = _groupName.asStateFlow()

    suspend fun fetchConfig() {
        val startMark = TimeSource.Monotonic.markNow()
        // Cancellation propagates to the caller; timeout and other exceptions become a failed result
        val result = try {
            kotlinx.coroutines.withTimeout(RemoteConfigDefaults.timeout) {
                val remoteConfig = RemoteConfig.instance()
                    ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
                // Suspends until the status leaves PROCESSING. Any final status other than
                // COMPLETED makes check throw IllegalStateException with the status name, which
                // the catch below turns into a failed result.
                remoteConfig.getSyncStatus().first { syncStatus ->
                    syncStatus != SyncStatus.PROCESSING
                }.let { status ->
                    check(status == SyncStatus.COMPLETED) { status.toString() }
                }
            }
            Result.success(Unit)
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        if (result.isSuccess) {
            val duration = startMark.elapsedNow()
            val configNameSource = RemoteConfig.instance()
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
            val newConfigName = configNameSource.getString("configName")
            val groupNameSource = RemoteConfig.instance()
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
            val newGroupName = groupNameSource.getString("groupName")
            // Both flows are updated even when a value is empty, so collectors may see empty
            // strings instead of null.
            _configName.value = newConfigName
            _groupName.value = newGroupName
            // User properties are set only when both names are non-empty, so an empty key does not
            // overwrite earlier properties.
            if (newConfigName.isNotEmpty() && newGroupName.isNotEmpty()) {
                EventBox.setUserProperties(
                    mapOf(
                        "configName" to newConfigName,
                        "groupName" to newGroupName
                    )
                )
            }
            isFetched.value = true
            // Logged after the flows are updated, so the event carries the new names.
            logFetchResult(duration, "ok")
        }
        result.exceptionOrNull()?.let { throwable ->
            val duration = startMark.elapsedNow()
            val result = if (throwable is TimeoutCancellationException) {
                "timeout"
            } else if (throwable is CancellationException) {
                "cancelled"
            } else {
                "error"
            }
            // On failure the event carries the names from the last successful fetch, or null if
            // there was none.
            logFetchResult(duration, result)
        }
    }

    private fun logFetchResult(duration: Duration, result: String) {
        EventBox.sendEvent(
            Event(
                "configFetch",
                mapOf(
                    "fetchResult" to result,
                    "fetchTime" to duration.inWholeMilliseconds,
                    "configName" to configNameFlow.value,
                    "groupName" to groupNameFlow.value
                )
            )
        )
    }

}

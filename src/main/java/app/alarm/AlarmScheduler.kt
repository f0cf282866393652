/*
 * Schedules and cancels exact wake-up alarms that send a delay-met intent to SystemAlarmService
 * for one generation of a work item. scheduleAlarm looks up the system id stored for that work. If
 * one exists, it cancels the alarm under that id and re-arms with the same id. Otherwise it
 * allocates a new id in a database transaction, stores it, and then arms the alarm. Both methods
 * build the same service intent, and the system id serves as the PendingIntent request code, so
 * cancelAlarm can find what scheduleAlarm registered.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.Logger
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.CommandHandler
import androidx.work.impl.background.systemalarm.SystemAlarmService
import workmodel.SystemIdInfo
import workmodel.WorkGenerationalId
import workutils.SystemIdAllocator
import workutils.TransactionRunnable

object AlarmScheduler {
    private val TAG = Logger.tagWithPrefix("Alarms")
    const val DEFAULT_REQUEST_CODE = 0

    /**
     * Sets an exact alarm for the given work at [triggerAt].
     *
     * @param context The application [Context]
     */
    @JvmStatic
    fun scheduleAlarm(  context: Context,
                        workDatabase: WorkDatabase,
                        id: WorkGenerationalId,
                        triggerAt: Long) {
        val systemIdInfoDao = workDatabase.systemIdInfoDao()
        // The lookup takes the whole generational id, so each generation of a work spec has its
        // own row and its own alarm.
        val systemIdInfo = systemIdInfoDao.getSystemIdInfo(id)

        // There is an existing, pending alarm for this workSpec. Existing alarms should be
        // cancelled, before scheduling a new alarm for the same work.
        if (systemIdInfo != null) {
            // Reusing the stored id as the request code keeps the existing database row valid, so
            // this branch inserts nothing.
            val systemId = systemIdInfo.systemId

            // There is no support in AlarmManager to edit an existing alarm.
            // So cancel the existing alarm & reschedule.
            cancelAlarm(context, id, systemId)

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val intent = Intent(context, SystemAlarmService::class.java)
            // PendingIntent matching compares the request code, action and component but not
            // extras, so this action must stay identical to the one in cancelAlarm.
            intent.action = "ACTION_DELAY_MET"
            CommandHandler.writeWorkGenerationalId(intent, id)
            // FLAG_UPDATE_CURRENT makes a matching PendingIntent take this intent's extras, so the
            // written work id is the current one.
            val pendingIntent = PendingIntent.getService(
                context,
                systemId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // A missing alarm service means nothing is armed and no error is raised; in the new-id
            // branch the row has already been stored by then.
            if (alarmManager != null) {
                // RTC_WAKEUP reads triggerAt as wall-clock milliseconds since the epoch and wakes
                // the device when it fires.
                ExactAlarmSetter.setExact(alarmManager, AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
            }

        } else {

            // Create a new systemId and a new alarm.
            val idAllocator = SystemIdAllocator(workDatabase)
            // The allocation runs as one transaction, and its untyped result is narrowed to Int
            // for use as the request code.
            val systemId = (workDatabase.runInTransaction(TransactionRunnable(idAllocator)) as Number).toInt()

            // With this row stored, the next scheduleAlarm for the same generational id takes the
            // reuse branch instead of allocating again.
            systemIdInfoDao.insertSystemIdInfo(SystemIdInfo(id.workSpecId,id.generation, systemId))

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val intent = Intent(context, SystemAlarmService::class.java)
            intent.action = "ACTION_DELAY_MET"
            CommandHandler.writeWorkGenerationalId(intent, id)
            val pendingIntent = PendingIntent.getService(
                context,
                systemId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            if (alarmManager != null) {
                ExactAlarmSetter.setExact(alarmManager, AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
            }
        }
    }

    /**
     * Cancels an already scheduled alarm.
     *
     * @param context           The application [Context]
     * @param workGenerationalId      id of the work
     * @param systemId          id of the pending job
     */
    @JvmStatic
    fun cancelAlarm(context: Context,
                    workGenerationalId: WorkGenerationalId,
                    systemId: Int
    ) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val intent = Intent(context, SystemAlarmService::class.java)
        intent.action = "ACTION_DELAY_MET"
        CommandHandler.writeWorkGenerationalId(intent, workGenerationalId)
        // With FLAG_NO_CREATE this is only non-null when a matching PendingIntent already exists.
        val pendingIntent: PendingIntent? = PendingIntent.getService(
            context,
            systemId,
            intent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        // If either the alarm service or a matching PendingIntent is absent, the call returns
        // without doing anything.
        if (pendingIntent != null && alarmManager != null) {
            // Looks up the logger; no message is written.
            Logger.get()
            workGenerationalId.toString()
            // This removes every alarm registered with a PendingIntent that matches this one.
            alarmManager.cancel(pendingIntent)
        }
    }

    /** Sets an exact alarm on the given [AlarmManager]. */
    object ExactAlarmSetter {
        @JvmStatic
        fun setExact(alarmManager: AlarmManager, type: Int, triggerAtMillis: Long, operation: PendingIntent) {
            // Both scheduleAlarm branches reach the platform's exact-alarm call only through this
            // method.
            alarmManager.setExact(type, triggerAtMillis, operation)
        }
    }
}

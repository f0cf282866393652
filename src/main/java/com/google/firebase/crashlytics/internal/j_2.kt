/*
 * Builds t_2 process records for Crashlytics reports. b lists every running process that shares
 * the app's uid, c picks the current process by pid from that list, and a builds a fallback record
 * when that pid is missing. Bit flags in e mark which primitive fields were set.
 */
package com.google.firebase.crashlytics.internal

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.t_2

object j_2 {
    fun a(
        processName: String, pid: Int, importance: Int = 0
    ): t_2 {
        val builder = t_2.a_2()
        if (processName == null) {
            throw NullPointerException("Null processName")
        }
        builder.a = processName
        builder.b = pid
        // e records which primitive fields have been set
        val setFields = (builder.e.toInt() or 1).toByte()
        builder.c = importance
        builder.d = false
        // Bits 1, 2 and 4 mark pid, importance and d; starting from 0, e ends as 7. The fallback
        // uses importance 0 unless one is given, and d is always false.
        builder.e = (setFields.toInt() or 2 or 4).toByte()
        return builder.a()
    }

    @JvmStatic
    fun b(
        context: Context
    ): ArrayList<t_2> {
        val applicationInfo = context.applicationInfo
        val applicationInfoUid = applicationInfo.uid
        val applicationInfoProcessName = applicationInfo.processName
        val systemService = context.getSystemService("activity")
        // A missing ActivityManager or a null process list gives an empty list, so c then falls
        // back to a.
        return (systemService as? ActivityManager)?.runningAppProcesses.orEmpty().filterNotNull()
            .filter { processInfo ->
                processInfo.uid == applicationInfoUid
            }.map { processInfo ->
                val builder = t_2.a_2()
                val processName = processInfo.processName
                if (processName == null) {
                    throw NullPointerException("Null processName")
                }
                builder.a = processName
                builder.b = processInfo.pid
                val setFields = (builder.e.toInt() or 1).toByte()
                builder.c = processInfo.importance
                builder.e = (setFields.toInt() or 2).toByte()
                // d is true only for the process whose name equals applicationInfo.processName.
                builder.d = processName == applicationInfoProcessName
                builder.e = (builder.e.toInt() or 4).toByte()
                builder.a()
            } as ArrayList<t_2>
    }

    fun c(
        context: Context
    ): CrashlyticsReport.e_2.d_2.a_2.c_2 {
        val myPid = Process.myPid()
        val appProcesses = b(context)
        return (appProcesses.find { myPid == it.b() } ?: run {
            // The fallback name depends on the API level: 33 and above use Process.myProcessName,
            // 28 to 32 use Application.getProcessName (empty if null), and older levels use an
            // empty string.
            a(when (Build.VERSION.SDK_INT) {
                in Build.VERSION_CODES.TIRAMISU..Int.MAX_VALUE -> Process.myProcessName()
                in Build.VERSION_CODES.P..Int.MAX_VALUE -> Application.getProcessName() ?: ""
                else -> ""
            }, myPid)
        })
    }
}
